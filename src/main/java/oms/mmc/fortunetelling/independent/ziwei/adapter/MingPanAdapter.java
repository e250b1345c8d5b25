/*
 * Adds the ten-year and year layers of one yearly component over the natal chart, plus a year line
 * in the centre block. Without a component it draws the plain natal chart.
 */
package oms.mmc.fortunetelling.independent.ziwei.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.elrevan.data.GongData;
import oms.mmc.fortunetelling.independent.elrevan.data.MingPan;
import oms.mmc.fortunetelling.independent.elrevan.data.MingPanLiuNianComponent;
import oms.mmc.fortunetelling.independent.elrevan.data.Star;
import oms.mmc.fortunetelling.independent.elrevan.provider.PersonInfo;
import oms.mmc.numerology.Lunar;

/**
 * The year chart (流年盘): the natal chart with the ten-year and the year layers of a yearly
 * component over it, each layer's palace names, stars and si hua in its own colour.
 */
public class MingPanAdapter extends MingPanDrawer {

    /**
     * Null until set; while it is null layers() is 0, so drawing never reaches layerGong or
     * layerSiHua.
     */
    protected MingPanLiuNianComponent component;

    public MingPanAdapter(Context context, View parent, MingPan mingPan, PersonInfo person) {
        super(context, parent, mingPan, person);
    }

    public void setLiuNianComponent(MingPanLiuNianComponent component) {
        this.component = component;
        // Redraws so the new layers show at once.
        invalidate();
    }

    @Override
    protected int layers() {
        return component == null ? 0 : 2;
    }

    @Override
    protected GongData layerGong(int layer, int index) {
        // Layer 0 is the ten-year palace; any other layer is the year palace.
        return layer == 0 ? component.getDaXianGong(index) : component.getLiuNianGong(index);
    }

    @Override
    protected Star layerSiHua(int layer, int starId) {
        String name = "sihua" + starId;
        return layer == 0 ? component.getDaXianStarByName(name) : component.getLiuNianStarByName(name);
    }

    @Override
    protected List<String> centerLines() {
        List<String> lines = super.centerLines();
        if (component != null) {
            int year = component.getLiuNianStem();
            // One line: the label, the value of getLiuNianStem as the year, and that year's
            // cyclical name; it goes after the natal lines.
            lines.add(context.getString(R.string.elrevan_plug_mingpan_detail_liunian) + " " + year + " "
                    + Lunar.getCyclicalString(context, Lunar.getCyclicalYear(year)));
        }
        return lines;
    }
}
