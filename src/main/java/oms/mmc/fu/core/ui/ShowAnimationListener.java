/*
 * The other half of the hint's pulse: when the show animation ends, hide starts on the same view,
 * and HideAnimationListener then starts show again.
 */
package oms.mmc.fu.core.ui;

import android.view.View;
import android.view.animation.Animation;

/** The comment hint grew: while it shows, it shrinks again (the two animations take turns). */
class ShowAnimationListener implements Animation.AnimationListener {
	private final FyDalroZaActivity activity;

	ShowAnimationListener(FyDalroZaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Hiding the hint ends the loop: the running animation finishes and no next one starts.
		if (activity.commentText.getVisibility() == View.VISIBLE) {
			activity.commentText.startAnimation(activity.hideAnimation);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
