/*
 * One half of the comment hint's pulse: when the hide animation ends, show starts on the same
 * view, and ShowAnimationListener then starts hide again.
 */
package oms.mmc.fu.core.ui;

import android.view.View;
import android.view.animation.Animation;

/** The comment hint shrank: while it shows, it grows again (the two animations take turns). */
class HideAnimationListener implements Animation.AnimationListener {
	private final FyDalroZaActivity activity;

	HideAnimationListener(FyDalroZaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The visibility check is what stops the loop: once the hint is not visible, no further
		// animation starts.
		if (activity.commentText.getVisibility() == View.VISIBLE) {
			activity.commentText.startAnimation(activity.showAnimation);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
