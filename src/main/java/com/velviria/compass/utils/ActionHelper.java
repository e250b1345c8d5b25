/*
 * Adds nothing to BackKeyHandler. It passes the activity and the callback to that class's
 * constructor, which handles the back key.
 */
package com.velviria.compass.utils;

import android.app.Activity;

import oms.mmc.fu.core.util.BackKeyHandler;

/** The home screen's back key: a first press asks for a second, the second within two seconds exits. */
public class ActionHelper extends BackKeyHandler {

    public ActionHelper(Activity activity, Callback callback) {
        super(activity, callback);
    }
}
