/*
 * Turns a solar date into a filled HuangLi. getInstance keeps one shared factory per data code.
 * Its constructor hands the stream provider to HuangLiDatabaseManager and loads twelve lists of
 * database rows, one per month branch. getHuangliData converts the date with LunarConverter,
 * derives most fields from the day and month sexagenary indices by modular arithmetic, and then
 * finds the yi/ji row by month branch and day pillar. The month and week queries call
 * getHuangliData once per shown day, and release empties the lists and drops the shared instance.
 */
package com.velviria.alg.huangli.core;

import com.velviria.alg.huangli.db.HuangLiDatabaseManager;
import com.velviria.alg.lunar.Lunar;
import com.velviria.alg.lunar.LunarConverter;
import com.velviria.feast.core.FeastProvider;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 黄历计算：农历与干支、节气、三伏数九、建除、二十八宿、值日星神、冲煞、诸神方位、十二时辰吉凶，
 * 以及从黄历数据库（huangli_cn / huangli_tr，按月支与日干支）读出的宜忌、胎神、吉神、凶神。
 */
public class HuangLiFactory {
	public static boolean DEBUG = false;

	/** 宜忌为整句时的标记，顺序与 alc_data_yiji_auto 一致 */
	public enum YIJI {
		/**
		 * fillYiji assigns ZHUSHIBUYI and ZHUSHIBUJI when a row has no yi or ji text, or when no
		 * row is found.
		 */
		ZHUSHIBUYI, ZHUSHIBUJI, SHANGSHUO, BUYI, SUIPO, WUYONG
	}

	/** 宜的附加说明，顺序与 alc_data_yiji_ext 一致 */
	public enum YI_EXT {
		SILI, SIJUE, RUZHAI
	}

	/** 忌的附加说明，顺序与 alc_data_ji_ext 一致 */
	public enum JI_EXT {
		WUYONG
	}

	public interface IoCallBack {
		InputStream onObtainInputStream(String filePath);
	}

	public interface InputStreamProvider extends IoCallBack {
	}

	public static class QueryOptions {
		public boolean isFujiu;
		public boolean isTanbing;
		public boolean isFenghuangQilin;
		/** Calendar.SUNDAY 或 Calendar.MONDAY */
		public int firstDayOfWeek = Calendar.SUNDAY;
		/** 周末的 Calendar.DAY_OF_WEEK 值 */
		public int[] weekend = {Calendar.SATURDAY, Calendar.SUNDAY};
		public boolean isFeixing;
		public boolean isJixiongshen;
		public boolean isShichenxiongji;
		public boolean isXingshen;
		public boolean isJianchu;
		public boolean isJianlu;
		public boolean isLiuyao;
		public boolean isJinfujig;
		public boolean isYiji;
		public boolean isAnimals;
		public boolean isFangwei;
	}

	public static class Options extends QueryOptions {
	}

	/** 方位序号：0 正南 1 西南 2 正西 3 西北 4 正北 5 东北 6 正东 7 东南 */
	private static final int S = 0, SW = 1, W = 2, NW = 3, N = 4, NE = 5, E = 6, SE = 7;

	/** 按日干：喜神、福神、财神、阳贵神、阴贵神 */
	public static final int[][] DATA_FANWEI = {
			{NE, SE, NE, SW, NE}, // 甲
			{NW, SE, NE, SW, N}, // 乙
			{SW, E, SW, W, NW}, // 丙
			{S, E, SW, NW, W}, // 丁
			{SE, N, N, NE, SW}, // 戊
			{NE, S, N, N, SW}, // 己
			{NW, SW, E, NE, SW}, // 庚
			{SW, SW, E, NE, S}, // 辛
			{S, NW, S, E, SE}, // 壬
			{SE, NW, S, SE, E}, // 癸
	};

	/** 按日干支：生门方位（八门以生门居艮宫东北） */
	public static final int[] DATA_FANWEI_SHENGMEN = new int[60];

	static {
		for (int i = 0; i < 60; i++) {
			DATA_FANWEI_SHENGMEN[i] = NE;
		}
	}

	/**
	 * Shared factory; it is replaced whenever a different code is requested and cleared by
	 * release.
	 */
	private static HuangLiFactory instance;

