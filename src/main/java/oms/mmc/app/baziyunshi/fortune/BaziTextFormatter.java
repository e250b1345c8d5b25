/*
 * Turns numeric stem and branch values and dates into the text shown on the bazi screens. Lunar
 * supplies the stem, branch and lunar-date words, and the lookup tables below pick a color
 * resource, and optionally an icon, for each stem or branch. Further helpers build Gregorian date
 * labels from a Calendar, read a UTF-8 stream into a string, color a short stem/branch string by
 * character groups, lay short strings out in two rows and format percentages. Every method is
 * static and none writes a field, so calls may come in any order.
 */
package oms.mmc.app.baziyunshi.fortune;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;

import com.talvavan.pay.PayManager;
import oms.mmc.app.baziyunshi.R;
import oms.mmc.util.LogUtil;
import oms.mmc.numerology.Lunar;

/**
 * 八字界面文字格式化工具
 */

public class BaziTextFormatter {
    /**
     * Maps each of the ten stem indexes to a value 0–4 that selects the entry in WUXING_COLOR and
     * WUXING_ICON. For example, stem 0 gives 1, which is the wood color and icon. An index outside
     * 0–9 throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] TIANGAN_WUXING = {1, 1, 3, 3, 4, 4, 0, 0, 2, 2};
    /**
     * Does the same for the twelve branch indexes, so only 0–11 are accepted. For example, branch
     * 0 gives 2, which is the water entries.
     */
    private static final int[] DIZHI_WUXING = {2, 4, 1, 1, 4, 3, 3, 4, 0, 0, 4, 2};
    /**
     * Icon drawables in the order gold, wood, water, fire, earth. This array must stay parallel to
     * WUXING_COLOR, because both are read with the same index.
     */
    private static final int[] WUXING_ICON = {R.drawable.eightcharacters_wuxing_gold,
            R.drawable.eightcharacters_wuxing_wood, R.drawable.eightcharacters_wuxing_water,
            R.drawable.eightcharacters_wuxing_fire, R.drawable.eightcharacters_wuxing_earth};
    private static final int[] WUXING_COLOR = {R.color.eightcharacters_wuxing_color_gold,
            R.color.eightcharacters_wuxing_color_wood, R.color.eightcharacters_wuxing_color_water,
            R.color.eightcharacters_wuxing_color_fire, R.color.eightcharacters_wuxing_color_earth};

    /**
     * 获取八字首页的农历生日
     *
     * @param lunar    农历生日
     */
    public static String getBirthdayLunar(final Context wrapper, Lunar lunar, int shichen) {
        // The year text gets the 年 suffix here, and the four parts are then joined with single
        // spaces; shichen only feeds the hour part.
        String lunarYear = Lunar.getLunarYearString(wrapper, lunar) + "年";
        String lunarMonth = Lunar.getLunarMonthString(wrapper, lunar);
        String lunarDay = Lunar.getLunarDayString(wrapper, lunar);
        String hourStr = Lunar.getLunarTimeStringZaowan(wrapper, shichen, true);
        return String.format("%s %s %s %s", lunarYear, lunarMonth, lunarDay, hourStr);
    }

