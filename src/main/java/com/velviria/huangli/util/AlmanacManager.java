/*
 * Turns the raw HuangLi day values from HuangLiFactory into display-ready AlmanacData by filling
 * it with localized names, labels and colored text. A lazily created singleton loads name arrays,
 * the data factory, a feast provider and a set of unlocked picture ids once, when it is
 * constructed. getAlmanacData fills one day's record, and its flags in AlmanacParams and the query
 * options decide which sections are computed. The month and week methods get a list of HuangLi
 * from the factory and pass each day through buildAlmanacItem, which also picks the short label
 * for a day cell. release nulls the factory, provider and id set and drops the singleton
 * reference, so a released instance must not be used again.
 */
package com.velviria.huangli.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.LruCache;

import com.velviria.alg.huangli.HuangLiDateUtils;
import com.velviria.alg.huangli.core.HuangLi;
import com.velviria.alg.huangli.core.HuangLiFactory;
import com.velviria.alg.huangli.manager.HuangLiManager;
import com.velviria.alg.lunar.Lunar;
import com.velviria.alg.lunar.LunarCache;
import com.velviria.alg.lunar.LunarConverter;
import com.velviria.feast.core.Feast;
import com.velviria.feast.core.FeastProvider;
import com.velviria.huangli.R;
import com.velviria.huangli.bean.AlmanacData;
import com.velviria.huangli.bean.CalendarDay;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import oms.mmc.data.DataFileLoader;

/**
 * 黄历数据管理，负责计算并组装黄历显示需要的数据
 */
public class AlmanacManager {
    private Context appContext;//应用程序上下文
    private HuangLiFactory huangLiFactory;//黄历数据工厂
    private FeastProvider feastProvider;
    /**
     * Holds -1 until init runs. init then reduces it to 0 or 1, and that value picks both the
     * factory and the feast provider.
     */
    private int resConfigCode = -1;
    /**
     * init sets this to 0 and passes it with the config code to getFestival.
     */
    private int festivalMode = -1;//节日类型
    private String[] tianGanNames;//天干
    private String[] diZhiNames;//地支

    /**
     * volatile so that the double-checked read in getInstance sees a fully constructed object.
     */
    private static volatile AlmanacManager instance;
    /**
     * An LRU cache of CalendarDay grids keyed by string. The constructor sets its capacity to 2048
     * entries, and in this class it is only emptied, by release.
     */
    public LruCache<String, CalendarDay[][]> MONTHCACHE;
    private SimpleDateFormat timeFormat;
    private CalendarDataHelper resolver;
    /**
     * Ids allowed to show a picture, loaded in init. getAlmanacData checks festival ids against it
     * directly and solar-term ids after adding 900.
     */
    private HashSet<Integer> unlockedCaiTuIds;

    /**
     * These four private helpers delegate resource lookups to ResUtils so the class reads strings
     * and arrays through one path.
     */
    private String getStringRes(int id) {
        return ResUtils.getString(id);
    }

    private String getFormattedString(int id, Object... formatArgs) {
        return ResUtils.getString(id, formatArgs);
    }

    private String[] getStringArrayRes(int id) {
        return ResUtils.getStringArray(id);
    }

    private int[] getIntRes(int id) {
        return ResUtils.getIntArray(id);
    }

    /**
     * 日志输出（当前为空实现）
     *
     * @param msg 传入的消息字符串
     */
    public static void log(String msg) {
    }

    /**
     * 获得干支名称，天干与地支以#分隔
     *
     * @param cyclicalCode 干支代码
     * @return 干支
     */
    public static String getCyclicalString2(int cyclicalCode) {
        // Splits the cyclical code into a stem index and a branch index through Lunar and joins
        // the two names with '#'. This is the same format formatCyclicalName gives, but here both
        // arrays are read from resources on every call.
        String tianGan = ResUtils.getStringArray(R.array.oms_mmc_tian_gan)[Lunar.getTianGanIndex(cyclicalCode)];
        String diZhi = ResUtils.getStringArray(R.array.oms_mmc_di_zhi)[Lunar.getDiZhiIndex(cyclicalCode)];
        return tianGan + "#" + diZhi;
    }

    /**
     * 计算当日各时辰的干支
     *
     * @param year
     * @param month
     * @param day
     */
    public static String[] getCyclicalTimesArray(int year, int month, int day) {
        // Samples the day at 13 moments. Slots 0 to 11 use hours 0, 2, …, 22 and slot 12 uses 23,
        // all at minute 18, so slot 3 is 06:18. Each moment is converted to lunar and its hour
        // cyclical code is named. Seconds and millis keep the current clock values because set
        // does not clear them.
        Calendar calendar = Calendar.getInstance();
        String[] cs = new String[13];
        int lhour;
        for (int i = 0; i < 13; i++) {
            lhour = i == 12 ? 23 : i * 2;
            calendar.set(year, month, day, lhour, 18);
            cs[i] = Lunar.getCyclicalString(LunarConverter.solarToLundar(calendar).getCyclicalTime());
        }
        return cs;
    }

