/*
 * A null text becomes an empty string, and each newline becomes an HTML break before AlmanacHelper
 * builds the linked text.
 */
package com.velviria.compass.utils;

import android.content.Context;

import oms.mmc.helper.AlmanacHelper;

/** Reading texts with their links made clickable (the SDK's AlmanacHelper); line breaks stay. */
public class TextFormatter {

    public static CharSequence format(Context context, String text) {
        return AlmanacHelper.getInstance(context).buildLinkText(text == null ? "" : text.replace("\n", "<br/>"));
    }
}
