/*
 * Posts delayed tasks on a single main-thread Handler. In onDestroy it removes every pending task
 * and message with removeCallbacksAndMessages(null) before the base teardown, so nothing posted
 * through runDelayed runs after the screen is destroyed.
 */
package oms.mmc.fu.core.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import oms.mmc.app.fragment.BaseMMCFragmentActivity;

/** Base of the lucky-charm app's screens: the SDK screen without its top bar (each screen draws its own), with a
 * delayed task on the main thread. */
public class FyBaseActivity extends BaseMMCFragmentActivity {
	private final Handler handler = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestTopView(false);
		super.onCreate(savedInstanceState);
	}

	protected void runDelayed(Runnable task, long delayMillis) {
		handler.postDelayed(task, delayMillis);
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
