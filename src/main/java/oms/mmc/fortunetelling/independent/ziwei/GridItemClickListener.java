/*
 * Passes the tapped grid position unchanged to MenuActivity.openAnalysis, so the grid adapter's
 * order and the order openAnalysis expects must agree.
 */
package oms.mmc.fortunetelling.independent.ziwei;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on an entry of MenuActivity's grid opens the analysis page at that entry's position.
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {

    private final MenuActivity activity;

    GridItemClickListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.openAnalysis(position);
    }
}
