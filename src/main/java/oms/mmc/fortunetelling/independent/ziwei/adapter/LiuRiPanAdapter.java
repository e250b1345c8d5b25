/*
 * Extends the month chart by one layer: layers 0 to 2 come from the month chart and layer 3 from
 * the day component, drawn in the day colour.
 */
package oms.mmc.fortunetelling.independent.ziwei.adapter;

import android.content.Context;
import android.view.View;

import oms.mmc.fortunetelling.independent.elrevan.data.GongData;
import oms.mmc.fortunetelling.independent.elrevan.data.MingPan;
import oms.mmc.fortunetelling.independent.elrevan.data.MingPanLiuRiComponent;
import oms.mmc.fortunetelling.independent.elrevan.data.Star;
import oms.mmc.fortunetelling.independent.elrevan.provider.PersonInfo;

/**
 * The day chart (流日盘): the month chart with the day layer over it.
 */
public class LiuRiPanAdapter extends LiuYuePanAdapter {

    public LiuRiPanAdapter(Context context, View parent, MingPan mingPan, PersonInfo person) {
        super(context, parent, mingPan, person);
    }

    @Override
    protected int layers() {
        // Four layers: ten-year, year, month and day.
        return component == null ? 0 : 4;
    }

    @Override
    protected GongData layerGong(int layer, int index) {
        return layer < 3 ? super.layerGong(layer, index) : ((MingPanLiuRiComponent) component).getLiuRiGong(index);
    }

    @Override
    protected Star layerSiHua(int layer, int starId) {
        // The day layer's si hua is looked up by name, so star id 7 uses the key "sihua7"; the
        // component must be a MingPanLiuRiComponent for the cast.
        return layer < 3 ? super.layerSiHua(layer, starId)
                : ((MingPanLiuRiComponent) component).getLiuRiStarByName("sihua" + starId);
    }
}