	private final int code;
	/**
	 * Indexed by month branch (0 子 .. 11 亥); fillYiji scans one list for the day's pillar name.
	 */
	private List<HuangLiEntry>[] huangliData;

	@SuppressWarnings("unchecked")
	private HuangLiFactory(int code, final IoCallBack provider) {
		this.code = code;
		HuangLiDatabaseManager manager = HuangLiDatabaseManager.getManager();
		// The provider goes to the manager before the twelve lists are created and filled. With a
		// null manager or a null provider, the manager's callback is left as it was.
		if (manager != null && provider != null) {
			manager.setIoCallBack(provider);
		}
		huangliData = new List[12];
		for (int i = 0; i < 12; i++) {
			huangliData[i] = new ArrayList<>();
		}
		HuangLiDatabaseManager.getAllHuangliData(code, huangliData);
	}

	/**
	 * Synchronized so that two threads asking at once build only one factory. Asking for another
	 * code discards the old factory, so alternating codes reload the data every time.
	 */
	public static synchronized HuangLiFactory getInstance(int code, InputStreamProvider provider) {
		if (instance == null || instance.code != code) {
			instance = new HuangLiFactory(code, provider);
		}
		return instance;
	}

	public static HuangLiFactory getInstance(int code) {
		return getInstance(code, null);
	}

	public static Options getDefaultOptions() {
		return new Options();
	}

	public static Options getDefaultFullOptions(int code) {
		Options options = new Options();
		options.isFujiu = true;
		options.isTanbing = true;
		options.isFenghuangQilin = true;
		options.isFeixing = true;
		options.isJixiongshen = true;
		options.isShichenxiongji = true;
		options.isXingshen = true;
		options.isJianchu = true;
		options.isJianlu = true;
		options.isLiuyao = true;
		options.isJinfujig = true;
		options.isYiji = true;
		options.isAnimals = true;
		options.isFangwei = true;
		return options;
	}

	/** 香港：只有星期日为周末 */
	public static Options getDefaultHKOptions() {
		Options options = getDefaultOptions();
		options.weekend = new int[]{Calendar.SUNDAY};
		return options;
	}

	public FeastProvider getFestival(int code, int mode) {
		return FeastProvider.getInstance(Calendar.getInstance().get(Calendar.YEAR), code);
	}

	public HuangLi getHuangliData(Calendar calendar) {
		return getHuangliData(calendar, getDefaultFullOptions(code));
	}

	public HuangLi getHuangliData(Calendar calendar, QueryOptions options) {
		// Cloned because hl.solar keeps this object, while getMonthHuangliDatas keeps advancing
		// the one it passes in.
		Calendar solar = (Calendar) calendar.clone();
		HuangLi hl = new HuangLi();
		Lunar lunar = LunarConverter.solarToLundar(solar);
		hl.solar = solar;
		hl.lunar = lunar;
		hl.solarYear = lunar.getSolarYear();
		hl.solarMonth = lunar.getSolarMonth();
		hl.solarDay = lunar.getSolarDay();
		hl.lunarYear = lunar.getLunarYear();
		hl.lunarMonth = lunar.getLunarMonth();
		hl.lunarDay = lunar.getLunarDay();
		hl.isLeapMonth = lunar.isLeapMonth();
		hl.maxLunarDays = lunar.getMaxLunarDays();
		hl.cyclicalYear = lunar.getCyclicalYear();
		hl.cyclicalMonth = lunar.getCyclicalMonth();
		hl.cyclicalDay = lunar.getCyclicalDay();
		hl.cyclicalTime = lunar.getCyclicalTime();

		hl.week = solar.get(Calendar.DAY_OF_WEEK);
		hl.weekOfMonth = solar.get(Calendar.DAY_OF_WEEK_IN_MONTH);
		// True for the last seven days of the month: for day 25 of a 31-day month, 25 + 7 = 32 >
		// 31.
		hl.isLastWeek = hl.solarDay + 7 > solar.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int w : options.weekend) {
			if (w == hl.week) {
				hl.isWeekEnd = true;
			}
		}
		hl.isHoliday = hl.isWeekEnd;

