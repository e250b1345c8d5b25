/*
 * A plain AppCompat button with no behaviour of its own; its two constructors only pass through to
 * the parent, for creation in code and from layout inflation.
 */
package com.velviria.fengshui.pass.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A direction button of the bagua dish.
 */
public class RotationButton extends AppCompatButton {

    public RotationButton(Context context) {
        super(context);
    }

    public RotationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
