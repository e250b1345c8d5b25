/*
 * Works out today's almanac data and a personal daily fortune score. Every call to getTodayLunar
 * converts the current moment with DateUtil.solarToLundar. The year, month, day and hour cyclical
 * indices are split into stems and branches for the table lookups. The personal score combines the
 * user's favourable element from YongShenCalculator with how the user's day stem relates to
 * today's day stem, read through shiShenMatrix and yunShiScoreTable. The activity lists and the
 * almanac's hourly luck come from HuangLiFactory, which is built from an int code kept in a string
 * resource.
 */
package oms.mmc.app.baziyunshi.fortune;

import android.content.Context;

import com.velviria.alg.huangli.db.HuangLiDatabaseManager;
import com.velviria.alg.huangli.core.HuangLi;
import com.velviria.alg.huangli.core.HuangLiFactory;
import com.velviria.alg.huangli.core.HuangLiFactory.YIJI;
import com.velviria.alg.huangli.core.HuangLiFactory.YI_EXT;

import java.io.InputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.app.baziyunshi.common.ResUtils;
import oms.mmc.util.AssetLoader;
import oms.mmc.numerology.DateUtil;
import oms.mmc.numerology.Lunar;

public class DailyFortune {

    /**
     * Origin for the day count in getJianchuShierShenIndex. Month 0 is January, so this is the
     * first day of 1901.
     */
    static public final Calendar DATE_1901 = new GregorianCalendar(1901, 0, 1);
	