    /**
     * 获取当日时辰干
     *
     * @param year
     * @param month
     * @param day
     */
    public static String[] getCyclicalTimsGanAarry(int year, int month, int day) {
        // Uses the same 13-slot sampling as getCyclicalTimesArray but keeps only the stem name of
        // each hour. getAlmanacData uses it to build the hourly stem row.
        Calendar calendar = Calendar.getInstance();
        String[] cs = new String[13];
        int lhour;
        for (int i = 0; i < 13; i++) {
            lhour = i == 12 ? 23 : i * 2;
            calendar.set(year, month, day, lhour, 18);
            cs[i] = Lunar.getTianGanString(LunarConverter.solarToLundar(calendar).getCyclicalTime());
        }
        return cs;
    }

    /**
     * 私有构造函数，将上下文保存到其中
     *
     * @param context - 上下文对象
     */
    private AlmanacManager(Context context) {
        // Only the application context is kept, so the long-lived singleton does not hold on to
        // the caller's context.
        appContext = context.getApplicationContext();
        MONTHCACHE = new LruCache<>(2048);
        // Cached here so that formatCyclicalName can build names without a resource lookup on each
        // day.
        tianGanNames = getStringArrayRes(R.array.oms_mmc_tian_gan);
        diZhiNames = getStringArrayRes(R.array.oms_mmc_di_zhi);
        timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // Runs last, after the fields above are set. init reads appContext, which must already be
        // assigned.
        init();
    }

    /**
     * 初始化黄历数据工厂及节日处理器
     */
    private synchronized void init() {
        // Any nonzero locale code is folded to 1 below, so, for example, a code of 3 loads the
        // same data and feasts as a code of 1.
        resConfigCode = LocaleUtil.getResConfigCode(appContext);
        festivalMode = 0;
        resolver = new CalendarDataHelper(appContext);
        // 配置码不为0时，一律使用配置码1
        if (0 != resConfigCode) {
            resConfigCode = 1;
        }

        //初始化黄历管理类操作所需要的信息
        HuangLiManager.initManager(appContext);
        // The factory asks for data by path, and each path is read from inside the bundled data
        // file. Any exception is turned into a null stream for the factory to handle.
        huangLiFactory = HuangLiFactory.getInstance(resConfigCode,
                // 数据源：从数据文件中读取输入流
                new HuangLiFactory.InputStreamProvider() {
                    @Override
                    public InputStream onObtainInputStream(String filePath) {
                        try {
                            return DataFileLoader.getInputStream(appContext, "data_hlwfestival.dt", filePath);
                        } catch (Exception e) {
                            return null;
                        }
                    }
                });

        // 获取对应的节日处理器
        feastProvider = huangLiFactory.getFestival(resConfigCode, festivalMode);
        unlockedCaiTuIds = new HashSet<>();
        // Copies the int resource array into the set so that later checks are hash lookups, and
        // duplicates collapse into one entry.
        for (int id : getIntRes(R.array.almanac_caitu_ids_unlock)) {
            unlockedCaiTuIds.add(id);
        }
    }

    /**
     * 判断是否为节气或节日
     *
     * @param caituId 财图id
     * @return 如果是节气或节日, 返回TRUE, 否则返回 FALSE
     */
    public static boolean hasJieQiOrJieRi(int caituId) {
        // -1 means no picture id and returns false at once. Other ids are compared as decimal
        // strings, so id 905 matches only if the text "905" is an entry in the solar-term or
        // holiday id array.
        boolean isHasJieQiOrJieRi = false;
        if (caituId == -1) {
            return false;
        }
        String[] solarTerms = ResUtils.getStringArray(R.array.solar_terms_id);
        String[] bigHolidays = ResUtils.getStringArray(R.array.big_holiday_id);
        if (Arrays.asList(solarTerms).contains(String.valueOf(caituId))) {
            isHasJieQiOrJieRi = true;
        } else if (Arrays.asList(bigHolidays).contains(String.valueOf(caituId))) {
            isHasJieQiOrJieRi = true;
        }
        return isHasJieQiOrJieRi;
    }

