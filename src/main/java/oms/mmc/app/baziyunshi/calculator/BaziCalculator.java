/*
 * Turns a contact's stored birthday into the Bazi object the chart screens display. The birthday
 * becomes a Lunar, whose stems and branches drive the pillar text, hidden stems and branch ten
 * gods. The lunar library's EightChar, built for the same solar moment, then supplies the stem ten
 * gods, sound elements, life stages, conception pillar, void branches and its Yun. That Yun gives
 * the start of luck and the ages of the luck periods. The seasonal strength line is derived from
 * the month branch by getWangxiangxiuqiusi.
 */
package oms.mmc.app.baziyunshi.calculator;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.nlf.calendar.EightChar;
import com.nlf.calendar.Solar;
import com.nlf.calendar.eightchar.Yun;
import com.talvavan.pay.PayManager;

import java.util.Calendar;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.app.baziyunshi.entity.Bazi;
import oms.mmc.app.baziyunshi.fortune.BaziTextFormatter;
import oms.mmc.app.baziyunshi.fortune.DaYunUtils;
import oms.mmc.app.baziyunshi.fortune.GanZhiHelper;
import oms.mmc.app.baziyunshi.fortune.ShiShenUtils;
import oms.mmc.app.baziyunshi.fortune.YongShenCalculator;
import oms.mmc.app.baziyunshi.fortune.ZangGanLookup;
import oms.mmc.app.baziyunshi.purchase.ContactOrderChecker;
import oms.mmc.numerology.DateUtil;
import oms.mmc.numerology.Lunar;

/**
 * Builds a person's natal chart. The pillar facts (ten gods of the stems, sound elements, life stages, conception
 * pillar, void branches, start of luck) come from the lunar library's EightChar; colours, hidden stems and the
 * favourable element from the module's own tables.
 */
public class BaziCalculator {

    /** The element ruling each month branch: 0 gold, 1 wood, 2 water, 3 fire, 4 earth. */
    private static final int[] SEASON_WUXING = {2, 4, 1, 1, 4, 3, 3, 4, 0, 0, 4, 2};
    /** The element each element generates. */
    private static final int[] SHENG = {2, 3, 1, 4, 0};
    /**
     * These are in the same order as the order array in getWangxiangxiuqiusi, so entry i labels
     * order[i].
     */
    private static final String[] STATES = {"旺", "相", "休", "囚", "死"};

