/*
 * Adds a fluent Builder to the round text button. Callers set the text, a string resource or a
 * fill colour in any order, and build(context) turns them into a TextInsideCircleButton with white
 * text.
 */
package oms.mmc.fortunetelling.independent.ziwei.view.boom.boombuttons;

import android.content.Context;
import android.graphics.Color;

/**
 * A round menu button with its text inside; made by its Builder when the menu shows.
 */
public class TextInsideCircleButton extends BoomButton {

    public TextInsideCircleButton(Context context, CharSequence text, int color, int textColor) {
        super(context, text, color, textColor);
    }

    public static class Builder {
        private CharSequence normalText = "";
        private int normalTextRes;
        private int normalColor = Color.parseColor("#C0392B");

        public Builder normalText(CharSequence text) {
            this.normalText = text;
            return this;
        }

        public Builder normalTextRes(int textRes) {
            this.normalTextRes = textRes;
            return this;
        }

        public Builder normalColor(int color) {
            this.normalColor = color;
            return this;
        }

        public TextInsideCircleButton build(Context context) {
            // A non-zero normalTextRes wins over normalText whatever order the setters ran in. A
            // value of 0 means no resource, so the plain text is used, and that text is empty by
            // default.
            CharSequence text = normalTextRes != 0 ? context.getText(normalTextRes) : normalText;
            return new TextInsideCircleButton(context, text, normalColor, Color.WHITE);
        }
    }
}