    /**
     * 根据当前数据、参数条件、节日数据、农历日期（月期）数据 来组织并返回黄历显示需要的数据结构
     *
     * @return 当前日期的AlmanacData黄历显示需要的数据结构
     */
    private AlmanacData buildAlmanacItem(HuangLi hl, AlmanacParams params, FeastProvider.FeastOptions options, String[] dayStr) {
        long time = System.currentTimeMillis();
        Calendar calendar = hl.solar;
        // The full record is built first. The rest of the method only decides the short
        // lunarDayStr label, by precedence, for month and week cells.
        AlmanacData data = getAlmanacData(calendar, hl, params, options);
        data.isLunarDay = false;
        String lunarDay;
        // 节气
        if (hl.jieqi != -1) {
            lunarDay = Lunar.getJieQiString(hl.jieqi, resolver);
        } else {
            lunarDay = null;
        }
        // With festivals present, the label starts as the first festival's name. The first
        // non-null festival of type 2 wins and ends the loop. Otherwise, if there is a solar term
        // and the first festival is not type 2, the term's name replaces the label. So festivals
        // [A type 1, B type 2] give B, and [A type 1] on a solar-term day gives the term name.
        if (data.festivalList.size() > 0) {
            Feast fc = data.festivalList.get(0);//这一天的节日数据
            data.lunarDayStr = fc.name;//表示这一天是什么
            for (Feast f : data.festivalList) {
                if (f == null) {
                    continue;
                }
                if (f.festivalType == 2) {
                    lunarDay = f.name;
                    data.lunarDayStr = lunarDay;
                    break;
                } else if (!TextUtils.isEmpty(lunarDay) && 2 != fc.festivalType) {
                    data.lunarDayStr = lunarDay;
                }
            }
        } else {
            // With no festival and no solar term, the cell shows the lunar month name on day 1 and
            // the lunar day name on any other day, and isLunarDay marks that case.
            if (TextUtils.isEmpty(lunarDay)) {
                // 农历某天,某月 1. 是否节气 2. 是否农历节日 3. 农历某天,某月
                // 设置某天为农历某月
                data.isLunarDay = true;
                if (data.lunarDay == 1) {
                    // lunarMonth is 1-based. Indices below 12 read the normal month names, and
                    // larger ones read the leap-month array shifted down by 12.
                    int index = data.lunarMonth - 1;
                    // Worked example: lunarMonth 5 gives index 4 and reads the normal month names.
                    // lunarMonth 14 gives index 13 and reads leap-month entry 1.
                    if (index < 12) {
                        lunarDay = getStringArrayRes(R.array.oms_mmc_lunar_month)[index];
                    } else {
                        lunarDay = getStringArrayRes(R.array.oms_mmc_leap_month)[index - 12];
                    }
                } else {
                    // dayStr is 0-based while lunarDay starts at 1, so lunar day 15 reads
                    // dayStr[14].
                    lunarDay = dayStr[data.lunarDay - 1];//没有任务节气，只有一个月的某一天
                }
            }
            //设置月表顶部每日格子的农历日标题
            data.lunarDayStr = lunarDay;
        }
        //如果有三伏，显示三伏
        String jiufu = getJiuFu(data.fujiu);//截取前两个字
        if (!TextUtils.isEmpty(jiufu)) {
            data.lunarDayStr = jiufu;
        }
        return data;
    }

    public void close() {
        release();
    }

