/*
 * Shows one help image chosen by the "extra_tag" intent extra, which defaults to 1. Types 1, 3 and
 * 4 each set a fixed image and confirm text and attach their own click listener. Type 2 leaves the
 * image unset and hands a listener the image view, two drawable ids and the button. Any other
 * value leaves the views as laid out, with no listener.
 */
package com.velviria.compass.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.velviria.compass.R;
import oms.mmc.util.ViewUtils;

public class HelpContentActivity extends FslpBaseTitleActivity{
	int guideType = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestTopView(false);
		setContentView(R.layout.activity_helpcontent);
		
		ImageView iamgeView = (ImageView) ViewUtils.findView(this, R.id.fslp_guide_image);
		View textView = ViewUtils.findView(this, R.id.fslp_guide_tips_text);
		Button button = (Button) ViewUtils.findView(this, R.id.fslp_guide_button);
		// The checkbox is hidden for every type, while the tips text is always shown.
		ViewUtils.findView(this, R.id.fslp_guide_tips_checkbox).setVisibility(View.GONE);
		textView.setVisibility(View.VISIBLE);
		// A missing extra gives type 1.
		int type = getIntent().getIntExtra("extra_tag", 1);
		if (type == 1) {
			iamgeView.setBackgroundResource(R.drawable.fslp_guide_lp);
			button.setText(R.string.fslp_guide_confirm);
			button.setOnClickListener(new LpGuideClickListener(this));
		} else if (type == 2) {
			// The two drawable ids go to SjGuideClickListener together with the image view and the
			// button; no background is set beforehand.
			final int[] resId = {R.drawable.fslp_guide_sj_1, R.drawable.fslp_guide_sj_2};
			textView.setVisibility(View.VISIBLE);
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(new SjGuideClickListener(this, iamgeView, resId, button));
		} else if (type == 3) {
			iamgeView.setBackgroundResource(R.drawable.fslp_guide_fangwei);
			button.setText(R.string.fslp_guide_confirm);
			button.setOnClickListener(new FangweiGuideClickListener(this));
		} else if (type == 4) {
			iamgeView.setBackgroundResource(R.drawable.fslp_guide_luopan);
			button.setText(R.string.fslp_guide_confirm);
			button.setOnClickListener(new LuopanGuideClickListener(this));
		}
	}

}
