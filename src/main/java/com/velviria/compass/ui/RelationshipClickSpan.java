/*
 * A clickable span in FenxiRelationshipActivity's text. Tapping it calls
 * NavigationUtils.openElreVan with the activity. The TextView needs a link movement method for the
 * span to receive taps.
 */
package com.velviria.compass.ui;

import android.text.style.ClickableSpan;
import android.view.View;

import com.velviria.compass.utils.NavigationUtils;

/** The Zi Wei link of FenxiRelationshipActivity: opens the Zi Wei chart module. */
class RelationshipClickSpan extends ClickableSpan {
    private final FenxiRelationshipActivity activity;

    RelationshipClickSpan(FenxiRelationshipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        NavigationUtils.openElreVan(activity);
    }
}
