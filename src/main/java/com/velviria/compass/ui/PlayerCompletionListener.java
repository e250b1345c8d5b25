/*
 * Sets the Alipay image's selected state, which a selector drawable can show as ticked. No payment
 * starts on this click.
 */
package com.velviria.compass.ui;

import android.view.View;
import android.widget.ImageView;

/** The Alipay row of the pay-failure dialog of FslpBasePayableActivity: marks Alipay as the way to pay again. */
class PlayerCompletionListener implements View.OnClickListener {
    private final FslpBasePayableActivity activity;
    private final ImageView alipayImage;

    PlayerCompletionListener(FslpBasePayableActivity activity, ImageView alipayImage) {
        this.activity = activity;
        this.alipayImage = alipayImage;
    }

    @Override
    public void onClick(View v) {
        alipayImage.setSelected(true);
    }
}
