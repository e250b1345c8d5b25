/*
 * Builds today's four-row reading. The rows are today's lunar date and day pillar, a score of the
 * day against the birth chart, and the almanac's two advice strings for today. Today is the moment
 * buildItems runs, while the screen is being created.
 */
package oms.mmc.app.baziyunshi.activity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.app.baziyunshi.entity.CommonFragmentItem;
import oms.mmc.app.baziyunshi.fortune.GanZhiHelper;
import oms.mmc.app.baziyunshi.fortune.JinriYunchengUtils;
import oms.mmc.app.baziyunshi.fortune.WuxingProportions;
import oms.mmc.numerology.DateUtil;
import oms.mmc.numerology.Lunar;

/**
 * 每日运程: today's date and day pillar, how the day suits the person, and the almanac's advice for today.
 */
public class JinriYunchengActivity extends BaziListActivity {

    @Override
    protected int getTitleRes() {
        return R.string.eightcharacters_meiri_yuncheng;
    }

    @Override
    protected List<CommonFragmentItem> buildItems(Lunar birth) {
        // Today is converted to a Lunar so that its day stem and branch come from the same helpers
        // as the birth chart's.
        Lunar today = DateUtil.solarToLundar(Calendar.getInstance());
        int gan = GanZhiHelper.getRigan(today);
        int zhi = GanZhiHelper.getRizhi(today);
        // The first entry fills the jinri_yi row and the second the jinri_ji row, so the array
        // needs at least two entries.
        String[] yiji = JinriYunchengUtils.getYijiData(this);
        List<CommonFragmentItem> items = new ArrayList<>();
        items.add(new CommonFragmentItem(getString(R.string.eightcharacters_jinri_date),
                Lunar.getLunarDateString(this, today) + "　" + Lunar.getTianGanString(this, gan) + Lunar.getDiZhiString(this, zhi) + getString(R.string.oms_mmc_day)));
        items.add(new CommonFragmentItem(getString(R.string.eightcharacters_jinri_yunshi),
                rate(birth, WuxingProportions.getWuxingIndexByTiangan(gan), WuxingProportions.getWuxingIndexByDizhi(zhi))));
        items.add(new CommonFragmentItem(getString(R.string.eightcharacters_jinri_yi), yiji[0]));
        items.add(new CommonFragmentItem(getString(R.string.eightcharacters_jinri_ji), yiji[1]));
        return items;
    }
}