    /**
     * @param showWuxing whether the pillars carry their element's icon after each character
     */
    public static Bazi getBaziFromPersonInfo(Context context, ContactOrderChecker person, boolean showWuxing) {
        Calendar birth = Calendar.getInstance();
        // PayManager.getDate turns the stored birthday into epoch milliseconds for the Calendar.
        birth.setTimeInMillis(PayManager.getDate(person.getContact().getBirthday()));
        Lunar lunar = DateUtil.solarToLundar(birth);
        int gender = person.getContact().getGender();
        // The library's chart is built from the Lunar's own solar fields with seconds set to 0, so
        // both sources describe the same moment.
        EightChar chart = Solar.fromYmdHms(lunar.getSolarYear(), lunar.getSolarMonth() + 1, lunar.getSolarDay(),
                lunar.getSolarHour(), lunar.getSolarMinute(), 0).getLunar().getEightChar();
        // The unknown-hour flag only changes the Gregorian date text; the pillars still use the
        // stored hour.
        boolean unknownHour = "yes".equals(person.getContact().getDefaultHour());

        Bazi bazi = new Bazi(person.getContact().getName(),
                context.getString(gender == 1 ? R.string.eightcharacters_male : R.string.eightcharacters_female),
                BaziTextFormatter.getGongliStr(context, person.getContact().getBirthday(), unknownHour),
                Lunar.getLunarDateString(context, lunar),
                Lunar.getAnimal(context, lunar.getAnimal()));

        int rigan = GanZhiHelper.getRigan(lunar);
        // Index 0 is year, 1 month, 2 day and 3 hour in every array below; zhis[1], the month
        // branch, is used again for the seasonal states.
        int[] gans = {GanZhiHelper.getNiangan(lunar), GanZhiHelper.getYuegan(lunar), rigan, GanZhiHelper.getShigan(lunar)};
        int[] zhis = {GanZhiHelper.getNianzhi(lunar), GanZhiHelper.getYuezhi(lunar), GanZhiHelper.getRizhi(lunar), GanZhiHelper.getShizhi(lunar)};
        SpannableStringBuilder[] pillars = new SpannableStringBuilder[4];
        SpannableStringBuilder[] zanggans = new SpannableStringBuilder[4];
        String[] zhishens = new String[4];
        for (int i = 0; i < 4; i++) {
            pillars[i] = new SpannableStringBuilder(BaziTextFormatter.getTianganSpannableString(context, gans[i], showWuxing))
                    .append(BaziTextFormatter.getDizhiSpannableString(context, zhis[i], showWuxing));
            int[] hidden = ZangGanLookup.getZangGanArray(zhis[i]);
            zanggans[i] = new SpannableStringBuilder();
            for (int gan : hidden) {
                // Hidden stems are always drawn without element icons, whatever showWuxing says.
                zanggans[i].append(BaziTextFormatter.getTianganSpannableString(context, gan, false));
            }
            // A branch's ten god is taken from the day stem against that branch's hidden stems.
            zhishens[i] = ShiShenUtils.getZhiShen(context, rigan, hidden);
        }
        bazi.setPillars(
                new String[]{chart.getYearShiShenGan(), chart.getMonthShiShenGan(), context.getString(R.string.eightcharacters_rizhu), chart.getTimeShiShenGan()},
                pillars, zanggans, zhishens,
                new String[]{chart.getYearNaYin(), chart.getMonthNaYin(), chart.getDayNaYin(), chart.getTimeNaYin()},
                new String[]{chart.getYearDiShi(), chart.getMonthDiShi(), chart.getDayDiShi(), chart.getTimeDiShi()});

        // Gender 1 asks for the male luck order and any other value for the female one.
        Yun yun = chart.getYun(gender == 1 ? 1 : 0);
        bazi.setFacts(getWangxiangxiuqiusi(context, zhis[1]),
                new YongShenCalculator(lunar, context).getXiYongWuXingStr(),
                chart.getTaiYuan(), chart.getDayXunKong(),
                context.getString(R.string.eightcharacters_qiyun, yun.getStartYear(), yun.getStartMonth(), yun.getStartDay()));

        // Nine periods are requested, and the loop reads entries 1 to 8.
        com.nlf.calendar.eightchar.DaYun[] periods = yun.getDaYun(9);
        int[] ages = new int[8];
        for (int i = 0; i < 8; i++) {
            // index 0 is the time before the first period
            ages[i] = periods[i + 1].getStartAge();
        }
        bazi.setDayun(ages, DaYunUtils.getDayunGanzhi(context, lunar, gender));
        return bazi;
    }

    /**
     * The state of each element in the birth month: the season's element 旺, what it generates 相, what generates
     * it 休, what controls it 囚, what it controls 死; e.g. "木旺 火相 水休 金囚 土死".
     */
    static String getWangxiangxiuqiusi(Context context, int monthZhi) {
        String[] names = context.getResources().getStringArray(R.array.oms_mmc_wuxing);
        // Example: a month branch of 2 gives season 1 (wood). Then xiang = SHENG[1] = 3 (fire),
        // xiu = indexOf(SHENG, 1) = 2 (water), si = SHENG[3] = 4 (earth) and qiu = indexOf(SHENG,
        // 2) = 0 (gold). The order is therefore {1, 3, 2, 0, 4}.
        int season = SEASON_WUXING[monthZhi];
        // 旺, 相 (generated by the season), 休 (generates the season), 囚 (controls the season), 死 (controlled by it)
        int xiang = SHENG[season];
        int xiu = indexOf(SHENG, season);
        int si = SHENG[xiang];
        int qiu = indexOf(SHENG, xiu);
        int[] order = {season, xiang, xiu, qiu, si};
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < order.length; i++) {
            if (i > 0) {
                text.append(' ');
            }
            // Each entry is an element name from the resource array followed by its state,
            // separated by single spaces with none at the ends.
            text.append(names[order[i]]).append(STATES[i]);
        }
        return text.toString();
    }

    /**
     * indexOf(SHENG, x) yields the element that generates x. SHENG holds each of 0 to 4 exactly
     * once, so for any element index this never returns -1.
     */
    private static int indexOf(int[] values, int value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == value) {
                return i;
            }
        }
        return -1;
    }
}
