/*
 * Hosts a PayFragment, built from the launching Intent, in a frame container beneath a title bar
 * whose right button is hidden. Activity result, back press, restart and restore events are passed
 * on to the fragment, but only when it implements Reloadable.
 */
package oms.mmc.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import oms.mmc.R;
import oms.mmc.app.listener.Reloadable;
import oms.mmc.app.fragment.BaseMMCFragmentActivity;

public class MMCPayActivity extends BaseMMCFragmentActivity {
	public static final String TAG = oms.mmc.pay.MMCPayActivity.class.getSimpleName();
	protected PayFragment payFragment;

	@Override
	protected void setupTopLeftButton(Button leftButton) {
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	protected void setupTopRightButton(Button rightButton) {
		rightButton.setVisibility(View.GONE);
	}

	@Override
	protected void setupTopTitle(TextView topTitle) {
		topTitle.setText(R.string.com_velviria_pay_act_name);
	}

	protected boolean hasPayFragment() {
		// The instanceof check already fails for null; both checks decide whether any event is
		// forwarded.
		return (payFragment != null) && (payFragment instanceof Reloadable);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (hasPayFragment()) {
			payFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// When the fragment returns true it has handled the back press, so the activity stays
		// open.
		if (hasPayFragment() && payFragment.onBackPressed()) {
			return;
		}
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On API 19 and above the status bar is made translucent.
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		// requestWindowFeature must be called before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.com_velviria_frame_layout);
		requestAds(false);
		requestBottomView(false);
		payFragment = PayFragment.newInstance(getIntent());
		replaceFragmentNo(R.id.com_velviria_frame_container, payFragment);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (hasPayFragment()) {
			payFragment.onRestart();
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// The fragment receives the saved state before the base activity restores its own.
		if (hasPayFragment()) {
			payFragment.onRestoreInstanceState(savedInstanceState);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}
}
