/*
 * Builds almanac results for single days, weeks and months by pairing HuangLiFactory option sets
 * with feast filters and passing them to the shared AlmanacManager. The full, item, part, week and
 * month lookups check AlmanacCache first and store what they compute. The month grid lives in the
 * manager's MONTHCACHE. The feixing, shensha, xingxiu, xingyao, yiji and shichen lookups compute
 * anew on every call. Most paths pass their options through applyCommonOptions, so they share the
 * week start from HolidaySettings and the same fixed flags, and release ends the manager's state
 * and empties the shared cache.
 */
package com.velviria.huangli.util;

import android.content.Context;

import com.velviria.alg.huangli.core.HuangLiFactory;
import com.velviria.alg.lunar.Lunar;
import com.velviria.feast.core.FeastProvider;
import com.velviria.huangli.bean.AlmanacData;
import com.velviria.huangli.bean.CalendarDay;
import com.velviria.huangli.cache.AlmanacCache;
import com.velviria.huangli.contants.CommonData;
import com.velviria.huangli.contants.HuangLiConstants;

import java.util.Calendar;
import java.util.List;

public class AlmanacDataUtils implements HuangLiConstants {

    /**
     * Process-wide cache shared by every static lookup here; within this class it is emptied only
     * in release.
     */
    private static final AlmanacCache cache = AlmanacCache.getInstance();

    /**
     * Copies the five holiday category switches from HolidaySettings onto a default feast options
     * object, so each call reflects the current preferences; getPartData later turns four of them
     * off again.
     */
    private static FeastProvider.FeastOptions buildFeastOptions(Context context) {
        FeastProvider.FeastOptions options = FeastProvider.getDefaultOptions();
        options.isDao = HolidaySettings.getJrDaoJiao(context);
        options.isFo = HolidaySettings.getJrFojiao(context);
        options.isInternational = HolidaySettings.getJrInternational(context);
        options.isTraditional = HolidaySettings.getJrTraditional(context);
        options.isNative = HolidaySettings.getJrNative(context);
        return options;
    }

    /**
     * Mutates and returns the same options object it receives. Three flags are switched on
     * unconditionally and the first day of the week comes from HolidaySettings. The weekend is
     * replaced with the Hong Kong default only when the country resolved from valueOf(0) is HK.
     */
    private static HuangLiFactory.Options applyCommonOptions(Context context,
        HuangLiFactory.Options options) {
        CommonData.Settings.Country country = CommonData.Settings.Country.valueOf(0);
        options.isFujiu = true;
        options.isTanbing = true;
        options.isFenghuangQilin = true;
        options.firstDayOfWeek = HolidaySettings.getWeekHead(context);
        if (country == CommonData.Settings.Country.HK) {
            options.weekend = HuangLiFactory.getDefaultHKOptions().weekend;
        }
        return options;
    }

    /**
     * Month is zero-based as in Calendar.MONTH, so January 2024 is cached under "2024-0". A hit
     * returns the same array instance, so a caller that changes cells changes the cached grid too.
     */
    public static CalendarDay[][] buildMonthMonthDayInfo(Context context, int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Only year, month and day are set; the time-of-day fields keep the current time from
        // getInstance.
        calendar.set(year, month, 1);
        String key = year + "-" + month;
        CalendarDay[][] is = getFactory(context).MONTHCACHE.get(key);
        if (null != is) {
            return is;
        }

        CalendarDay[][] calendarDays = getMonthCalendar(context, calendar);
        getFactory(context).MONTHCACHE.put(key, calendarDays);
        return calendarDays;
    }

