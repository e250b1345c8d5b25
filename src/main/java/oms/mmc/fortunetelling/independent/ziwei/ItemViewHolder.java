/*
 * Holds the views of one month reading item so they can be reused. The constructor assigns
 * nothing, so each field is null until another class sets it.
 */
package oms.mmc.fortunetelling.independent.ziwei;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import oms.mmc.fortunetelling.independent.elrevan.view.MingPanView;

/**
 * The views of one item of the month reading (elrevan_plug_liuyue_detail_item_layout).
 */
class ItemViewHolder {

    MingPanView minggong;
    TextView rightText;
    TextView yunShiText;
    TextView yingXiangText;
    TextView progressNumText;
    TextView itemText;
    LinearLayout detailContent1;
    LinearLayout detailContent2;
    ProgressBar progressBar;

    ItemViewHolder(LiuYueYunChengActivity activity) {
    }
}
