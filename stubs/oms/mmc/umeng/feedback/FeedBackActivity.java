/* Stand-in for the maker's SDK class oms.mmc.umeng.feedback.FeedBackActivity: the feedback screen; customer-service stand-in: a plain screen saying that feedback cannot be sent here. */
package oms.mmc.umeng.feedback;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class FeedBackActivity extends Activity {

    private boolean topBarEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("反馈暂不可用");
        text.setGravity(Gravity.CENTER);
        setContentView(text);
    }

    public void setTopBarEnabled(boolean enabled) {
        topBarEnabled = enabled;
    }
}
