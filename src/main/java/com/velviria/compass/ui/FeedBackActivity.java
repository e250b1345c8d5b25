/*
 * Feedback screen that hides the menu and share buttons, shows the back button, and places a new
 * FeedbackFragment in the fslp_alifk_contain container.
 */
package com.velviria.compass.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.widget.TextView;

import com.velviria.compass.R;

import oms.mmc.example.feedbacklib.fragment.FeedbackFragment;

public class FeedBackActivity extends FslpBaseActivity {
    @Override
    protected void setupTopTitle(TextView textView) {
        super.setupTopTitle(textView);
        textView.setText("用户反馈");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowMenuButton(false);
        setShowShareButton(false);
        this.setShowBackButton(true);

        setContentView(R.layout.activity_alifeedback);
        Fragment feedbackFragment = FeedbackFragment.newInstance();
        // replace puts a fresh fragment in the container each time onCreate runs, including after
        // the Activity is recreated.
        getSupportFragmentManager().beginTransaction().replace(R.id.fslp_alifk_contain, feedbackFragment).commit();
    }
}
