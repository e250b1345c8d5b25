package oms.mmc.fu.core.ui;

import android.os.Handler;
import android.os.Looper;

import oms.mmc.app.fragment.BaseMMCFragmentActivity;

/** Base of the lucky-charm app's screens: the SDK screen with a delayed task on the main thread. */
public class FyBaseActivity extends BaseMMCFragmentActivity {
	private final Handler handler = new Handler(Looper.getMainLooper());

	protected void runDelayed(Runnable task, long delayMillis) {
		handler.postDelayed(task, delayMillis);
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
