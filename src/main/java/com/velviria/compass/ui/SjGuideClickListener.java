/*
 * Steps an ImageView through a fixed list of guide images, one per click. The button's label tells
 * whether another image follows.
 */
package com.velviria.compass.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.velviria.compass.R;

/**
 * The camera-view guide of HelpContentActivity: shows the first image at once, each click shows
 * the next one, and a click on the last closes the page.
 */
class SjGuideClickListener implements View.OnClickListener {
    private final Activity activity;
    private final ImageView imageView;
    private final int[] images;
    private final Button button;
    private int index = 0;

    /**
     * images must hold at least one id. The constructor shows images[0] at once and labels the
     * button "next" only when more images follow.
     */
    SjGuideClickListener(Activity activity, ImageView imageView, int[] images, Button button) {
        this.activity = activity;
        this.imageView = imageView;
        this.images = images;
        this.button = button;
        imageView.setBackgroundResource(images[0]);
        button.setText(images.length > 1 ? R.string.fslp_guide_next : R.string.fslp_guide_confirm);
    }

    @Override
    public void onClick(View v) {
        // With three images, clicks move index from 0 to 1 to 2 and the label turns to confirm at
        // 2; the fourth click finishes the activity. With one image, the first click finishes it.
        if (index >= images.length - 1) {
            activity.finish();
            return;
        }
        index++;
        imageView.setBackgroundResource(images[index]);
        if (index == images.length - 1) {
            button.setText(R.string.fslp_guide_confirm);
        }
    }
}
