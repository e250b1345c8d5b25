/*
 * Lists one star rating for each day of the week, worked out from the birth's day stem alone. Each
 * day becomes a row titled from the week_days array, with a five-character star line as its
 * content.
 */
package oms.mmc.app.baziyunshi.activity;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.app.baziyunshi.entity.CommonFragmentItem;
import oms.mmc.app.baziyunshi.fortune.CaiYunCalculator;
import oms.mmc.app.baziyunshi.fortune.GanZhiHelper;
import oms.mmc.numerology.Lunar;

/**
 * 财运分析: the wealth stars of each day of this week (0 to 5) for the person's day master.
 */
public class CaiYunFenXiActivity extends BaziListActivity {

    @Override
    protected int getTitleRes() {
        return R.string.eightcharacters_caiyun_fenxi;
    }

    @Override
    protected List<CommonFragmentItem> buildItems(Lunar birth) {
        // The day stem of the birth, not today's, picks the week's ratings, so the same person
        // always sees the same week.
        int[] stars = CaiYunCalculator.getCaiYunDayStar(GanZhiHelper.getRigan(birth));
        // Days are read by the star index, so the array needs at least as many names as there are
        // ratings.
        String[] days = getResources().getStringArray(R.array.eightcharacters_week_days);
        List<CommonFragmentItem> items = new ArrayList<>();
        for (int i = 0; i < stars.length; i++) {
            StringBuilder line = new StringBuilder();
            // One filled star is drawn for each counted star and an empty one for the rest, up to
            // five: a rating of 3 gives ★★★☆☆. A value above 5 gives five filled stars and a value
            // below 1 gives none.
            for (int s = 0; s < 5; s++) {
                line.append(s < stars[i] ? '★' : '☆');
            }
            items.add(new CommonFragmentItem(days[i], line.toString()));
        }
        return items;
    }
}
