/* Stand-in for the maker's Zi Wei SDK class oms.mmc.ziwei.model.DaShiZhenYan: the master's advice for a natal
 * chart. The luck advice is the data entry (KaiYunLoader) of the main star of the life palace, or of the
 * palace opposite when the life palace holds no main star. */
package oms.mmc.ziwei.model;

import android.app.Activity;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import oms.mmc.fortunetelling.independent.elrevan.chart.NatalChart;
import oms.mmc.fortunetelling.independent.elrevan.chart.Star;
import oms.mmc.fortunetelling.independent.elrevan.data2.KaiYunLoader;

public class DaShiZhenYan {

    private final KaiYunInfo kaiYunFangFa;

    public DaShiZhenYan(NatalChart chart, Activity activity, ContactWrapper person) {
        int ming = chart.getIndexMingGong();
        int star = mainStar(chart, ming);
        if (star < 0) {
            star = mainStar(chart, (ming + 6) % 12);
        }
        kaiYunFangFa = new KaiYunLoader(activity).getKaiYunInfo(star);
    }

    /** The first of the fourteen main stars (ids 0 to 13) in the palace, or -1. */
    private static int mainStar(NatalChart chart, int position) {
        for (Star star : chart.getGongData(position).getStars()) {
            if (star.getId() >= 0 && star.getId() <= 13) {
                return star.getId();
            }
        }
        return -1;
    }

    public KaiYunInfo getKaiYunFangFa() {
        return kaiYunFangFa;
    }
}
