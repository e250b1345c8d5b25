/*
 * Inflates the platform's simple_list_item_1 layout for each row and writes the row's string into
 * its text1 view. No layout of the app's own is involved.
 */
package com.velviria.compass.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import oms.mmc.app.adapter.ListItemCreator;

/** The rows of HelpInfoActivity's list: one line of text each. */
class HelpItemCreator implements ListItemCreator<String> {
    private final Activity activity;

    HelpItemCreator(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, int viewType, String data) {
        return inflater.inflate(android.R.layout.simple_list_item_1, null);
    }

    @Override
    public void onUpdateView(View convertView, int viewType, String data) {
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(data);
    }

    @Override
    public void onReleaseView(View convertView, String data) {
    }
}