	private static final int[] digits = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };
	private static final int[] scores = { 95, 90, 85, 80, 75, 70, 55, 50 };
	/*
    * 吉凶对照表
    */
    private static final int[] jiXiongTable = new int[]{
		0, 0, 1, 1, 0, 0, 1, 0, 1, 1, 0, 1
	};

	// 十神矩阵
	final static int[][] shiShenMatrix = new int[][] {
			{ 0, 1, 3, 2, 5, 4, 7, 6, 9, 8 }, { 1, 0, 2, 3, 4, 5, 6, 7, 8, 9 },
			{ 9, 8, 0, 1, 3, 2, 5, 4, 7, 6 }, { 8, 9, 1, 0, 2, 3, 4, 5, 6, 7 },
			{ 7, 6, 9, 8, 0, 1, 3, 2, 5, 4 }, { 6, 7, 8, 9, 1, 0, 2, 3, 4, 5 },
			{ 5, 4, 7, 6, 9, 8, 0, 1, 3, 2 }, { 4, 5, 6, 7, 8, 9, 1, 0, 2, 3 },
			{ 3, 2, 5, 4, 7, 6, 9, 8, 0, 1 }, { 2, 3, 4, 5, 6, 7, 8, 9, 1, 0 } };
	
	// 运势分数表：[喜用神对应的十神][今日十神]
	private static int[][] yunShiScoreTable = new int[][]{
			{85, 50, 85, 95, 85, 55, 75, 50, 95, 50},
			{85, 50, 55, 95, 50, 50, 75, 75, 85, 50},
			{85, 75, 50, 90, 80, 95, 55, 55, 90, 75},
			{90, 70, 80, 95, 95, 95, 90, 50, 95, 50},
			{95, 85, 75, 95, 95, 85, 95, 90, 95, 75},
			{85, 50, 90, 95, 90, 95, 80, 85, 95, 55},
			{95, 85, 50, 95, 95, 95, 90, 55, 95, 55},
			{85, 80, 50, 80, 95, 80, 50, 50, 95, 80},
			{90, 90, 50, 95, 55, 90, 95, 95, 85, 85},
			{85, 50, 55, 55, 98, 95, 80, 50, 80, 55}
	};

	private static final int[][] ganPairTable = new int[][]{
			{ 1, 1, 4, 4, 5, 5, 3, 3, 2, 2 }, 
			{ 3, 3, 2, 2, 1, 1, 5, 5, 4, 4 }
	};
	
	private static final int[] zhiPairTable = 
		new int[]{ 1, 1,   2,  2,  5,  5,   4,   4,   3,   3	};
		
	private static final int[] zhiPairTable2=
		new int[]{ 2, 2,   1,  1,  4,  4,   5,   5,   3,   3};
	
	
	/**
	 * Offsets hourIndex against today's day branch, which is column 2 of the branch row.
	 */
	private static int getHourZhiOffset(int hourIndex){
		int[][] ganzhi_index = getTodayGanzhiIndices();
		int rizhi=ganzhi_index[1][2];
		
		return calcZhiOffset(rizhi,hourIndex);
	}
	
	/**
	 * theZhiIndex is expected in 0..11. The subtracted term is at most 22, so adding 24 keeps the
	 * sum non-negative before the modulo and the result within 0..11. For zhi 0 and theZhiIndex 3:
	 * (10%12)*2 = 20, and 3 - 20 + 24 = 7.
	 */
	private static int calcZhiOffset(int zhi,int theZhiIndex){
    	//相对于吉时以'子'的偏移值。
		return (theZhiIndex-((10+zhi)%12)*2+24)%12;
		
    }
	
    /**
     * Row 0 holds stems and row 1 holds branches. Columns 0 to 3 are the year, month, day and hour
     * of the current moment.
     */
    private static int[][] getTodayGanzhiIndices(){
    	 Lunar toDayLunar = getTodayLunar();
    	int[]gz=new int[]{
    			toDayLunar.getCyclicalYear(),
    			toDayLunar.getCyclicalMonth(),
    			toDayLunar.getCyclicalDay(),
    			toDayLunar.getCyclicalTime(),
    	};
    	
		int[][] ganzhi_index=new int[2][4];
	    for(int i=0;i<gz.length;i++){
	    	 int zhi=gz[i];
	    	 int gan=Lunar.getTianGanIndex(zhi);
	    	 int di=Lunar.getDiZhiIndex(zhi);
	    	 ganzhi_index[0][i]=gan;
	    	 ganzhi_index[1][i]=di;
	    }
	    return ganzhi_index;
    }
	
  /**
   * Any YIJI constant other than the four listed maps to an empty string.
   */
  private static String yijiToString(HuangLiFactory.YIJI yiji) {
	
      switch (yiji) {
          case SHANGSHUO:
              return "日值上朔";
          case BUYI:
              return "大事不宜";
          case SUIPO:
              return "日值岁破";
          case WUYONG:
              return "大事勿用";
      }
      return "";	
  
  }
	
    /**
     * The localized year, month and day units are joined into the format pattern itself, so they
     * must contain no '%'. The result ends with a space.
     */
    public static String getGanzhiStr(Context context){
    	Lunar todaylunar = getTodayLunar();
    	String nian = context.getString(R.string.oms_mmc_year);
    	String yue = context.getString(R.string.oms_mmc_month);
    	String ri = context.getString(R.string.oms_mmc_day);
    	String nianstr = Lunar.getCyclicalString(context, todaylunar.getCyclicalYear());
    	String yuestr = Lunar.getCyclicalString(context, todaylunar.getCyclicalMonth());
    	String ristr = Lunar.getCyclicalString(context, todaylunar.getCyclicalDay());
    	return String.format("%s" + nian + " %s" + yue + " %s" + ri + " ", nianstr,yuestr,ristr);
    }
    
    
    public static String getGongliStr(Context context){
    	
    	Calendar cal=Calendar.getInstance();	
  		int year= cal.get(Calendar.YEAR);
  		// Calendar.MONTH is zero-based, hence the +1.
  		int month=cal.get(Calendar.MONTH)+1;
  		int day=cal.get(Calendar.DATE);
  		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so the day-of-week string array must start with
  		// Sunday.
  		int week=cal.get(Calendar.DAY_OF_WEEK)-1;
  		
  		return String.format("%d" + context.getString(R.string.oms_mmc_year) + "%d" +context.getString(R.string.oms_mmc_month)+"%d"
				+ context.getString(R.string.oms_mmc_day)+" "+context.getResources().getStringArray(R.array.eightcharacters_day_of_week)[week], year,month,day);
    	
    }
    public static int getHuangLiJixiong(Context context,int hourIndex){
    	
    	Calendar calendar = Calendar.getInstance();
		// The resource string must parse as an int, and hourIndex must lie within the
		// shichenxiongji array the almanac returns for the current moment.
		String joinCodes = ResUtils.getString(context, R.string.eightcharacters_data_jianfanti);
		HuangLiFactory mPalm = HuangLiFactory.getInstance(Integer.parseInt(joinCodes));
		HuangLi huangli = mPalm.getHuangliData(calendar);
		int shichen_jixiongtable[]=huangli.shichenxiongji;
		return shichen_jixiongtable[hourIndex];
	}
    
    public static int getJiXiong(int hourIndex){
    	// Unlike getHuangLiJixiong, this reads the local jiXiongTable through today's day branch;
    	// the offset from calcZhiOffset is 0..11.
    	int hourZhiOffset = getHourZhiOffset(hourIndex);
    	return jiXiongTable[hourZhiOffset];
    }
    
    public static int getJianchuShierShenIndex(Calendar cal_today){
    	/*
         * 建除十二神的算法
         * 通过与DATE_1901之间相差的天数来计算
         */
    	    final int year = cal_today.get(Calendar.YEAR);// 获取当天的年
    	    final int month = cal_today.get(Calendar.MONTH);// 获取当天的月
    	    final int day = cal_today.get(Calendar.DAY_OF_MONTH);// 获取当天月份的日期
    	    DateUtil.removeHMSDatePart(cal_today);// 格式化日期的时分秒
    	    final long days = DateUtil.daysBetween(DATE_1901, cal_today);// 获取两个日期之间的差距
    	    // month is zero-based here, so this subtracts twelve for each year since 1901 plus the
    	    // month number.
    	    long index = days - (year - 1901) * 12 - month;// 两个月份正好相差一个位置
    	    // month*2 selects the solar term that opens this month; on or after that day the index
    	    // steps back by one.
    	    final int jie_day = Lunar.getSolarTermDay(year, month * 2);// 何时交节

    	    if (day >= jie_day)
    	        index--;// 如果已过节 需要把index-1

    	    index += 3;
    	    index %= 12;
    	    // After the modulo, values 1..11 move down to 0..10 while 0 stays 0.
    	    if (index != 0)
    	        index--;// 和资源文件里的数组下标对应起来
    	    return (int) index;
    	
    }

    public static String getNongliStr(Context context){
    	
    	Lunar toDayLunar = getTodayLunar();
    	return Lunar.getLunarDateString(context,toDayLunar);
    	
    }

    /**
     * Converts the current moment on every call, so two calls on either side of midnight can see
     * different days.
     */
    public static  Lunar getTodayLunar() {
		return DateUtil.solarToLundar(Calendar.getInstance());
  
    }
    public static int getUserXiyongshenIndex(Context context,Lunar lunar){
    	
    	return new YongShenCalculator(lunar,context).getXiyongshenIndex();
    	
    }
	public static String[] getYijiData(Context context ) {
		String[] result = new String[2];

		final Calendar calendar = Calendar.getInstance();

		String joinCodes = ResUtils.getString(context, R.string.eightcharacters_data_jianfanti);
		// The database manager is set up before the factory is obtained. The provider opens the
		// requested file from a bundled asset and returns null if anything throws.
		HuangLiDatabaseManager.initManager(context);
		HuangLiFactory mPalm = HuangLiFactory.getInstance(Integer.parseInt(joinCodes), new HuangLiFactory.InputStreamProvider() {
			@Override
			public InputStream onObtainInputStream(String fileName) {
				InputStream inputstream = null;
				try {
					inputstream = AssetLoader.getInputStream(context, "data_hlwfestival.dt", fileName);

				} catch (Exception e) {
				}
				return inputstream;
			}
		});
		
		HuangLi huangli = mPalm.getHuangliData(calendar);

		Object htmlYi = huangli.yidata;
		Object htmlYiExt = huangli.yidataExt;
		Object htmlJi = huangli.jidata;

		String htmlYiStr = "";
		String jiStr = "";
		// Yi and ji each arrive either as a '#'-separated String, shown with '、' between items, or
		// as a YIJI constant turned into a fixed phrase. Any other value leaves an empty string.
		if (htmlYi instanceof String) {
			htmlYiStr = ((String) htmlYi).replace("#", "、");
		} else if (htmlYi instanceof YIJI) {
			htmlYiStr = yijiToString((YIJI) htmlYi);
		}
		
      // The RUZHAI extension appends one more activity to the yi text; no other extension changes
      // it.
      if (htmlYiExt!=null && (htmlYiExt instanceof YI_EXT)) {
			
			YI_EXT yi_ext=(YI_EXT) htmlYiExt;
			switch (yi_ext) {
			case RUZHAI:
				htmlYiStr = htmlYiStr + "、" + "入宅";
			   break;

			}
			
      }
		
		if (htmlJi instanceof String) {
			jiStr = ((String) htmlJi).replace("#", "、");
		} else if (htmlJi instanceof YIJI) {
			jiStr = yijiToString((YIJI) htmlJi);
		}

		result[0]=htmlYiStr;
	    result[1]=jiStr;
		return result;
	}

	public static int getYunshiDefen(Context c,Lunar lunar) {
		
		 // Maps the favourable element to a pair of stems and picks the one whose parity matches
		 // the user's day stem. It then scores how that stem and today's day stem each relate to
		 // the user's day stem.
		 int xiyongshen = getUserXiyongshenIndex(c, lunar);
	     Lunar todayLunar = getTodayLunar();
	     int jin_gan = Lunar.getTianGanIndex(todayLunar.getCyclicalDay());
	     int userDayGan=Lunar.getTianGanIndex(lunar.getCyclicalDay());
	     int xiyongIndex = 0;
		    // Values outside 0..4 leave xiyongIndex at 0.
		    switch (xiyongshen) {
			case 0:
				xiyongIndex = 3;
				break;
			case 1:
				xiyongIndex = 0;
				break;
			case 2:
				xiyongIndex = 4;
				break;
			case 3:
				xiyongIndex = 1;
				break;
			case 4:
				xiyongIndex = 2;
				break;
			default:
				break;
			}
		    String python="今日运势喜用神："+xiyongIndex;
		    // 喜用神对应的天干，按日干阴阳取
		    int xiYongshenGan =xiyongIndex * 2 + userDayGan % 2;
		    // shiShenMatrix holds the same values as ShiShenUtils.shiShenTable. Example:
		    // xiyongshen 2 gives xiyongIndex 4, and user day stem 3 gives stem 4*2+1 = 9, so
		    // shiShenMatrix[3][9] = 7. Today's stem 0 gives shiShenMatrix[3][0] = 8, and
		    // yunShiScoreTable[7][8] = 95.
		    int userShishenIndex=shiShenMatrix[userDayGan][xiYongshenGan];
		    int jinShishenIndex=shiShenMatrix[userDayGan][jin_gan];
		    
		    int yunshiFenshu = yunShiScoreTable[userShishenIndex][jinShishenIndex];
		    String result= " xiYongGan:"+xiYongshenGan+" userShiShenId "+userShishenIndex+" todayShiShenId"+jinShishenIndex+" yunShiFenShu"+yunshiFenshu;
		    // Adds the lunar day mod 5, which is 0..4, then caps the total at 100. Lunar day 14
		    // turns 95 into 99, and the table's 98 plus 4 is capped to 100.
		    int finalResult= (todayLunar.getLunarDay()% 5) +yunshiFenshu;
		    finalResult= finalResult > 100 ? 100 : finalResult;

			return finalResult;
	
	}
	

	public static String getZhengchongStr(Context context) {
		// Takes today's branch as the cyclical day mod 12 and moves six steps around the twelve.
		// Cyclical day 25 gives 1, and then 7.
		int theZhiIndex = (getTodayLunar().getCyclicalDay() % 12 + 6) % 12;
		return context.getResources().getStringArray(R.array.oms_mmc_di_zhi)[theZhiIndex] +Lunar.getAnimal(context, theZhiIndex);
	}

	
}
