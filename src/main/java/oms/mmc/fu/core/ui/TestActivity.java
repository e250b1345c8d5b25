/*
 * Test screen that gives a TransparentView a transparent area of 72 on each side, hides it with
 * alpha 0, then hands it to TestDelayTask after 2 seconds.
 */
package oms.mmc.fu.core.ui;

import android.os.Bundle;

import com.nineoldandroids.view.ViewHelper;

import oms.mmc.fu.core.R;
import oms.mmc.fu.core.view.TransparentView;
import oms.mmc.util.ViewUtils;

public class TestActivity extends FyBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fy_activity_test);
		TransparentView test = (TransparentView) ViewUtils.findView(this, R.id.fy_test_id);
		test.setTransparentArea(72.0F, 72.0F, 72.0F, 72.0F);
		ViewHelper.setAlpha(test, 0.0F);
		runDelayed(new TestDelayTask(this, test), 2000L);
	}

}
