/*
 * Binds each about row by looking its text up in the same string array the activity shows, and
 * that index picks the icon from AboutFslp.icons. The news row also hands its view to the activity
 * through redPointView, so the activity can reach that row's red point later.
 */
package com.velviria.compass.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviria.compass.R;

import java.util.Arrays;
import java.util.List;

import oms.mmc.app.adapter.ListItemCreator;

/**
 * The rows of AboutFslp: icon and name by the row's place in R.array.fslp_about_items; the news row
 * (place 2) keeps its red point while "fengshui_red_point" is set, and AboutFslp keeps that row.
 */
class AboutItemCreator implements ListItemCreator<String> {
    private final AboutFslp activity;
    private final List<String> items;

    AboutItemCreator(AboutFslp activity) {
        this.activity = activity;
        // The array is read once, at construction. Row texts must match these strings exactly,
        // because onUpdateView finds a row's place by its text, not by its adapter position.
        items = Arrays.asList(activity.getResources().getStringArray(R.array.fslp_about_items));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, int viewType, String data) {
        return inflater.inflate(R.layout.fslp_about_item, null);
    }

    @Override
    public void onUpdateView(View convertView, int viewType, String data) {
        // With two equal texts, indexOf returns the first place, so both rows would get that
        // place's icon.
        int position = items.indexOf(data);
        ((ImageView) convertView.findViewById(R.id.fslp_about_item_icon)).setImageResource(AboutFslp.icons[position]);
        ((TextView) convertView.findViewById(R.id.fslp_about_item_text)).setText(data);
        View redPoint = convertView.findViewById(R.id.fslp_myfengshui_red_point);
        if (position == 2) {
            // Stores this row's view in the activity so the activity can change the red point on
            // it outside of binding.
            activity.redPointView = convertView;
            redPoint.setVisibility(activity.prefs.getBoolean("fengshui_red_point", false) ? View.VISIBLE : View.GONE);
        } else {
            // The point is hidden explicitly because convertView may have been bound as the news
            // row before.
            redPoint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReleaseView(View convertView, String data) {
    }
}