    /**
     * Delegates with the calendar's year and zero-based month, so any day of a month maps to the
     * same cached grid.
     */
    public static CalendarDay[][] buildMonthMonthDayInfo(Context context, Calendar calendar) {
        return buildMonthMonthDayInfo(context, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
    }

    public static AlmanacManager getFactory(Context context) {
        return AlmanacManager.getInstance(context);
    }

    /**
     * Computed on every call without caching, using a newly constructed FeastOptions rather than
     * the preference-based ones from buildFeastOptions.
     */
    public static AlmanacData getFeixingData(Context context, Calendar calendar) {
        AlmanacManager manager = getFactory(context);
        HuangLiFactory.Options options = HuangLiFactory.getDefaultOptions();
        options.isFeixing = true;
        AlmanacManager.AlmanacParams amanacParams = new AlmanacManager.AlmanacParams(
            applyCommonOptions(context, options));
        return manager.getAlmanacData(calendar, amanacParams, new FeastProvider.FeastOptions());
    }

    public static int[] getFeixingYM(Context context, Lunar lunar) {
        FeixingTable feixingTable = FeixingTable.getInstance(context);
        return feixingTable.getFeixingYM(lunar);
    }

    public static AlmanacData getFullData(Context context, Calendar calendar) {
        return getFullData(context, calendar, true);
    }

    /**
     * A cached day entry is returned whatever putCache says. Otherwise the method builds full
     * options with JD and PengZhuBaiJi enabled and feasts from the user's switches. With putCache
     * false the result is returned but not stored, so the next call computes it again.
     */
    public static AlmanacData getFullData(Context context, Calendar calendar, boolean putCache) {
        AlmanacData data = cache.getCachedDayData(calendar);
        if (null != data) {
            return data;
        }

        AlmanacManager manager = getFactory(context);
        HuangLiFactory.Options options = HuangLiFactory.getDefaultFullOptions(1);
        HuangLiFactory.Options options2 = applyCommonOptions(context, options);
        AlmanacManager.AlmanacParams amanacParams = new AlmanacManager.AlmanacParams(options2);
        amanacParams.isJD = true;
        amanacParams.isPengZhuBaiJi = true;

        String param = "[optins] " + amanacParams.options.isFenghuangQilin;
        AlmanacData full = manager.getAlmanacData(calendar, amanacParams, buildFeastOptions(context));
        if (putCache) {
            cache.putCachedDayDatas(calendar, full);
        }
        return full;
    }

    /**
     * Same flow as getFullData but with default options, no JD or PengZhuBaiJi extras, and storage
     * through the separate item-cache methods rather than the day-data ones.
     */
    public static AlmanacData getItemData(Context context, Calendar calendar) {
        AlmanacData data = cache.getCachedItemData(calendar);
        if (null != data) {
            return data;
        }

        AlmanacManager manager = getFactory(context);
        HuangLiFactory.Options options = HuangLiFactory.getDefaultOptions();
        options = applyCommonOptions(context, options);
        AlmanacManager.AlmanacParams amanacParams = new AlmanacManager.AlmanacParams(options);
        data = manager.getAlmanacData(calendar, amanacParams, buildFeastOptions(context));
        cache.putCachedItemDatas(calendar, data);
        return data;
    }

    /**
     * Fills a 6x7 grid row by row, with rows = size / 7. A 35-entry list fills rows 0 to 4 and
     * leaves row 5 null, and a 36-entry list would ignore the last entry. Cells for days outside
     * the requested month also stay null, so callers must null-check every cell.
     */
    public static CalendarDay[][] getMonthCalendar(Context context, Calendar calendar) {
        List<AlmanacData> lists = getMonthDatas(context, calendar);

        CalendarDay[][] calendarDays = new CalendarDay[6][7];
        int size = lists.size();
        int week = size / 7;
        int ix = 0;

        Calendar today = Calendar.getInstance();
        // Zero-based current month, compared with each cell's month for isDecorBG below.
        int now_month = today.get(Calendar.MONTH);

        for (int i = 0; i < week; i++) {
            for (int j = 0; j < 7; j++) {
                AlmanacData data = lists.get(ix++);
                CalendarDay day = new CalendarDay();
                day.solarYear = data.solarYear;
                day.solarMonth = data.solarMonth;
                day.solarDay = data.solarDay;
                day.cyclicalDayStr = data.cyclicalDayStr;
                day.lunarDayStr = data.lunarDayStr;
                day.isWeekEnd = data.isWeekEnd;
                day.isTiaoXiu = data.isTiaoXiu;
                day.isPublicHoliday = data.isPublicHoliday;

                Calendar solar = data.solar;
                // Only days in the same month as the requested calendar get a cell; the leading
                // and trailing days of neighbouring months are dropped.
                if (CalendarUtils.isSameMonth(calendar, solar)) {
                    // Compared against the real current date, so this is true in at most one cell
                    // and only when the current month is shown.
                    day.isToday = CalendarUtils.isSameDay(today, data.solar);
                    int date = solar.get(Calendar.DATE);
                    int month = solar.get(Calendar.MONTH);
                    // Marks day 1 when the shown month is not the current one. Viewing March while
                    // today is in May gives the March 1 cell isDecorBG true, while viewing May
                    // marks no cell.
                    day.isDecorBG = (now_month != month && date == 1);
                    // The top-right marker follows public holidays and adjusted working days.
                    day.isDecorTR = data.isPublicHoliday || data.isTiaoXiu;
                    calendarDays[i][j] = day;
                }
            }
        }
        return calendarDays;
    }

    /**
     * Returns the cached list for the month if present. Otherwise it asks the manager for month
     * data with JD and PengZhuBaiJi off and isMonth on, then stores it. getMonthCalendar reads
     * this list in whole weeks of seven.
     */
    public static List<AlmanacData> getMonthDatas(Context context, Calendar calendar) {
        List<AlmanacData> lists = cache.getCachedMonthDatas(calendar);
        if (null != lists) {
            return lists;
        }
        long s2 = System.currentTimeMillis();

        AlmanacManager manager = getFactory(context);
        HuangLiFactory.Options options = HuangLiFactory.getDefaultOptions();
        options = applyCommonOptions(context, options);
        AlmanacManager.AlmanacParams amanacParams = new AlmanacManager.AlmanacParams(options);
        amanacParams.isJD = false;
        amanacParams.isPengZhuBaiJi = false;
        amanacParams.isMonth = true;
        lists = manager.getMonthAlmanacDatas(calendar, amanacParams, buildFeastOptions(context));
        cache.putCachedMonthDatas(calendar, lists);

        long s3 = System.currentTimeMillis();
        String param = "Month almanacdata cost: " + (s3 - s2);
        return lists;
    }

    /**
     * Looks first in the full day cache by calendar, so an existing full result is reused, then
     * under a separate "part" key. The reduced result is stored under that key rather than through
     * the calendar-based entry that getFullData reads.
     */
    public static AlmanacData getPartData(Context context, Calendar calendar) {
        AlmanacData data = null;
        String key = AlmanacCache.makeKey("part", calendar);
        if (null == (data = cache.getCachedDayData(calendar))) {
            data = cache.getCachedDayData(key);
        }
        if (null != data) {
            return data;
        }

        AlmanacManager manager = getFactory(context);
        HuangLiFactory.Options options = HuangLiFactory.getDefaultOptions();
        options = applyCommonOptions(context, options);
        AlmanacManager.AlmanacParams amanacParams = new AlmanacManager.AlmanacParams(options);

        String param = "[optins] " + amanacParams.options.isFenghuangQilin;

        // Turns off two of the three flags that applyCommonOptions just set; isTanbing stays on.
        amanacParams.options.isFenghuangQilin = false;
        amanacParams.options.isFujiu = false;

        // Starts from the user's switches but clears four categories, so only the traditional
        // switch from HolidaySettings can still add holidays.
        FeastProvider.FeastOptions feastOptions = buildFeastOptions(context);
        feastOptions.isDao = false;
        feastOptions.isFo = false;
        feastOptions.isInternational = false;
        feastOptions.isNative = false;
        data = manager.getAlmanacData(calendar, amanacParams, feastOptions);
        cache.putCachedDayDatas(key, data);
        return data;
    }

    public static AlmanacData getShenShaData(Context context, Calendar calendar) {
        AlmanacManager manager = getFactory(context);
        HuangLiFactory.Options options = HuangLiFactory.getDefaultOptions();
        options.isJixiongshen = true;
        AlmanacManager.AlmanacParams amanacParams = new AlmanacManager.AlmanacParams(
            applyCommonOptions(context, options));
        return manager.getAlmanacData(calendar, amanacParams, new FeastProvider.FeastOptions());
    }

    /**
     * Unlike the other lookups, these options skip applyCommonOptions, so the week start and the
     * three extra flags stay as getDefaultOptions sets them. Feast options are the library
     * defaults, and the result is not cached.
     */
    public static AlmanacData getShichenXiongji(Context context, Calendar calendar) {
        AlmanacManager manager = getFactory(context);
        HuangLiFactory.Options options = HuangLiFactory.getDefaultOptions();
        options.isShichenxiongji = true;
        AlmanacManager.AlmanacParams params = new AlmanacManager.AlmanacParams(options);
        params.isJD = true;
        return manager.getAlmanacData(calendar, params, FeastProvider.getDefaultOptions());
    }

    /**
     * Cached per calendar through the week-cache methods; the span of days returned is decided by
     * getWeekAlmanacDatas.
     */
    public static List<AlmanacData> getWeekDatas(Context context, Calendar calendar) {
        List<AlmanacData> lists = cache.getCachedWeekDatas(calendar);
        if (null != lists) {
            return lists;
        }
        AlmanacManager manager = getFactory(context);
        HuangLiFactory.Options options = HuangLiFactory.getDefaultOptions();
        options = applyCommonOptions(context, options);
        AlmanacManager.AlmanacParams amanacParams = new AlmanacManager.AlmanacParams(options);
        lists = manager.getWeekAlmanacDatas(calendar, amanacParams, buildFeastOptions(context));
        cache.putCachedWeekDatas(calendar, lists);
        return lists;
    }

    /**
     * Turns on xingshen and jianchu for a single computation that is not cached.
     */
    public static AlmanacData getXingxiuData(Context context, Calendar calendar) {
        AlmanacManager manager = getFactory(context);
        HuangLiFactory.Options options = HuangLiFactory.getDefaultOptions();
        options.isXingshen = true;
        options.isJianchu = true;
        AlmanacManager.AlmanacParams amanacParams = new AlmanacManager.AlmanacParams(
            applyCommonOptions(context, options));
        return manager.getAlmanacData(calendar, amanacParams, new FeastProvider.FeastOptions());
    }

    /**
     * Turns on four flags together; uncached, with a new FeastOptions instance instead of the
     * user's switches.
     */
    public static AlmanacData getXingyaoData(Context context, Calendar calendar) {
        AlmanacManager manager = getFactory(context);
        HuangLiFactory.Options options = HuangLiFactory.getDefaultOptions();
        options.isJixiongshen = true;
        options.isJianlu = true;
        options.isLiuyao = true;
        options.isJinfujig = true;
        AlmanacManager.AlmanacParams amanacParams = new AlmanacManager.AlmanacParams(
            applyCommonOptions(context, options));
        return manager.getAlmanacData(calendar, amanacParams, new FeastProvider.FeastOptions());
    }

    /**
     * Adds only the isYiji flag on top of the default and common options, and computes it on every
     * call.
     */
    public static AlmanacData getYiJiData(Context context, Calendar calendar) {
        AlmanacManager manager = getFactory(context);
        HuangLiFactory.Options options = HuangLiFactory.getDefaultOptions();
        options.isYiji = true;
        AlmanacManager.AlmanacParams amanacParams = new AlmanacManager.AlmanacParams(
            applyCommonOptions(context, options));
        return manager.getAlmanacData(calendar, amanacParams, new FeastProvider.FeastOptions());
    }

    /**
     * Calls the manager's release and then empties AlmanacCache, so later full, item, part, week
     * and month lookups served from it are computed again.
     */
    public static void release(Context context) {
        getFactory(context).release();
        cache.clearCachedDatas();
    }

}
