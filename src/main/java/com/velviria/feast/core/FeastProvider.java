/*
 * Works out which festivals fall on a given day and marks the day's rest or make-up-work status. A
 * lazily created singleton loads festival entries once per year and holiday type, then reads a
 * line-based holiday table. The entries go into per-month lists for solar dates, lunar dates and
 * week-based dates, plus one list for solar-term festivals. getFeast checks the day against each
 * list, filtered by the FeastOptions flags. It then applies the holiday table last, so the table
 * overrides the earlier weekend and festival holiday flags. release() drops all the lists and
 * clears the singleton so the next getInstance call builds a fresh one.
 */
package com.velviria.feast.core;

import com.velviria.alg.huangli.db.HuangLiDatabaseManager;
import com.velviria.alg.huangli.core.HuangLi;
import com.velviria.alg.huangli.core.HuangLiFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FeastProvider {

    /**
     * 单例对象
     */
    private static volatile FeastProvider instance;
    /**
     * 公历节日
     */
    private List<FeastEntry>[] solarFestivals;
    /**
     * 农历节日
     */
    private List<FeastEntry>[] lunarFestivals;
    /**
     * 按阳历月份中第几周的星期几计算的节日
     */
    private List<FeastEntry>[] weekFestivals;
    /**
     * 节气节日
     */
    private List<FeastEntry> jieQiFestivals;
    /**
     * 节假日信息
     */
    private List<String> holidayLines;

    /**
     * Both stay -1 until the constructor sets them, and they are never changed afterwards, so
     * init() always reloads for the values given at construction.
     */
    private int year = -1;
    private int holidayType = -1;

    /**
     * 典型的单例
     *
     * @param year 需要计算的年份
     */
    public static FeastProvider getInstance(int year, int holidayType) {
        // Double-checked locking over the volatile field. The arguments only matter on the first
        // call; later calls with another year or holiday type get the existing instance until
        // release() nulls it.
        if (instance == null) {
            synchronized (FeastProvider.class) {
                if (instance == null) {
                    instance = new FeastProvider(year, holidayType);
                }
            }
        }
        return instance;
    }

    private FeastProvider(int year, int holidayType) {
        this.year = year;
        this.holidayType = holidayType;
        init();
    }

    /**
     * 初始化节日数据和节假日表
     */
    @SuppressWarnings("unchecked")
    public void init() {
        // Index i holds month i+1. getFeast indexes the solar and week arrays with
        // huangLi.solarMonth directly, and the lunar array with lunarMonth - 1.
        solarFestivals = new List[12];
        lunarFestivals = new List[12];
        weekFestivals = new List[12];
        jieQiFestivals = new ArrayList<>();
        holidayLines = new ArrayList<>();

        for (int i = 0; i < 12; i++) {
            solarFestivals[i] = new ArrayList<>();
            lunarFestivals[i] = new ArrayList<>();
            weekFestivals[i] = new ArrayList<>();
        }
        // Fills the four collections passed in, selected by holidayType and year.
        HuangLiDatabaseManager.getAllFestivalData(holidayType, year, solarFestivals, lunarFestivals, weekFestivals, jieQiFestivals);


        // 读取节假日文件
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            String holidayFileName = "holiday_" + holidayType + ".txt";
            // The holiday file name depends only on holidayType, e.g. holiday_1.txt, and not on
            // the year.
            File holidayFile = new File(HuangLiDatabaseManager.getManager().getContext().getCacheDir(), holidayFileName);
            // 缓存目录中有节假日文件时优先使用，否则读取 assets 中的文件
            if (holidayFile.exists() && holidayFile.isFile()) {
                is = new FileInputStream(holidayFile);
            } else {
                is = HuangLiDatabaseManager.getManager().getContext().getAssets().open(holidayFileName);
            }
            isr = new InputStreamReader(is);
            br = new BufferedReader(isr);
            String line;
            // Every raw line is kept. Format checks happen later in applyHolidayTable, which skips
            // lines shorter than 9 characters.
            while ((line = br.readLine()) != null) {
                holidayLines.add(line);
            }
        } catch (IOException e) {
            // On a read failure, the lines read so far stay in holidayLines and festival lookup
            // still works.
            e.printStackTrace();
        } finally {
            try {
                if (isr != null) {
                    isr.close();
                }
                if (is != null) {
                    is.close();
                }
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /**
     * After this call the lists of this object are null, so any caller still holding the old
     * instance will fail in getFeast. Callers must fetch a new one through getInstance.
     */
    public void release() {
        for (int i = 0; i < 12; i++) {
            this.solarFestivals[i].clear();
            this.solarFestivals[i] = null;

            this.lunarFestivals[i].clear();
            this.lunarFestivals[i] = null;

            this.weekFestivals[i].clear();
            this.weekFestivals[i] = null;
        }
        this.jieQiFestivals.clear();
        this.jieQiFestivals = null;

        this.holidayLines.clear();
        this.holidayLines = null;

        instance = null;
    }

    /**
     * 根据日期和地区等参数来计算当天拥有的节日
     *
     * @param huangLi     掌管了日期
     * @param option 满足一些地区
     */
    public List<Feast> getFeast(HuangLi huangLi, FeastOptions option) {
        List<Feast> feastList = new ArrayList<>();

        // 如果是周末默认是节假日，后续会判断是否需要补班
        if (huangLi.isWeekEnd) {
            // A weekend starts as a holiday. applyHolidayTable, run at the end of getFeast, can
            // turn it back into a working day.
            huangLi.isHoliday = true;
        }
        boolean isLastWeek = huangLi.isLastWeek;
        // 阳历计算，获取当天是周几，第几周
        int solarDayOfWeek = huangLi.week;
        int solarWeekOfMonth = huangLi.weekOfMonth;

        // 国际，或者是国内阳历计算节日
        if (option.isInternational || option.isNative) {
            int solarDay = huangLi.solarDay;
            List<FeastEntry> solarFeastList = solarFestivals[huangLi.solarMonth];
            for (int i = 0; i < solarFeastList.size(); i++) {
                FeastEntry feastEntry = solarFeastList.get(i);
                // felType 0 is gated by isInternational and felType 1 by isNative. Other felType
                // values in the solar list pass whenever the outer condition is true.
                if (feastEntry.felType == 0 && !option.isInternational) continue;
                if (feastEntry.felType == 1 && !option.isNative) continue;
                if (solarDay != feastEntry.mDay) continue;
                addMatchingFeast(feastList, huangLi, feastEntry);
            }

            // 特殊节日，复活节又是在一个范围内，所以只能特殊处理
            if (option.isInternational) {
                // Easter calculation for current year
                if (huangLi.solarMonth == 2 || huangLi.solarMonth == 3) {
                    // Easter only falls in March or April, so it is computed only when solarMonth
                    // is 2 or 3. The returned month is 1-based, hence the -1.
                    int[] easter = calculateEaster(huangLi.solarYear);
                    if (easter[0] - 1 == huangLi.solarMonth && easter[1] == huangLi.solarDay) {
                        addEasterFeast(feastList, huangLi);
                    }
                }
            }
        }
        // 农历相关节日计算(非闰月才生效)
        boolean isLeapMonth = huangLi.isLeapMonth;
        int lunarDay = huangLi.lunarDay;
        int lunarMonth = huangLi.lunarMonth;
        boolean isLastDay = huangLi.maxLunarDays == lunarDay;
        // Lunar festivals are skipped entirely in a leap month, so a festival on e.g. the 5th day
        // of the 5th month is not repeated in a leap 5th month.
        if (!isLeapMonth && (option.isTraditional || option.isDao || option.isFo)) {
            List<FeastEntry> lunarFeastList = lunarFestivals[lunarMonth - 1];
            for (int i = 0; i < lunarFeastList.size(); i++) {
                FeastEntry feastEntry = lunarFeastList.get(i);
                if (feastEntry.felType == 2) {
                    if (!option.isTraditional) continue;
                } else if (feastEntry.felType == 3) {
                    if (!option.isDao) continue;
                } else if (feastEntry.felType == 4) {
                    if (!option.isFo) continue;
                }
                boolean a = (lunarDay == feastEntry.mDay);
                // 日期在三十及以后的节日，在当月最后一天也算
                boolean b = (isLastDay && feastEntry.mDay / 10 == 3);
                // 大小月的判断。
                if (a || b) {
                    addMatchingFeast(feastList, huangLi, feastEntry);
                }
            }
        }
        // 按第几周的星期几计算的公历节日
        if (option.isInternational || option.isNative) {
            List<FeastEntry> weekFeastList = weekFestivals[huangLi.solarMonth];
            for (FeastEntry feastEntry : weekFeastList) {
                if (feastEntry.felType == 0 && !option.isInternational) continue;
                if (feastEntry.felType == 1 && !option.isNative) continue;
                // mDay encodes week*10 + weekday. For example, 25 means weekday 5 of week 2; it is
                // compared with huangLi.week and huangLi.weekOfMonth.
                int sDay = feastEntry.mDay % 10;
                if (solarDayOfWeek != sDay) continue;
                int sWeek = feastEntry.mDay / 10;
                // Week 5 also matches the last week of the month, but only on a weekend day, so a
                // weekend entry with week 5 still lands in months with only four such weeks.
                if (solarWeekOfMonth == sWeek || (huangLi.isWeekEnd && sWeek == 5 && isLastWeek)) { // 第5周表示当月最后一周的周末
                    addMatchingFeast(feastList, huangLi, feastEntry);
                }
            }
        }

        // 节气节日
        int jie = huangLi.jie;
        // jie is -1 on days that are not a solar term. Otherwise it is compared with the entry's
        // mDay, which holds the solar-term number.
        if (jie != -1) {
            for (FeastEntry feastEntry : jieQiFestivals) {
                if (feastEntry.felType == 0 && !option.isInternational) continue;
                if (feastEntry.felType == 1 && !option.isNative) continue;
                if (feastEntry.felType == 2 && !option.isTraditional) continue;
                if (feastEntry.felType == 3 && !option.isDao) continue;
                if (feastEntry.felType == 4 && !option.isFo) continue;
                if (jie == feastEntry.mDay) {
                    addMatchingFeast(feastList, huangLi, feastEntry);
                }
            }
        }

        // 根据节假日表标记放假和调休
        applyHolidayTable(huangLi);

        // sort
        Collections.sort(feastList);
        return feastList;
    }

    /**
     * 年份满足条件时添加节日
     */
    private void addMatchingFeast(List<Feast> feastList, HuangLi huangLi, FeastEntry feastEntry) {
        int begin = feastEntry.begin;
        int end = feastEntry.end;
        int feastSolarYear = huangLi.solarYear;
        // begin and end are inclusive, so an entry with begin 1949 and end 1949 matches only in
        // 1949.
        if (feastSolarYear >= begin && feastSolarYear <= end) {
            int id = feastEntry.id;
            int level = feastEntry.level;
            int felType = feastEntry.felType;
            int dateType = feastEntry.dateType;
            String name = feastEntry.name;
            Feast feast = new Feast(id, level, felType, dateType, name);
            // Level 0 marks a festival that is a day off.
            if (level == 0) huangLi.isHoliday = true; // 如果节日是一个假期，那么就标记
            if (HuangLiFactory.DEBUG) {
                String message = "[feast]feast= " + feast;
            }
            feastList.add(feast);
        } else {
            if (HuangLiFactory.DEBUG) {
                String message = "[feast]年份不满足条件:" + feastSolarYear + "::" + feastEntry;
            }
        }
    }

    /**
     * Easter has no table entry, so it is built here. It is level 3 by default, but a day off at
     * level 0 when holidayType is 1.
     */
    private void addEasterFeast(List<Feast> feastList, HuangLi huangLi) {
        int level = 3;
        if (holidayType == 1) {
            huangLi.isHoliday = true;
            level = 0;
        }
        Feast easterFeast = new Feast(180, level, 0, 0, "复活节");
        feastList.add(easterFeast);
    }

    /**
     * 计算复活节，返回 {月, 日}
     */
    private int[] calculateEaster(int year) {
        // Traced for 2024: y=124, a=10, b=31, c=3, d=111%29=24, e=162%7=1, f=25-24-1=0. That takes
        // the f==0 branch and gives March 31.
        int y = year - 1900;
        // 复活节 A=年份除以19的余数, B=年份除4的商, C=A*7+1除以19的商, D=A*11+4-C除以29的余数,
        // E=年份+B+31-D除以7的余数 F=25-D-E
        // F>0,(4,F)  F<0,(3,31+F)  F=0,(3,31)
        int a = y % 19;
        int b = y / 4;
        int c = (a * 7 + 1) / 19;
        int d = (a * 11 + 4 - c) % 29;
        int e = (y + b + 31 - d) % 7;
        int f = 25 - d - e;
        int month;
        int day;
        if (f == 0) {
            month = 3;
            day = 31;
        } else {
            if (f >= 0) {
                month = 4;
                day = f;
            } else {
                month = 3;
                day = 31 + f;
            }
        }
        return new int[]{month, day};
    }

    /**
     * 获取放假信息
     */
    private void applyHolidayTable(HuangLi huangLi) {
        // 年月日逐位转为字符
        int solarYear = huangLi.solarYear;
        // Adding 48 turns each digit into its ASCII character, so 2024 becomes '2','0','2','4'
        // without building a String. The year is split into four digits from the lowest up.
        char sy0 = (char) (solarYear % 10 + 48);
        solarYear /= 10;
        char sy1 = (char) (solarYear % 10 + 48);
        solarYear /= 10;
        char sy2 = (char) (solarYear % 10 + 48);
        solarYear /= 10;
        char sy3 = (char) (solarYear + 48);

        // solarMonth is 0-based, so one is added to match the file's 01..12 month field. It is
        // then split into two digits, so May becomes '0','5'.
        int solarMonth = huangLi.solarMonth + 1;
        char sm1 = (char) (solarMonth / 10 + 48);
        char sm0 = (char) (solarMonth % 10 + 48);

        int solarDay = huangLi.solarDay;
        char sd1 = (char) (solarDay / 10 + 48);
        char sd0 = (char) (solarDay % 10 + 48);

        for (String line : holidayLines) {
            if (line.length() < 9) {
                continue;
            }
            char c0 = line.charAt(0);
            char c1 = line.charAt(1);
            char c2 = line.charAt(2);
            char c3 = line.charAt(3);
            char c4 = line.charAt(4);
            char c5 = line.charAt(5);
            char c6 = line.charAt(6);
            char c7 = line.charAt(7);
            // The first 8 characters must be the date as yyyyMMdd, e.g. 20240501. The ninth
            // character gives the status.
            if (c0 == sy3 && c1 == sy2 && c2 == sy1 && c3 == sy0 && c4 == sm1 && c5 == sm0
                    && c6 == sd1 && c7 == sd0) {
                // '0' marks a public holiday. Any other ninth character marks a make-up working
                // day, which clears isHoliday even on a weekend.
                if (line.charAt(8) == '0') {
                    huangLi.isHoliday = true;
                    huangLi.isPublicHoliday = true;
                } else {
                    huangLi.isHoliday = false;
                    huangLi.isTiaoXiu = true;
                }
                // Only the first line matching the date is applied.
                break;
            }
        }
    }

    /**
     * Each flag lets through one felType in getFeast: 0 international, 1 native, 2 traditional, 3
     * Dao, 4 Fo.
     */
    public static class FeastOptions {
        public boolean isInternational;
        public boolean isNative;
        public boolean isTraditional;
        public boolean isFo;
        public boolean isDao;

        @Override
        public String toString() {
            return "Options{" +
                    "isInternational=" + isInternational +
                    ", isNative=" + isNative +
                    ", isTraditional=" + isTraditional +
                    ", isFo=" + isFo +
                    ", isDao=" + isDao +
                    '}';
        }
    }

    /**
     * 获取默认的节日配置
     *
     * @return 国内节日和传统节日
     */
    public static FeastOptions getDefaultOptions() {
        // Only native and traditional are on. International, Fo and Dao stay at the boolean
        // default false.
        FeastOptions options = new FeastOptions();
        options.isNative = true;
        options.isTraditional = true;
        return options;
    }

    /**
     * 获取默认所有的选中项，也就是都选中
     */
    public static FeastOptions getDefaultFullOptions() {
        // Starts from the defaults and switches on the remaining three flags, so all five are
        // true.
        FeastOptions options = getDefaultOptions();
        options.isInternational = true;
        options.isFo = true;
        options.isDao = true;
        return options;
    }
}