		// 节气
		hl.jieInMonth = Lunar.getSolarTermCalendar(hl.solarYear, hl.solarMonth * 2);
		hl.qiInMonth = Lunar.getSolarTermCalendar(hl.solarYear, hl.solarMonth * 2 + 1);
		if (hl.jieInMonth.get(Calendar.DAY_OF_MONTH) == hl.solarDay) {
			hl.jieqi = hl.solarMonth * 2;
		} else if (hl.qiInMonth.get(Calendar.DAY_OF_MONTH) == hl.solarDay) {
			hl.jieqi = hl.solarMonth * 2 + 1;
		}
		hl.jie = hl.jieqi;

		// With 0 = 甲子, the gan is the index mod 10 and the branch is the index mod 12. For
		// example, 41 gives gan 1 (乙) and branch 5 (巳).
		int dayGan = hl.cyclicalDay % 10;
		int dayZhi = hl.cyclicalDay % 12;
		int monthZhi = hl.cyclicalMonth % 12;

		if (options.isFujiu) {
			fillFujiu(hl);
		}
		// 二十八宿与星期相配，角宿值星期四；2023-01-01（星期日）值昴宿
		long days = daysBetween(2023, 0, 1, hl.solarYear, hl.solarMonth, hl.solarDay);
		hl.xingxiu = (int) (((days + 17) % 28 + 28) % 28);
		// 建除：日支与月建相同为建
		hl.jianchu = (dayZhi - monthZhi + 12) % 12;
		// 值日星神：青龙起于 子寅辰午申戌（月支 寅申 起子，卯酉 起寅…）
		hl.xingshen = (dayZhi - qinglongStart(monthZhi) + 12) % 12;

		hl.animal = dayZhi;
		hl.animalzc = (dayZhi + 6) % 12;
		hl.animalfw = shaFangwei(dayZhi);
		// Finds the latest year up to lunarYear whose branch is the clashing animal. For 2024 with
		// animalzc 0 (鼠), that year is 2020, so animalns is 5.
		int lastYear = hl.lunarYear - ((hl.lunarYear - 4 - hl.animalzc) % 12 + 12) % 12;
		hl.animalns = hl.lunarYear - lastYear + 1;

		int[] fangwei = DATA_FANWEI[dayGan];
		hl.xishenfw = fangwei[0];
		hl.caishenfw = fangwei[2];
		hl.guishenfw = fangwei[3];
		hl.yinguishenfw = fangwei[4];
		hl.shengmenfw = DATA_FANWEI_SHENGMEN[hl.cyclicalDay];

		hl.shichenxiongji = new int[12];
		// Hour spirits start from the day branch, the same way day spirits start from the month
		// branch. Hour i is lucky when its offset from that start is a 黄道 position.
		int start = qinglongStart(dayZhi);
		for (int i = 0; i < 12; i++) {
			hl.shichenxiongji[i] = isHuangdao((i - start + 12) % 12) ? 1 : -1;
		}
		// (13 - dayZhi) % 12 is the 六合 partner, and +4 and +8 are the two 三合 partners. For 子 (0)
		// this gives {1, 4, 8}: 丑, 辰 and 申.
		hl.luckyzodiac = new int[]{(13 - dayZhi) % 12, (dayZhi + 4) % 12, (dayZhi + 8) % 12};

