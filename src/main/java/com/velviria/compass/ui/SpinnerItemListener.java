/*
 * Switches FenxiFangweiActivity to the position picked in the spinner. It reloads that position's
 * reading through FangweiDataLoader and shows its notice.
 */
package com.velviria.compass.ui;

import android.view.View;
import android.widget.AdapterView;

import com.velviria.compass.CommonData;
import com.velviria.compass.utils.FangweiDataLoader;

/** The direction picker of FenxiFangweiActivity: the reading turns to the house's position in the direction picked. */
class SpinnerItemListener implements AdapterView.OnItemSelectedListener {
    private final FenxiFangweiActivity activity;

    SpinnerItemListener(FenxiFangweiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Spinner position 0 maps to fangweiList[1], so the array's first slot is never picked
        // here. The list must be one longer than the spinner's entries.
        CommonData.FangWei fangWei = activity.fangweiList[position + 1];
        // The enum identity check skips the reload and the notice when the picked position is
        // already the current one, as can happen on the spinner's initial selection.
        if (fangWei != activity.fangWei) {
            activity.fangWei = fangWei;
            activity.fangweiData = FangweiDataLoader.loadFangweiData(activity, fangWei);
            activity.showNotice(fangWei);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
