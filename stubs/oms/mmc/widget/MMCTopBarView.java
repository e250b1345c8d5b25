/* Stand-in for the maker's UI SDK class oms.mmc.widget.MMCTopBarView: the title bar that the base
 * activities and fragments put above their content (left button, centred title, right button),
 * built in code. setLayout swaps in a custom bar layout. */
package oms.mmc.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import oms.mmc.R;

public class MMCTopBarView extends FrameLayout {

    private Button leftButton;
    private Button rightButton;
    private TextView topTextView;

    public MMCTopBarView(Context context) {
        this(context, null);
    }

    public MMCTopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildDefaultBar();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void buildDefaultBar() {
        removeAllViews();
        setBackgroundColor(Color.WHITE);
        RelativeLayout bar = new RelativeLayout(getContext());

        LinearLayout leftLayout = new LinearLayout(getContext());
        leftLayout.setId(R.id.oms_mmc_top_left_layout);
        leftLayout.setGravity(Gravity.CENTER_VERTICAL);
        leftButton = new Button(getContext()) {
            // "返回" stands for the default back picture: a picture the app sets replaces it, word and all
            @Override
            public void setBackgroundResource(int resid) {
                super.setBackgroundResource(resid);
                setText(null);
            }
        };
        leftButton.setId(R.id.oms_mmc_top_left_btn);
        leftButton.setText("返回");
        leftButton.setBackgroundColor(Color.TRANSPARENT);
        leftLayout.addView(leftButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bar.addView(leftLayout, leftParams);

        topTextView = new TextView(getContext());
        topTextView.setTextColor(Color.parseColor("#333333"));
        topTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        topTextView.setGravity(Gravity.CENTER);
        topTextView.setSingleLine(true);
        // the title sits in a centred LinearLayout: screens set its width through LinearLayout.LayoutParams
        LinearLayout titleLayout = new LinearLayout(getContext());
        titleLayout.setGravity(Gravity.CENTER);
        titleLayout.addView(topTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(titleLayout, titleParams);

        LinearLayout rightLayout = new LinearLayout(getContext());
        rightLayout.setId(R.id.oms_mmc_top_right_layout);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        rightButton = new Button(getContext());
        rightButton.setId(R.id.oms_mmc_top_right_btn);
        rightButton.setBackgroundColor(Color.TRANSPARENT);
        rightLayout.addView(rightButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.addView(rightLayout, rightParams);

        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
    }

    /** Replaces the bar with the given layout; its views with the bar ids become the buttons. */
    public void setLayout(int layoutRes) {
        removeAllViews();
        View custom = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        addView(custom);
        View left = custom.findViewById(R.id.oms_mmc_top_left_btn);
        View right = custom.findViewById(R.id.oms_mmc_top_right_btn);
        if (left instanceof Button) {
            leftButton = (Button) left;
        }
        if (right instanceof Button) {
            rightButton = (Button) right;
        }
    }

    public Button getLeftButton() {
        return leftButton;
    }

    public Button getRightButton() {
        return rightButton;
    }

    public TextView getTopTextView() {
        return topTextView;
    }

    public void setTitle(CharSequence title) {
        topTextView.setText(title);
    }

    public void setTitle(int titleRes) {
        topTextView.setText(titleRes);
    }
}
