/*
 * Each grid cell is bound from a RoomItem tag, which supplies its icon, its title and a click
 * handler closed over that item. On a tap, the handler checks the activity's freeFangwei flag and
 * the paid state of the current position. If either holds, it starts FenxiBujuActivity with the
 * position and the room id; otherwise it calls openRoomAnalysis with the room's title.
 */
package com.velviria.compass.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviria.compass.R;

import oms.mmc.app.adapter.ItemAdapter;

/**
 * The rooms of FenxiFangweiActivity's grid. A tap on a room opens its layout reading at the
 * screen's position when that position is open (free or paid); otherwise the pay dialog.
 */
class GridItemListener implements ItemAdapter.IViewInitializer {
    private final FenxiFangweiActivity activity;

    GridItemListener(FenxiFangweiActivity activity) {
        this.activity = activity;
    }

    @Override
    public View createView(LayoutInflater inflater, Object tag) {
        return inflater.inflate(R.layout.fslp_fenxi_room_item_oldcompass, null);
    }

    @Override
    public void initView(View view, Object tag) {
        final RoomItem item = (RoomItem) tag;
        ((ImageView) view.findViewById(R.id.fslp_fenxi_room_icon)).setImageResource(item.iconRes);
        ((TextView) view.findViewById(R.id.fslp_fenxi_room_title)).setText(item.title);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs on every tap, before the check, whichever branch follows.
                activity.getItemName(item.id);
                // getValue is treated as 1-based and shifted down to an index. For example, a
                // position with value 3 is checked as index 2.
                if (activity.freeFangwei || activity.isFangweiUnlocked(activity.fangWei.getValue() - 1)) {
                    Intent intent = new Intent(activity, FenxiBujuActivity.class);
                    // The position goes under extra_data and the room id under extra_data_1. These
                    // keys must match what FenxiBujuActivity reads.
                    intent.putExtra("extra_data", activity.fangWei);
                    intent.putExtra("extra_data_1", item.id);
                    activity.startActivity(intent);
                } else {
                    activity.openRoomAnalysis(item.title);
                }
            }
        });
    }
}
