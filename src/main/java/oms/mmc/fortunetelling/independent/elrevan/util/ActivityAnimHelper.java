/*
 * Plays circular reveal and hide animations on views, switches the held activity's decor view in
 * and out of full screen, and installs window enter and return transitions. Every method except
 * the transition setters branches on SDK_INT. Below Lollipop, the reveal methods only change
 * visibility and return null, so callers must null-check the result. The Activity passed to the
 * constructor is used by the full-screen and transition methods.
 */
package oms.mmc.fortunetelling.independent.elrevan.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateInterpolator;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;

public class ActivityAnimHelper {
	/**
	 * showDuration times only the reveal-show animation. duration times the hide animation and
	 * serves as both the fade's duration and its start delay.
	 */
	private int showDuration = 500, duration = 500;
	private Activity activity;

	public ActivityAnimHelper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The centre is the midpoint of the view's layout bounds, for example left 100 and right 300
	 * give cx 200. The radius shrinks from the view's width to 0.
	 */
	public Animator animateRevealHide(final View view) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			int cx = (view.getLeft() + view.getRight()) / 2;
			int cy = (view.getTop() + view.getBottom()) / 2;
			int initialRadius = view.getWidth();
			Animator anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, initialRadius, 0);
			anim.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					// Visibility changes only when the animation ends, so the view stays drawn
					// while its clip shrinks. INVISIBLE keeps its layout space.
					view.setVisibility(View.INVISIBLE);
				}
			});
			anim.setDuration(duration);
			anim.start();
			return anim;
		} else {
			view.setVisibility(View.INVISIBLE);
		}
		return null;
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public Animator animateRevealShow(View view) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			int cx = (view.getLeft() + view.getRight()) / 2;
			int cy = (view.getTop() + view.getBottom()) / 2;
			// The reveal ends at the larger side, for example 400 for a 200x400 view.
			int finalRadius = Math.max(view.getWidth(), view.getHeight());
			Animator anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0, finalRadius);
			// The view is made visible before the start so the growing clip, which begins at
			// radius 0, has something to draw.
			view.setVisibility(View.VISIBLE);
			anim.setDuration(showDuration);
			anim.setInterpolator(new AccelerateInterpolator());
			anim.start();
			return anim;
		} else {
			view.setVisibility(View.VISIBLE);
		}
		return null;
	}

	public void enterFullScreen() {
		int sdk = Build.VERSION.SDK_INT;
		// Above HONEYCOMB and below KITKAT, only the full-screen flag is set. From KITKAT on,
		// layout-fullscreen and sticky immersive are added. At HONEYCOMB or lower, nothing
		// changes.
		if (sdk > Build.VERSION_CODES.HONEYCOMB && sdk < Build.VERSION_CODES.KITKAT) {
			View v = activity.getWindow().getDecorView();
			v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		} else if (sdk >= Build.VERSION_CODES.KITKAT) {
			View decorView = activity.getWindow().getDecorView();
			int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

			decorView.setSystemUiVisibility(uiOptions);
		}
	}

	public void exitFullScreen() {
		int sdk = Build.VERSION.SDK_INT;
		// Because && binds tighter than ||, this reduces to sdk above HONEYCOMB.
		// SYSTEM_UI_FLAG_VISIBLE is 0, which clears every flag enterFullScreen set.
		if (sdk > Build.VERSION_CODES.HONEYCOMB && sdk < Build.VERSION_CODES.KITKAT || sdk >= Build.VERSION_CODES.KITKAT) {
			View decorView = activity.getWindow().getDecorView();
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		}
	}

	@TargetApi(21)
	public void setupEnterAnimations(Transition.TransitionListener listener) {
		// The listener is optional. A null listener is skipped rather than added.
		Transition transition = TransitionInflater.from(activity).inflateTransition(R.transition.changebounds_with_arcmotion);
		if (listener != null) {
			transition.addListener(listener);
		}
		activity.getWindow().setEnterTransition(transition);
	}

	@TargetApi(21)
	public void setupExitAnimations(Transition.TransitionListener listener) {
		Fade fade = new Fade();
		if (listener != null) {
			fade.addListener(listener);
		}
		// The fade waits duration ms and then runs for duration ms, so with 500 it finishes 1000
		// ms after the return transition starts.
		activity.getWindow().setReturnTransition(fade);
		fade.setDuration(duration);
		fade.setStartDelay(duration);
	}
}
