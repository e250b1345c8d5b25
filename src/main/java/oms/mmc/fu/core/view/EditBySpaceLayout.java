/*
 * Joins the text of the EditText children in layout order and skips other children and blank
 * fields. Because toString is overridden, anything that prints this layout gets the names.
 */
package oms.mmc.fu.core.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/** A row of name fields (the family on an amulet); toString gives the names filled in, separated by spaces. */
public class EditBySpaceLayout extends LinearLayout {

    public EditBySpaceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public String toString() {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof EditText) {
                String name = ((EditText) getChildAt(i)).getText().toString().trim();
                if (!TextUtils.isEmpty(name)) {
                    // The space goes only between names: fields "A", "" and " B " give "A B", with
                    // no leading or trailing space.
                    names.append(names.length() == 0 ? "" : " ").append(name);
                }
            }
        }
        return names.toString();
    }
}
