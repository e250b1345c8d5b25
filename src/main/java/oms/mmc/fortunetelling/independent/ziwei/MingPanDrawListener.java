/*
 * Handles taps on MingPanActivity's natal chart, writing the chosen tab into
 * activity.selectedPosition for the analysis button to use.
 */
package oms.mmc.fortunetelling.independent.ziwei;

import androidx.appcompat.app.ActionBar;

import java.util.Arrays;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.ziwei.adapter.MingPanCallback;

/**
 * Taps on the natal chart: a palace becomes the one the analysis button opens (its tab,
 * elrevan_plug_mingpan_pos by the palace's place from the 命宫); the centre shows or hides the
 * action bar with the chart's menu.
 */
class MingPanDrawListener implements MingPanCallback {

    private final MingPanActivity activity;

    MingPanDrawListener(MingPanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGongSelected(int index) {
        if (index < 0) {
            // Needs the activity to have a support action bar, because isShowing is called on it
            // directly.
            ActionBar bar = activity.getSupportActionBar();
            if (bar.isShowing()) {
                bar.hide();
            } else {
                bar.show();
            }
            return;
        }
        String[] names = activity.getResources().getStringArray(R.array.elrevan_plug_xiantian_gong_name);
        // The palace's name is looked up in elrevan_plug_xiantian_gong_name; its index there is
        // its place counted from the 命宫, and that index picks the tab from analysisPositions.
        int fromMingGong = Arrays.asList(names).indexOf(activity.mingPan.getGong(index).getName());
        // The result is -1, meaning no tab, when the adapter reports no selected palace or the
        // name is not in the array.
        activity.selectedPosition = activity.mingPanAdapter.getSelectedIndex() < 0 || fromMingGong < 0
                ? -1 : activity.analysisPositions[fromMingGong];
    }
}
