/*
 * Each page shows the drawable given as its data, so the adapter's items are drawable resource
 * ids. Only the page showing fslp_guide_04 shows the go button, which calls the activity's
 * finishGuide.
 */
package com.velviria.compass.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.velviria.compass.R;

import oms.mmc.app.adapter.ListItemCreator;

/** The pages of GuideActivity: one picture each; the last page's button ends the guide. */
class GuideItemCreator implements ListItemCreator<Integer> {
    private final GuideActivity activity;

    GuideItemCreator(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, int viewType, Integer data) {
        return inflater.inflate(R.layout.fslp_guide_page_oldcompass, null);
    }

    @Override
    public void onUpdateView(View convertView, int viewType, Integer data) {
        ((ImageView) convertView.findViewById(R.id.fslp_guide_page_image)).setImageResource(data);
        View go = convertView.findViewById(R.id.fslp_guide_page_go);
        // The button is chosen by drawable id, not by page position. Reordering the pages
        // therefore moves the button along with that picture.
        go.setVisibility(data == R.drawable.fslp_guide_04 ? View.VISIBLE : View.GONE);
        // The listener is attached on every page, but only the page with the visible button can be
        // tapped.
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finishGuide();
            }
        });
    }

    @Override
    public void onReleaseView(View convertView, Integer data) {
    }
}
