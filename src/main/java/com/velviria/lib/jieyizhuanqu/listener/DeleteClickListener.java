/*
 * Both buttons share one callback, so an implementation must branch on v.getId().
 */
package com.velviria.lib.jieyizhuanqu.listener;

import android.view.View;

/**
 * Receives the clicks of the delete-order dialog's buttons; the view id tells cancel from delete.
 */
public interface DeleteClickListener {
    void onClick(View v);
}