		fillYiji(hl, monthZhi);
		return hl;
	}

	/** 六黄道：青龙 明堂 金匮 天德 玉堂 司命 */
	public static boolean isHuangdao(int xingshen) {
		return xingshen == 0 || xingshen == 1 || xingshen == 4 || xingshen == 5 || xingshen == 7 || xingshen == 10;
	}

	private static int qinglongStart(int zhi) {
		// Branches six apart share a start: 寅 and 申 give 0 (子), 卯 and 酉 give 2 (寅), and so on up
		// to 丑 and 未, which give 10 (戌).
		return ((zhi - 2 + 12) % 6) * 2;
	}

	/** 申子辰煞南，寅午戌煞北，巳酉丑煞东，亥卯未煞西 */
	private static int shaFangwei(int dayZhi) {
		// Branches four apart fall in one 三合 group, so dayZhi % 4 picks the group; for example, 子
		// (0) gives 1, south.
		switch (dayZhi % 4) {
			case 0:
				return 1;
			case 1:
				return 0;
			case 2:
				return 3;
			default:
				return 2;
		}
	}

	private void fillYiji(HuangLi hl, int monthZhi) {
		String ganzhi = Lunar.getCyclicalString(hl.cyclicalDay);
		HuangLiEntry entry = null;
		// Linear scan in which the first row whose lunarDay text equals the pillar name wins;
		// later duplicates are ignored.
		for (HuangLiEntry e : huangliData[monthZhi]) {
			if (ganzhi.equals(e.lunarDay)) {
				entry = e;
				break;
			}
		}
		if (entry != null) {
			hl.taishen = entry.taiShen;
			hl.jishen = entry.jiShen;
			hl.xiongshen = entry.xiongShen;
			hl.yidata = isEmpty(entry.yi) ? YIJI.ZHUSHIBUYI : entry.yi;
			hl.jidata = isEmpty(entry.ji) ? YIJI.ZHUSHIBUJI : entry.ji;
		} else {
			hl.taishen = "";
			hl.jishen = "";
			hl.xiongshen = "";
			hl.yidata = YIJI.ZHUSHIBUYI;
			hl.jidata = YIJI.ZHUSHIBUJI;
		}
		hl.yiLitedata = hl.yidata;
		hl.jiLitedata = hl.jidata;
		if (hl.jidata == YIJI.ZHUSHIBUJI) {
			hl.jidataExt = JI_EXT.WUYONG;
			hl.jiLitedataExt = JI_EXT.WUYONG;
		}
		// 四离：春分、夏至、秋分、冬至前一日；四绝：立春、立夏、立秋、立冬前一日
		Calendar next = (Calendar) hl.solar.clone();
		next.add(Calendar.DAY_OF_MONTH, 1);
		int term = termOfDay(next);
		if (term == 5 || term == 11 || term == 17 || term == 23) {
			hl.yidataExt = YI_EXT.SILI;
		} else if (term == 2 || term == 8 || term == 14 || term == 20) {
			hl.yidataExt = YI_EXT.SIJUE;
		}
		hl.yidaLitetaExt = hl.yidataExt;
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	private static int termOfDay(Calendar day) {
		int year = day.get(Calendar.YEAR);
		int month = day.get(Calendar.MONTH);
		int date = day.get(Calendar.DAY_OF_MONTH);
		for (int index = month * 2; index <= month * 2 + 1; index++) {
			if (Lunar.getSolarTermDay(year, index) == date) {
				return index;
			}
		}
		return -1;
	}

	private static final String[] FU = {"初伏", "中伏", "末伏"};
	private static final String[] JIU = {"一九", "二九", "三九", "四九", "五九", "六九", "七九", "八九", "九九"};

	/**
	 * 三伏：夏至后第三个庚日初伏，第四个庚日中伏，立秋后第一个庚日末伏（各十日）；数九：冬至起每九日一九
	 */
	private static void fillFujiu(HuangLi hl) {
		// All offsets count days from 夏至 of the same solar year. xiazhiGeng is 0..9 days to the
		// first 庚 day, +20 reaches the third 庚 day, and a further +10 reaches the fourth.
		int y = hl.solarYear, m = hl.solarMonth, d = hl.solarDay;
		Calendar xiazhi = Lunar.getSolarTermCalendar(y, 11);
		int xiazhiGeng = nextGengDay(xiazhi);
		long toXiazhi = daysBetween(xiazhi, y, m, d);
		int chufu = xiazhiGeng + 20;
		int zhongfu = chufu + 10;
		Calendar liqiu = Lunar.getSolarTermCalendar(y, 14);
		int mofu = (int) daysBetween(xiazhi, liqiu.get(Calendar.YEAR), liqiu.get(Calendar.MONTH), liqiu.get(Calendar.DAY_OF_MONTH)) + nextGengDay(liqiu);
		int[] starts = {chufu, zhongfu, mofu};
		// 中伏 lasts until 末伏 begins, so it spans 10 or 20 days. For example, chufu 20, zhongfu 30
		// and mofu 50 make 中伏 cover days 30..49.
		int[] ends = {zhongfu, mofu, mofu + 10};
		for (int i = 0; i < 3; i++) {
			if (toXiazhi >= starts[i] && toXiazhi < ends[i]) {
				setFujiu(hl, FU[i], (int) (toXiazhi - starts[i]));
				return;
			}
		}
		// 冬至可能在上一年
		for (int year = y; year >= y - 1; year--) {
			Calendar dongzhi = Lunar.getSolarTermCalendar(year, 23);
			long toDongzhi = daysBetween(dongzhi, y, m, d);
			if (toDongzhi >= 0 && toDongzhi < 81) {
				setFujiu(hl, JIU[(int) (toDongzhi / 9)], (int) (toDongzhi % 9));
				return;
			}
		}
		hl.fujiu = "";
		hl.fujiu2 = "";
	}

	private static void setFujiu(HuangLi hl, String name, int index) {
		// The name appears only on the period's first day, while fujiu2 always carries the day
		// count, e.g. index 2 gives 三九第3天.
		hl.fujiu = index == 0 ? name : "";
		hl.fujiu2 = name + "第" + (index + 1) + "天";
	}

	/** 从该日起（含当日）到下一个庚日的天数 */
	private static int nextGengDay(Calendar from) {
		Lunar lunar = LunarConverter.solarToLundar(dayOf(from));
		// 庚 is gan 6. A day with gan 8 (壬) needs (6 − 8 + 10) % 10 = 8 days, and a 庚 day needs 0.
		return ((6 - lunar.getCyclicalDay() % 10) + 10) % 10;
	}

	private static Calendar dayOf(Calendar c) {
		Calendar day = Calendar.getInstance();
		day.clear();
		day.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 12, 0);
		return day;
	}

	private static long daysBetween(Calendar from, int y, int m, int d) {
		return daysBetween(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH), y, m, d);
	}

	private static long daysBetween(int y1, int m1, int d1, int y2, int m2, int d2) {
		Calendar a = Calendar.getInstance();
		a.clear();
		a.set(y1, m1, d1, 12, 0);
		Calendar b = Calendar.getInstance();
		b.clear();
		b.set(y2, m2, d2, 12, 0);
		// Both ends sit at noon and the difference is rounded, so a 23- or 25-hour daylight-saving
		// day still counts as one day.
		return Math.round((b.getTimeInMillis() - a.getTimeInMillis()) / 86400000.0);
	}

	/**
	 * @return 所在月的整周数据（从 firstDayOfWeek 起，含前后月的补位日）
	 */
	public List<HuangLi> getMonthHuangliDatas(Calendar calendar, QueryOptions options) {
		Calendar first = (Calendar) calendar.clone();
		first.set(Calendar.DAY_OF_MONTH, 1);
		Calendar last = (Calendar) calendar.clone();
		last.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		Calendar day = weekStart(first, options.firstDayOfWeek);
		List<HuangLi> list = new ArrayList<>();
		// Continues past the last day until the list holds whole weeks. A 31-day month that starts
		// on a Wednesday, with Sunday first, gives 3 + 31 = 34 days, padded to 35.
		while (list.size() % 7 != 0 || !day.after(last)) {
			list.add(getHuangliData(day, options));
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		return list;
	}

	public List<HuangLi> getWeekHuangliDatas(Calendar calendar, QueryOptions options) {
		Calendar day = weekStart(calendar, options.firstDayOfWeek);
		List<HuangLi> list = new ArrayList<>();
		for (int i = 0; i < 7; i++) {
			list.add(getHuangliData(day, options));
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		return list;
	}

	private static Calendar weekStart(Calendar calendar, int firstDayOfWeek) {
		Calendar day = (Calendar) calendar.clone();
		// Days to step back: a Wednesday (4) gives 3 when Sunday (1) is first, and 2 when Monday
		// (2) is first.
		int back = (day.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
		day.add(Calendar.DAY_OF_MONTH, -back);
		return day;
	}

	/**
	 * Also nulls the shared instance, so the next getInstance builds and loads a new factory,
	 * while this object's lists stay empty.
	 */
	public void release() {
		for (List<HuangLiEntry> list : huangliData) {
			list.clear();
		}
		instance = null;
	}
}