    /**
     * Returns the branch name in its element's color. With isShowWuXing, a trailing space is added
     * and an ImageSpan draws the element's icon in its place.
     */
    public static SpannableString getDizhiSpannableString(Context wrapper, int dizhi, boolean isShowWuXing) {
        String dizhiStr = Lunar.getDiZhiString(wrapper, dizhi);
        int wuxing = DIZHI_WUXING[dizhi];

        SpannableString dizhiSpan;

        if (isShowWuXing) {
            dizhiSpan = new SpannableString(dizhiStr + " ");
            final int colorId = WUXING_COLOR[wuxing];
            final int imgId = WUXING_ICON[wuxing];
            // This color span runs to dizhiSpan.length(), so it also covers the space that carries
            // the icon, whereas the stem version stops before that space.
            dizhiSpan.setSpan(new ForegroundColorSpan(wrapper.getResources().getColor(colorId)), 0, dizhiSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ImageSpan span2 = new ImageSpan(wrapper, imgId);
            // The ImageSpan covers exactly the one appended space.
            dizhiSpan.setSpan(span2, dizhiStr.length(), dizhiStr.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            dizhiSpan = new SpannableString(dizhiStr);
            final int colorId = WUXING_COLOR[wuxing];
            dizhiSpan.setSpan(new ForegroundColorSpan(wrapper.getResources().getColor(colorId)), 0, dizhiStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return dizhiSpan;
    }

    public static String getGongliStr(Context wrapper, long gongliTime) {
        Calendar calendar = Calendar.getInstance();
        // gongliTime is in seconds. The multiplication happens in long, so it does not overflow
        // int, and the Calendar uses the device's default time zone.
        calendar.setTimeInMillis(gongliTime * 1000);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        // The unit strings become part of the format pattern itself, so they must contain no '%'.
        // The result is year, unit, month, unit, day, unit, hour, unit, with no separators.
        return String.format("%1$d" + wrapper.getString(R.string.oms_mmc_year) + "%2$d" + wrapper.getString(R.string.oms_mmc_month)
                        + "%3$d" + wrapper.getString(R.string.oms_mmc_day) + "%4$d" + wrapper.getString(R.string.oms_mmc_hour),
                year, month, day, hour);
    }

    public static String getGongliStr(Context wrapper, String date, boolean isUkHour) {
        Calendar calendar = Calendar.getInstance();
        // Whatever PayManager.getDate returns for the string is taken as epoch milliseconds in the
        // default time zone.
        calendar.setTimeInMillis(PayManager.getDate(date));
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        String gongliTime = "";

        String year_u = wrapper.getString(R.string.oms_mmc_year);
        String month_u = wrapper.getString(R.string.oms_mmc_month);
        String day_u = wrapper.getString(R.string.oms_mmc_day);
        String hour_u = wrapper.getString(R.string.oms_mmc_hour);

        String unknown_birthday_hour = wrapper.getString(R.string.eightcharacters_unknown_birthdayhour);

        // Only the date part goes through String.format with the default locale; the hour is
        // appended by plain concatenation.
        gongliTime = String.format(Locale.getDefault(), "%d" + year_u + "%d" + month_u + "%d" + day_u, year, month, day);
        // When isUkHour is true, the hour and its unit are replaced by the
        // eightcharacters_unknown_birthdayhour text.
        gongliTime += (isUkHour == false ? (hour + hour_u) : unknown_birthday_hour);
        return gongliTime;
    }

    public static String getGongliYueriStr(Context wrapper, Calendar c, boolean isBeiJing) {
        // With isBeiJing, this moves the caller's own Calendar back one day, and it stays moved
        // after the return. For example, March 1 becomes February 28 or 29 before the month and
        // day are read.
        if (isBeiJing) {
            c.add(Calendar.DATE, -1);
        }
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);

        return String.format("%d" + wrapper.getString(R.string.oms_mmc_month) + "%d"
                + wrapper.getString(R.string.oms_mmc_day), month, day);
    }

    public static String getStringByInputStream(InputStream ins) {
        try {
            // Decodes as UTF-8. The stream is not closed here, so the caller keeps ownership of
            // it.
            InputStreamReader inputreader = new InputStreamReader(ins, "utf-8");
            BufferedReader buffreader = new BufferedReader(inputreader);
            String line = "";
            StringBuffer result = new StringBuffer("");
            // readLine drops each line terminator and "\n" is added back. So \r\n becomes \n, an
            // empty stream gives "", and any non-empty result ends with "\n".
            while ((line = buffreader.readLine()) != null) {
                result.append(line);
                result.append("\n");
            }
            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage());
            return null;
        }
    }

    /**
     * Colors characters of the string by five character groups, each with its own color resource.
     * The first character is always checked, then the second if the length is 2, or the middle one
     * if the length is 3. A character in no group gets no span, and an empty string makes
     * substring throw StringIndexOutOfBoundsException.
     */
    public static SpannableString getStringColor(Context context, String date) {
        SpannableString spannableString = new SpannableString(date);
        String shangGan = date.substring(0, 1);
        String xiaGan = date.substring(date.length() - 1, date.length());

        if (shangGan.equals("甲") || shangGan.equals("乙") || shangGan.equals("寅") || shangGan.equals("卯")) {
            ForegroundColorSpan what = new ForegroundColorSpan(context.getResources().getColor(R.color.oms_mmc_color_mu));
            spannableString.setSpan(what, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else if (shangGan.equals("丙") || shangGan.equals("丁") || shangGan.equals("巳") || shangGan.equals("午")) {
            ForegroundColorSpan what = new ForegroundColorSpan(context.getResources().getColor(R.color.oms_mmc_color_huo));
            spannableString.setSpan(what, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else if (shangGan.equals("戊") || shangGan.equals("己") || shangGan.equals("丑") || shangGan.equals("辰") || shangGan.equals("未")
                || shangGan.equals("戌")) {
            ForegroundColorSpan what = new ForegroundColorSpan(context.getResources().getColor(R.color.oms_mmc_color_tu));
            spannableString.setSpan(what, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else if (shangGan.equals("庚") || shangGan.equals("辛") || shangGan.equals("申") || shangGan.equals("酉")) {
            ForegroundColorSpan what = new ForegroundColorSpan(context.getResources().getColor(R.color.oms_mmc_color_jin));
            spannableString.setSpan(what, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else if (shangGan.equals("壬") || shangGan.equals("癸") || shangGan.equals("亥") || shangGan.equals("子")) {
            ForegroundColorSpan what = new ForegroundColorSpan(context.getResources().getColor(R.color.oms_mmc_color_shui));
            spannableString.setSpan(what, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // For a one-character string, xiaGan equals the first character and this block is skipped,
        // so that character is colored once.
        if (date.length() == 2) {
            if (xiaGan.equals("甲") || xiaGan.equals("乙") || xiaGan.equals("寅") || xiaGan.equals("卯")) {
                ForegroundColorSpan what = new ForegroundColorSpan(context.getResources().getColor(R.color.oms_mmc_color_mu));
                spannableString.setSpan(what, date.length() - 1, date.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else if (xiaGan.equals("丙") || xiaGan.equals("丁") || xiaGan.equals("巳") || xiaGan.equals("午")) {
                ForegroundColorSpan what = new ForegroundColorSpan(context.getResources().getColor(R.color.oms_mmc_color_huo));
                spannableString.setSpan(what, date.length() - 1, date.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else if (xiaGan.equals("戊") || xiaGan.equals("己") || xiaGan.equals("丑") || xiaGan.equals("辰") || xiaGan.equals("未")
                    || xiaGan.equals("戌")) {
                ForegroundColorSpan what = new ForegroundColorSpan(context.getResources().getColor(R.color.oms_mmc_color_tu));
                spannableString.setSpan(what, date.length() - 1, date.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else if (xiaGan.equals("庚") || xiaGan.equals("辛") || xiaGan.equals("申") || xiaGan.equals("酉")) {
                ForegroundColorSpan what = new ForegroundColorSpan(context.getResources().getColor(R.color.oms_mmc_color_jin));
                spannableString.setSpan(what, date.length() - 1, date.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else if (xiaGan.equals("壬") || xiaGan.equals("癸") || xiaGan.equals("亥") || xiaGan.equals("子")) {
                ForegroundColorSpan what = new ForegroundColorSpan(context.getResources().getColor(R.color.oms_mmc_color_shui));
                spannableString.setSpan(what, date.length() - 1, date.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        if (date.length() == 3) {
            // For three characters only index 1 is checked here, against the same five groups, so
            // the last character stays uncolored.
            String sub = date.substring(1, 2);
            if (sub.equals("甲") || sub.equals("乙") || sub.equals("寅") || sub.equals("卯")) {
                ForegroundColorSpan what = new ForegroundColorSpan(context.getResources().getColor(R.color.oms_mmc_color_mu));
                spannableString.setSpan(what, 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (sub.equals("丙") || sub.equals("丁") || sub.equals("巳") || sub.equals("午")) {
                ForegroundColorSpan what = new ForegroundColorSpan(context.getResources().getColor(R.color.oms_mmc_color_huo));
                spannableString.setSpan(what, 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (sub.equals("戊") || sub.equals("己") || sub.equals("丑") || sub.equals("辰") || sub.equals("未") || sub.equals("戌")) {
                ForegroundColorSpan what = new ForegroundColorSpan(context.getResources().getColor(R.color.oms_mmc_color_tu));
                spannableString.setSpan(what, 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (sub.equals("庚") || sub.equals("辛") || sub.equals("申") || sub.equals("酉")) {
                ForegroundColorSpan what = new ForegroundColorSpan(context.getResources().getColor(R.color.oms_mmc_color_jin));
                spannableString.setSpan(what, 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (sub.equals("壬") || sub.equals("癸") || sub.equals("亥") || sub.equals("子")) {
                ForegroundColorSpan what = new ForegroundColorSpan(context.getResources().getColor(R.color.oms_mmc_color_shui));
                spannableString.setSpan(what, 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * 获取天干颜色
     */
    public static SpannableString getTianganSpannableString(Context wrapper, int tiangan,
                                                     boolean isShowWuXing) {
        String tianganStr = Lunar.getTianGanString(wrapper, tiangan);
        // The stem must be 0–9 for this lookup.
        int wuxing = TIANGAN_WUXING[tiangan];
        SpannableString tianganSpan;
        if (isShowWuXing) {
            tianganSpan = new SpannableString(tianganStr + " ");
            final int colorId = WUXING_COLOR[wuxing];
            final int imgId = WUXING_ICON[wuxing];
            // The color span stops at tianganStr.length(), leaving the added icon space outside
            // it.
            tianganSpan.setSpan(new ForegroundColorSpan(wrapper.getResources().getColor(colorId)), 0, tianganStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ImageSpan span2 = new ImageSpan(wrapper, imgId);
            tianganSpan.setSpan(span2, tianganStr.length(), tianganStr.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            tianganSpan = new SpannableString(tianganStr);
            final int colorId = WUXING_COLOR[wuxing];
            tianganSpan.setSpan(new ForegroundColorSpan(wrapper.getResources().getColor(colorId)), 0, tianganStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return tianganSpan;
    }

    public static String getTimeStr(int hour, int minute) {
        StringBuilder sb = new StringBuilder();
        // Pads each part to two digits, so (9, 5) gives "09:05" and (14, 30) gives "14:30". Values
        // of 10 or more are appended unchanged.
        if (hour < 10) {
            sb.append("0");
        }
        sb.append(hour);
        sb.append(":");
        if (minute < 10) {
            sb.append("0");
        }
        sb.append(minute);
        return sb.toString();
    }

    public static String getVerticalString(String str) {
        char[] array = str.toCharArray();
        int count = str.length();
        String vertical = "";

        // Even indexes go on the first row and odd indexes on the second, so "ABCDEF" gives
        // "ACE\nBDF" and "AB" gives "A\nB". Any other length returns "".
        if (count == 6) {
            vertical = array[0] + "" + array[2] + "" + array[4] + "\n" + array[1] + array[3] + array[5];
        } else if (str.length() == 4) {
            vertical = array[0] + "" + array[2] + "\n" + array[1] + array[3];
        } else if (str.length() == 2) {
            vertical = array[0] + "\n" + array[1];
        }

        return vertical;
    }

    public static String percent(double f, double y) {
        // The percent instance uses the default locale and multiplies by 100. Raising the minimum
        // fraction digits to 2 also lifts the maximum to 2, so the output has exactly two
        // decimals; for example, 1/8 gives "12.50%".
        NumberFormat nf = NumberFormat.getPercentInstance();
        nf.setMinimumFractionDigits(2);
        String rs = nf.format(f / y);
        // A '.' at index 1 means a single integer digit, which gets a leading 0: 3/100 gives
        // "3.00%" and then "03.00%". Locales whose decimal separator is not '.' never get this
        // padding.
        char c = rs.charAt(1);
        String cc = String.valueOf(c);
        if (cc.equals(".")) {
            rs = "0" + rs;
        }
        return rs;
    }

}
