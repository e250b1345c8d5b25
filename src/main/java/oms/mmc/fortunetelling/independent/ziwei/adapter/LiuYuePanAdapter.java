/*
 * Layers 0 and 1 come from the year chart and layer 2 from the month component, all kept in the
 * one component field of MingPanAdapter.
 */
package oms.mmc.fortunetelling.independent.ziwei.adapter;

import android.content.Context;
import android.view.View;

import oms.mmc.fortunetelling.independent.elrevan.data.GongData;
import oms.mmc.fortunetelling.independent.elrevan.data.MingPan;
import oms.mmc.fortunetelling.independent.elrevan.data.MingPanLiuRiComponent;
import oms.mmc.fortunetelling.independent.elrevan.data.MingPanLiuYueComponent;
import oms.mmc.fortunetelling.independent.elrevan.data.Star;
import oms.mmc.fortunetelling.independent.elrevan.provider.PersonInfo;

/**
 * The month chart (流月盘): the year chart with the month layer over it. Without a component (a
 * month before the birth or past the calendar's end) no palace is drawn.
 */
public class LiuYuePanAdapter extends MingPanAdapter {

    public LiuYuePanAdapter(Context context, View parent, MingPan mingPan, PersonInfo person) {
        super(context, parent, mingPan, person);
    }

    public void setComponent(MingPanLiuRiComponent component) {
        // Stored as the yearly component, so the same object serves every layer; for layer 2 it
        // must also be a MingPanLiuYueComponent.
        setLiuNianComponent(component);
    }

    @Override
    protected GongData gong(int index) {
        // Returning null here makes draw skip all twelve palaces.
        return component == null ? null : super.gong(index);
    }

    @Override
    protected int layers() {
        return component == null ? 0 : 3;
    }

    @Override
    protected GongData layerGong(int layer, int index) {
        // The drawing code in MingPanDrawer only reaches this for a layer below layers(), so
        // component is not null here.
        return layer < 2 ? super.layerGong(layer, index) : ((MingPanLiuYueComponent) component).getLiuYueGong(index);
    }

    @Override
    protected Star layerSiHua(int layer, int starId) {
        return layer < 2 ? super.layerSiHua(layer, starId)
                : ((MingPanLiuYueComponent) component).getLiuYueStarByName("sihua" + starId);
    }
}
