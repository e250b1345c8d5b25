/*
 * Builds a self-contained round button in code. An oval GradientDrawable filled with the given
 * colour becomes the background, and a centred TextView fills the frame, so the text sits in the
 * middle of the circle.
 */
package oms.mmc.fortunetelling.independent.ziwei.view.boom.boombuttons;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * One button of the menu: a circle in its colour with its text inside.
 */
public class BoomButton extends FrameLayout {

    protected final TextView textView;

    public BoomButton(Context context, CharSequence text, int color, int textColor) {
        super(context);
        GradientDrawable circle = new GradientDrawable();
        // OVAL fills the view's bounds, so the shape is a true circle only when the button is laid
        // out square.
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        setBackground(circle);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(textColor);
        textView.setText(text);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setClickable(true);
    }
}