    /**
     * 当天时，或者具体某一天
     *
     * @param checkCalendar 选择日期
     * @param hl            黄历数据
     * @param params        参数条件
     * @param options       节日选项
     */
    public AlmanacData getAlmanacData(Calendar checkCalendar, HuangLi hl, AlmanacParams params, FeastProvider.FeastOptions options) {
        long time = System.currentTimeMillis();
        // The record is seeded from hl. gan and zhi index the five-element arrays below, so
        // cyclicalDay 25 gives gan 5 and zhi 1.
        AlmanacData data = new AlmanacData(hl);
        int gan = data.cyclicalDay % 10;//日干
        int zhi = data.cyclicalDay % 12;//日支

        /**
         * 农历某天、农历日期
         */
        data.lunarDayStr = Lunar.getLunarDayString(data.lunarDay, resolver);
        // Set in both modes, so month cells always have the day's stem#branch name even though the
        // block below is skipped.
        data.cyclicalDayStr = formatCyclicalName(data.cyclicalDay);
        // 如果是按月的,就不应该加载一些数据
        if (!params.isMonth) {
            data.solarStr = getFormattedString(R.string.almanac_calendar_year_month, data.solarYear, data.solarMonth + 1);//公历的年和月
            data.monthStrEn = getStringArrayRes(R.array.almanac_month_en)[data.solarMonth];
            data.lunarDateStr = Lunar.getLunarDateString(data.lunar);

            data.lunarMonthStr = Lunar.getLunarMonthString(data.lunarMonth, resolver);
            data.lunarYearStr = Lunar.getLunarYearString(data.lunarYear);
            data.cyclicalYearStr = Lunar.getCyclicalString(data.cyclicalYear, resolver);
            data.cyclicalMonthStr = Lunar.getCyclicalString(data.cyclicalMonth, resolver);
            data.cyclicalDayStr = formatCyclicalName(data.cyclicalDay);//日的干支名称
            data.cyclicalTimeStr = Lunar.getCyclicalString(data.cyclicalTime, resolver);
            data.nayinwuxingStr = Lunar.getNaYingWuXingFromCyclica(data.cyclicalDay, resolver);
            // week is 1-based, so week 1 reads entry 0 of both week-name arrays.
            data.weekCNStr = getStringArrayRes(R.array.almanac_week_cn)[data.week - 1];
            data.weekENStr = getStringArrayRes(R.array.almanac_week_en)[data.week - 1];
            data.tianGanWuXingStr = getStringArrayRes(R.array.oms_mmc_rigan_wuxing)[gan];
            data.diZhiWuXingStr = getStringArrayRes(R.array.oms_mmc_rizhi_wuxing)[zhi];
        }
        // Builds the animal name, the year suffix, the lunar month name, and then 大 for a 30-day
        // month or 小 for any other length.
        int animal = Lunar.getAnimalIndex(data.lunarYear);//农历年的生肖
        StringBuffer lunarStrBuffer = new StringBuffer(Lunar.getAnimal(animal, resolver));
        lunarStrBuffer.append(getStringRes(R.string.alc_base_year));
        lunarStrBuffer.append(data.lunarMonthStr);
        lunarStrBuffer.append((data.maxLunarDays == 30) ? "大" : "小");
        data.lunarStr = lunarStrBuffer.toString();//生肖 加 年 加 农历月份 加 大或者小 = 兔年腊月大
        // The feasts are computed from the already filled record, and the first entry in the list
        // drives the picture choice below.
        data.festivalList = feastProvider.getFeast(data, options);//计算节日

        /**
         * 获取财图
         */
        int caiTuId;
        // Takes the first festival's id, but only if that id is in the unlock set. Otherwise the
        // result is -1, meaning no picture.
        if (data.festivalList.size() > 0) {
            caiTuId = data.festivalList.get(0).id;
            // 不在解锁列表中则不显示彩图
            if (!unlockedCaiTuIds.contains(caiTuId)) {
                caiTuId = -1; //不显示彩图
            }
        } else {
            caiTuId = -1;
        }

        /**
         * 计算福旧神，拼接成fujiuStr(吉神)
         */
        if (!TextUtils.isEmpty(data.fujiu)) {
            data.jieQiStr = data.fujiu;
        } else {
            data.jieQiStr = "";
        }
        data.fujiuStr = data.fujiu2;

        /**
         * 农历节气->如果是节气也会拼接临时字符串
         */
        int jieqiIndex = data.jieqi;
        if (jieqiIndex != -1) {
            StringBuffer jieqiStr = new StringBuffer();
            jieqiStr.append(Lunar.getJieQiString(jieqiIndex, resolver));//节气的汉语名字

            // Even term indexes read the jie moment and odd ones read the qi moment, so index 4
            // shows jieInMonth formatted as name(HH:mm).
            Calendar jieCal = (jieqiIndex % 2 == 0) ? data.jieInMonth : data.qiInMonth;//偶数取节的时间，奇数取气的时间
            jieqiStr.append("(");
            jieqiStr.append(timeFormat.format(new Date(jieCal.getTimeInMillis())));
            jieqiStr.append(")");//拼接成 节气名(HH:mm) 格式

            if (!"".equals(data.jieQiStr)) {//如果前面已有 福旧神 文字
                data.jieQiStr += "\n";//前面的换行
            }
            data.jieQiStr += jieqiStr.toString();//在吉神后面添加节气
            data.jieQiTimeStr = jieqiStr.toString();//单单只有节气全字符串时间
            // Used only when no festival picture was chosen. The term index is shifted by 900, so
            // term 3 is looked up as 903 in the unlock set.
            if (caiTuId == -1) {//没有节日彩图时
                jieqiIndex += 900;
                // 判断是否可以使用节气彩图
                if (unlockedCaiTuIds.contains(jieqiIndex)) {
                    caiTuId = jieqiIndex;//有节气的话把节气赋予给财图id
                }
            }
        }
        data.caiTuId = caiTuId;//财图id
        // Any chosen picture, whether festival or solar term, marks the day as a holiday.
        if (caiTuId != -1) {
            data.isHoliday = true;
        }

        /**
         * 建除
         */
        if (params.options.isJianchu) {
            // Short names are split on spaces and full star names on '#'. The numeric indexes
            // stored on data select from each resulting array.
            String[] jianchu = getStringRes(R.string.almanac_jianchu).split(" ");//建除名称
            String[] xingxiu = getStringRes(R.string.almanac_xingxiu).split(" ");//星宿短名
            String[] xingxiu_full = getStringRes(R.string.almanac_xingxiu_full_title).split("#");//星宿全名
            data.xingXiuStr = xingxiu[data.xingxiu];
            data.xingXiuFullStr = xingxiu_full[data.xingxiu];
            data.jianChuStr = jianchu[data.jianchu];//建除的汉语名字拿出来
        }

        /**
         * 冲煞
         */
        if (params.options.isAnimals) {
            String[] animals = getStringArrayRes(R.array.oms_mmc_animals);
            // The direction index and the clash animal indexes from data fill the formatted 正冲 and
            // 冲煞 texts.
            data.animalfwStr = getStringArrayRes(R.array.almanac_chongsha_fanwei)[data.animalfw];//冲煞的方位名称
            data.animalnsStr = String.valueOf(data.animalns);
            data.animalzcStr = getFormattedString(R.string.almanac_zhengchong, animals[data.animal], animals[data.animalzc]);//生肖正冲名字
            data.animalcsnsStr = getFormattedString(R.string.almanac_chongsha, data.animalfwStr, data.animalnsStr);
        }

        /**
         * 神煞星神
         */
        if (params.options.isXingshen) {
            // The same xingshen index selects both the star-god name and its 道 label from two
            // parallel arrays.
            data.xingshenStr = getStringArrayRes(R.array.almanac_zhirixingshen)[data.xingshen];
            data.huangdaoStr = getStringArrayRes(R.array.almanac_zhirixingshen_dao)[data.xingshen];
        }

        /**
         * 方位
         */
        if (params.options.isFangwei) {
            // All five direction indexes read from the one shared direction-name array.
            String[] fangwei = getStringArrayRes(R.array.almanac_fanwei);
            data.xishenfwStr = fangwei[data.xishenfw];//喜神方位
            data.guishenfwStr = fangwei[data.guishenfw];
            data.yinguishenfwStr = fangwei[data.yinguishenfw];
            data.caishenfwStr = fangwei[data.caishenfw];
            data.shengmenfwStr = fangwei[data.shengmenfw];
        }

        /**
         * 十二时辰吉凶
         */
        if (params.options.isShichenxiongji) {
            // This block builds one label per hour: -1 becomes xiong, 1 becomes ji and 0 becomes
            // empty, with spaces in between. The start and end offset of each label are recorded
            // so the current hour can be colored. With one-character labels, [1, -1, 0] gives the
            // pairs (0,1), (2,3) and (4,4).
            Calendar currentCalendar = Calendar.getInstance();//现在的日历
            boolean isSameDay = HuangLiDateUtils.isSameDay(currentCalendar, checkCalendar);

            String xiong = getStringRes(R.string.almanac_xiong);
            String ji = getStringRes(R.string.almanac_ji);

            StringBuilder sb = new StringBuilder();//十二时辰吉凶

            int[] shichenxiongji = data.shichenxiongji;// 0 平 ; 1 吉 ； -1 凶
            int[] jiXiongStart = new int[shichenxiongji.length];
            int[] jiXiongEnd = new int[shichenxiongji.length];
            for (int i = 0; i < shichenxiongji.length; i++) {
                jiXiongStart[i] = sb.length();
                if (shichenxiongji[i] == -1) {
                    sb.append(xiong);
                } else if (shichenxiongji[i] == 1) {
                    sb.append(ji);
                }
                jiXiongEnd[i] = sb.length();
                if (i != shichenxiongji.length - 1) {
                    sb.append(" ");
                }
            }

            // The hourly stems are joined with a trailing space after each one, for all 13 sampled
            // slots.
            String[] shichenGan = getCyclicalTimsGanAarry(data.solarYear, data.solarMonth, data.solarDay);
            StringBuilder sb_shichencyclicalTime = new StringBuilder();//干支合计
            for (String shi : shichenGan) {
                sb_shichencyclicalTime.append(shi);
                sb_shichencyclicalTime.append(" ");
            }
            // Uses the device's current hour, not the checked date's hour. A result of 12 is
            // folded to 0 so the index stays within 0..11 for the twelve-hour arrays.
            int chenIndex = Lunar.getLunarTime(currentCalendar.get(Calendar.HOUR_OF_DAY));
            if (chenIndex == 12) chenIndex = 0;
            if (isSameDay) {
                boolean isRED = data.isHoliday;
                int color = R.color.alc_hl_color_red_first;

                // Drops the final three characters. With one-character stems this removes the 13th
                // stem and the spaces around it, leaving twelve stems with stem k at offset 2k,
                // which is the offset the span colors.
                SpannableString spanGan = new SpannableString(sb_shichencyclicalTime.toString().substring(0, sb_shichencyclicalTime.length() - 3));
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResUtils.getColor(color));
                spanGan.setSpan(colorSpan, chenIndex * 2, chenIndex * 2 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//颜色
                data.shichenGanStr = spanGan;//时辰干

                SpannableString spanJiXiong = new SpannableString(sb.toString());
                // The current hour is colored only when it has a non-empty label. A neutral hour
                // has start equal to end and is skipped.
                if (jiXiongEnd[chenIndex] > jiXiongStart[chenIndex]) {
                    spanJiXiong.setSpan(new ForegroundColorSpan(ResUtils.getColor(color)), jiXiongStart[chenIndex], jiXiongEnd[chenIndex], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                data.shichenjixiongStr = spanJiXiong;//时辰吉凶

                // The twelve-hour title is colored at offset 2k, the same layout of one character
                // plus one separator per hour.
                SpannableString spanJiZhi = new SpannableString(getStringRes(R.string.almanac_huangli_sier_shichen));
                spanJiZhi.setSpan(new ForegroundColorSpan(ResUtils.getColor(color)), chenIndex * 2, chenIndex * 2 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                data.shichenZhiStr = spanJiZhi;//十二时辰名称
            } else {
                // Other days get the same three texts with no highlight.
                data.shichenGanStr = new SpannableString(sb_shichencyclicalTime.toString().substring(0, sb_shichencyclicalTime.length() - 3));
                data.shichenjixiongStr = new SpannableString(sb);
                data.shichenZhiStr = new SpannableString(getStringRes(R.string.almanac_huangli_sier_shichen));
            }
            // These per-hour fields are filled for any checked date and always refer to the
            // current clock hour.
            data.shichenGan = shichenGan[chenIndex];//时辰干名称
            data.shichenZhi = getStringArrayRes(R.array.oms_mmc_di_zhi)[chenIndex];//时辰支名称
            // Only 1 maps to ji, so a neutral 0 hour is reported as xiong here.
            data.shichenjixiong = (shichenxiongji[chenIndex] == 1 ? ji : xiong);//时辰干支吉凶

            // The start hour is one before the even hour and the end hour is the even hour itself.
            // So chenIndex 0 gives 23:00－00:59 and chenIndex 3 gives 05:00－06:59, padded with
            // full-width spaces.
            int h_0 = chenIndex == 0 ? 23 : (chenIndex * 2 - 1);
            int h_1 = chenIndex * 2;
            data.solarShichen = String.format("　%s:00－%s:59　", h_0 < 10 ? "0" + h_0 : h_0, h_1 < 10 ? "0" + h_1 : h_1);
        }

        /**
         * 宜忌
         */
        if (params.options.isYiji) {
            // The 宜忌 fields may hold a YIJI enum. When they do, each is replaced by the localized
            // string at its ordinal, using the full or lite array.
            if (data.yidata instanceof HuangLiFactory.YIJI) {
                HuangLiFactory.YIJI yi = (HuangLiFactory.YIJI) data.yidata;
                String[] fenlei = getStringArrayRes(R.array.alc_data_yiji_auto);
                data.yidata = fenlei[yi.ordinal()];
            }
            if (data.yiLitedata instanceof HuangLiFactory.YIJI) {
                HuangLiFactory.YIJI ji = (HuangLiFactory.YIJI) data.yiLitedata;
                String[] fenlei = getStringArrayRes(R.array.alc_liteversion_yiji_auto);
                data.yiLitedata = fenlei[ji.ordinal()];
            }
            if (data.jidata instanceof HuangLiFactory.YIJI) {
                HuangLiFactory.YIJI yi = (HuangLiFactory.YIJI) data.jidata;
                String[] fenlei = getStringArrayRes(R.array.alc_data_yiji_auto);
                data.jidata = fenlei[yi.ordinal()];
            }
            if (data.jiLitedata instanceof HuangLiFactory.YIJI) {
                HuangLiFactory.YIJI ji = (HuangLiFactory.YIJI) data.jiLitedata;
                String[] fenlei = getStringArrayRes(R.array.alc_liteversion_yiji_auto);
                data.jiLitedata = fenlei[ji.ordinal()];
            }

            // flag turns false when the factory's own yidata equals any ji item. Otherwise the
            // extension text is appended after '#'.
            String[] jiArray = appContext.getResources().getStringArray(R.array.alc_yiji_ji_items);
            boolean flag = true;
            for (String s : jiArray) {
                if (s.equals(hl.yidata)) {
                    flag = false;
                }
            }

            if (flag && data.yidataExt != null) {
                HuangLiFactory.YI_EXT yiExt = (HuangLiFactory.YI_EXT) data.yidataExt;
                data.yidata = data.yidata + "#" + getStringArrayRes(R.array.alc_data_yiji_ext)[yiExt.ordinal()];
            }
            // A SILI or SIJUE extension replaces the 宜 text entirely, and WUYONG does the same for
            // the 忌 text.
            if (data.yidataExt != null) {
                HuangLiFactory.YI_EXT e = (HuangLiFactory.YI_EXT) data.yidataExt;
                if (HuangLiFactory.YI_EXT.SILI.equals(data.yidataExt)
                        || HuangLiFactory.YI_EXT.SIJUE.equals(data.yidataExt)) {
                    data.yidata = getStringArrayRes(R.array.alc_data_yiji_ext)[e.ordinal()];
                }
            }
            if (data.jidataExt != null) {
                HuangLiFactory.JI_EXT e = (HuangLiFactory.JI_EXT) data.jidataExt;
                if (HuangLiFactory.JI_EXT.WUYONG.equals(data.jidataExt)) {
                    data.jidata = getStringArrayRes(R.array.alc_data_ji_ext)[e.ordinal()];
                }
            }

            // Same process as above for the lite strings. The check compares hl.yiLitedata against
            // the lite ji item list.
            String[] jiliteArray = appContext.getResources().getStringArray(R.array.alc_liteversion_ji_items);
            boolean flagLite = true;
            for (String s : jiliteArray) {
                if (s.equals(hl.yiLitedata)) {
                    flagLite = false;
                }
            }
            if (flagLite && data.yidaLitetaExt != null) {
                HuangLiFactory.YI_EXT yLiteExt = (HuangLiFactory.YI_EXT) data.yidaLitetaExt;
                data.yiLitedata = data.yiLitedata + "#" + getStringArrayRes(R.array.alc_liteversion_yiji_ext)[yLiteExt.ordinal()];
            }
            if (data.yidaLitetaExt != null) {
                HuangLiFactory.YI_EXT e = (HuangLiFactory.YI_EXT) data.yidaLitetaExt;
                if (HuangLiFactory.YI_EXT.SILI.equals(data.yidaLitetaExt)
                        || HuangLiFactory.YI_EXT.SIJUE.equals(data.yidaLitetaExt)) {
                    data.yiLitedata = getStringArrayRes(R.array.alc_liteversion_yiji_ext)[e.ordinal()];
                }
            }
            if (data.jiLitedataExt != null) {
                HuangLiFactory.JI_EXT e = (HuangLiFactory.JI_EXT) data.jiLitedataExt;
                if (HuangLiFactory.JI_EXT.WUYONG.equals(data.jiLitedataExt)) {
                    data.jiLitedata = getStringArrayRes(R.array.alc_data_ji_ext)[e.ordinal()];
                }
            }
        }


        // The day's stem and branch indexes, plus the jianchu index, each select a label and
        // description pair for 彭祖百忌.
        if (params.isPengZhuBaiJi) {
            int ganIndex = Lunar.getTianGanIndex(hl.cyclicalDay);
            int zhiIndex = Lunar.getDiZhiIndex(hl.cyclicalDay);
            int jianchu = hl.jianchu;
            data.pzGanLabel = ResUtils.getStringArray(R.array.alc_pz_gan_label)[ganIndex];
            data.pzGanDesc = ResUtils.getStringArray(R.array.alc_pz_gan_desc)[ganIndex];
            data.pzZhiLabel = ResUtils.getStringArray(R.array.alc_pz_zhi_label)[zhiIndex];
            data.pzZhiDesc = ResUtils.getStringArray(R.array.alc_pz_zhi_desc)[zhiIndex];
            data.pzJianchuLabel = ResUtils.getStringArray(R.array.alc_pz_jianchu_label)[jianchu];
            data.pzJianchuDesc = ResUtils.getStringArray(R.array.alc_pz_jianchu_desc)[jianchu];
        }
        return data;
    }

    /**
     * Builds the stem#branch name from the arrays cached in the constructor.
     */
    private String formatCyclicalName(int cyclicalName) {
        int gan = Lunar.getTianGanIndex(cyclicalName);
        int zhi = Lunar.getDiZhiIndex(cyclicalName);
        //合成干支名称
        return tianGanNames[gan] + "#" + diZhiNames[zhi];
    }

    /**
     * 获取当天的黄历数据
     *
     * @param checkDate 选择日期
     * @param params    参数条件
     * @param options   节日选项
     */
    public AlmanacData getAlmanacData(Calendar checkDate, AlmanacParams params, FeastProvider.FeastOptions options) {
        // Copies only year, month and day into a fresh Calendar. The time of day stays at the
        // current clock because set does not clear it.
        Calendar calendar = Calendar.getInstance();
        calendar.set(checkDate.get(Calendar.YEAR), checkDate.get(Calendar.MONTH), checkDate.get(Calendar.DAY_OF_MONTH));

        HuangLi hl = huangLiFactory.getHuangliData(calendar, params.options);
        AlmanacData almanacData = getAlmanacData(calendar, hl, params, options);

        return almanacData;
    }

    /**
     * 获取三伏名称
     *
     * @return 三伏名称的前两个字
     */
    public String getJiuFu(String jiufu_orign) {
        // Returns null for empty input or input that matches none of the three names. For a match
        // it returns the first two characters of that resource, so each name must be at least two
        // characters long.
        if (TextUtils.isEmpty(jiufu_orign)) {
            return null;
        }

        String chufu = ResUtils.getString(R.string.alc_sanjiu_chufu);
        String zhongfu = ResUtils.getString(R.string.alc_sanjiu_zhongfu);
        String mofu = ResUtils.getString(R.string.alc_sanjiu_mofu);

        if (chufu.equals(jiufu_orign)) {
            return chufu.substring(0, 2);
        } else if (zhongfu.equals(jiufu_orign)) {
            return zhongfu.substring(0, 2);
        } else if (mofu.equals(jiufu_orign)) {
            return mofu.substring(0, 2);
        }

        return null;
    }

    /**
     * 获得月历数据
     *
     * @param date    日期，需要获得月日期
     * @param params  参数
     * @param options 节日选项
     * @return 查询日期所在月的月历数据
     */
    public List<AlmanacData> getMonthAlmanacDatas(Calendar date, AlmanacParams params, FeastProvider.FeastOptions options) {
        // Copies the date the same way as the single-day method and loads the lunar day names
        // once. Each HuangLi in the month then becomes one item.
        Calendar calendar = Calendar.getInstance();
        calendar.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        String[] dayStr = getStringArrayRes(R.array.oms_mmc_lunar_day);//农历日名称

        List<AlmanacData> items = new ArrayList<AlmanacData>();
        for (HuangLi hl : huangLiFactory.getMonthHuangliDatas(calendar, params.options)) {
            AlmanacData ad = buildAlmanacItem(hl, params, options, dayStr);
            items.add(ad);
        }
        return items;
    }

    /**
     * 获取周历数据
     *
     * @param date    日期，需要获得周日期
     * @param params  参数
     * @param options 节日选项
     * @return 查询日期所在周的周历数据
     */
    public List<AlmanacData> getWeekAlmanacDatas(Calendar date, AlmanacParams params, FeastProvider.FeastOptions options) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));

        List<AlmanacData> items = new ArrayList<AlmanacData>();
        String[] dayStr = getStringArrayRes(R.array.oms_mmc_lunar_day);
        // Works like the month method, but over the days the factory returns for the week that
        // holds the date.
        for (HuangLi hl : huangLiFactory.getWeekHuangliDatas(calendar, params.options)) {
            AlmanacData ad = buildAlmanacItem(hl, params, options, dayStr);
            items.add(ad);
        }
        return items;
    }

