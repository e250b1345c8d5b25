/*
 * Reuses a library feedback screen, turning its top bar on and hiding the feedback top layout; the
 * null check covers layouts without that view.
 */
package com.velviria.compass.ui;

import android.os.Bundle;
import android.view.View;

import com.velviria.compass.R;

import oms.mmc.umeng.feedback.FeedBackActivity;

public class FslpFeedBackActivity extends FeedBackActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopBarEnabled(true);
        View topLayout = findViewById(R.id.fy_feedback_top_layout);
        if (topLayout != null) {
            topLayout.setVisibility(View.GONE);
        }
    }


}
