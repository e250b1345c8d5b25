/*
 * Animates the given view's alpha up to fully opaque with the nineoldandroids animator. A view
 * that is already opaque shows no change.
 */
package oms.mmc.fu.core.ui;

import android.app.Activity;
import android.view.View;

import com.nineoldandroids.view.ViewPropertyAnimator;

/** TestActivity's delayed step: the hidden test view fades in. */
class TestDelayTask implements Runnable {
	private final Activity activity;
	private final View view;

	TestDelayTask(Activity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void run() {
		ViewPropertyAnimator.animate(view).alpha(1.0F);
	}
}
