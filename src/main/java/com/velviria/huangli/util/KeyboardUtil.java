/*
 * Hides the soft keyboard for the focused view of an Activity context; any failure, such as a
 * context that is not an Activity or no focused view, is caught and the call does nothing.
 */
package com.velviria.huangli.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {
    public static void hideKeyboard(Context context) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            String log2 = "hide keyboard is error ==> " + e.toString();
        }
    }
}
