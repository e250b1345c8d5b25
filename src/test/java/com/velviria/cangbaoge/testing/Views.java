/*
 * Collects the text of every visible TextView in a view tree, depth first and parent before
 * children.
 */
package com.velviria.cangbaoge.testing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The texts a view tree shows, in order. */
public final class Views {
    private Views() {
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /**
     * An invisible or gone view stops the walk, so nothing inside a hidden container is collected.
     * Subclasses such as Button and EditText count as TextViews too.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