    /**
     * 释放资源
     */
    public synchronized void release() {
        // Clears and nulls the shared state, then drops the singleton reference, so the next
        // getInstance call constructs and initialises a new manager.
        unlockedCaiTuIds.clear();
        unlockedCaiTuIds = null;
        MONTHCACHE.evictAll();
        LunarCache.clearCache();
        huangLiFactory.release();
        huangLiFactory = null;
        feastProvider.release();
        feastProvider = null;
        instance = null;
    }

    /**
     * Double-checked locking: the unsynchronized first check avoids taking the lock once the
     * instance exists, and the second check inside the lock stops two threads from both
     * constructing one.
     */
    static AlmanacManager getInstance(Context context) {
        if (instance != null) return instance;
        synchronized (AlmanacManager.class) {
            if (instance != null) return instance;
            instance = new AlmanacManager(context);
            // log is a no-op in this class, so this line has no visible effect.
            log("[instance] code=" + instance.resConfigCode);
        }
        return instance;
    }

    /**
     * 构建月历数据所需要参数
     */
    public static class AlmanacParams {
        /**
         * 是否按月
         */
        public boolean isMonth;

        public boolean isJD;

        /**
         * 是否彭祖百忌
         */
        public boolean isPengZhuBaiJi;

        /**
         * 黄历数据的计算选项
         */
        public HuangLiFactory.QueryOptions options;

        /**
         * Only options is set here. The boolean flags default to false until the caller sets them.
         */
        public AlmanacParams(HuangLiFactory.QueryOptions options) {
            this.options = options;
        }
    }

}
