/*
 * A clickable span set on part of a text. A tap anywhere inside it hands the activity to
 * NavigationUtils.openElreVan, which does the opening.
 */
package com.velviria.compass.ui;

import android.text.style.ClickableSpan;
import android.view.View;

import com.velviria.compass.utils.NavigationUtils;

/** The Zi Wei link of FenxiDianpingActivity: opens the Zi Wei chart module. */
class ElrevanDownloadSpan extends ClickableSpan {
    private final FenxiDianpingActivity activity;

    ElrevanDownloadSpan(FenxiDianpingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        NavigationUtils.openElreVan(activity);
    }
}
