/*
 * Builds this month's two-row reading. The rows are the month pillar as text and a score of that
 * pillar's elements against the birth chart's favourable element. The month is the one current
 * when the screen is created.
 */
package oms.mmc.app.baziyunshi.activity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.app.baziyunshi.entity.CommonFragmentItem;
import oms.mmc.app.baziyunshi.fortune.GanZhiHelper;
import oms.mmc.app.baziyunshi.fortune.WuxingProportions;
import oms.mmc.numerology.DateUtil;
import oms.mmc.numerology.Lunar;

/**
 * 本月运程: this month's pillar and how it suits the person.
 */
public class LiuyueYunchengActivity extends BaziListActivity {

    @Override
    protected int getTitleRes() {
        return R.string.eightcharacters_benyue_yuncheng;
    }

    @Override
    protected List<CommonFragmentItem> buildItems(Lunar birth) {
        // The month pillar is taken from today's Lunar, so it changes with the month that holds
        // today's date.
        Lunar now = DateUtil.solarToLundar(Calendar.getInstance());
        int gan = GanZhiHelper.getYuegan(now);
        int zhi = GanZhiHelper.getYuezhi(now);
        List<CommonFragmentItem> items = new ArrayList<>();
        items.add(new CommonFragmentItem(getString(R.string.eightcharacters_liuyue_pillar),
                Lunar.getTianGanString(this, gan) + Lunar.getDiZhiString(this, zhi) + getString(R.string.oms_mmc_month)));
        items.add(new CommonFragmentItem(getString(R.string.eightcharacters_liuyue_yunshi),
                rate(birth, WuxingProportions.getWuxingIndexByTiangan(gan), WuxingProportions.getWuxingIndexByDizhi(zhi))));
        return items;
    }
}
