/*
 * Computes marriage and romance readings from a Lunar birth chart: pairwise stem and branch
 * relations, per-animal year tables, candidate years in a ten-year window starting at the current
 * year, and display strings built from Android resources. Each relation test turns two indices
 * into letters through branchLetters and searches a table of letter groups by substring; the Lunar
 * overloads apply that test across pairs of chart pillars. The year finders collect matches into
 * sorted sets, and getLianaiJiehunYibanNianfen turns such a set into the window years it lacks.
 * The taohua helpers share one nine-slot order with taohuaPhotoIds and the resource arrays, and
 * the static tables are only read here.
 */
package oms.mmc.app.baziyunshi.fortune;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.app.baziyunshi.entity.PhotoIntroItem;
import oms.mmc.numerology.DaYunCalculator;
import oms.mmc.numerology.Lunar;

public class BaziMarriageUtil
{
  // Letters standing for the stem/branch indices, used to build the pair keys below
  static String[] branchLetters = {
    "A", "B", "C", "D", "E", "F",
    "G", "H", "I", "J", "K", "L"
  };
  /**
   * Each entry is matched by substring against two letters built from branchLetters, in both
   * orders: "AG" matches (0, 6) and (6, 0); only dizhiSanhuiTriples and tianganXiangchongPairs
   * match in the order written alone. Three-letter entries match only adjacent letters, so "LDH"
   * yields "LD" and "DH" (and "HD", "DL").
   */
  static String[] dizhiLiuchongPairs = {
    "AG", "BH", "CI", "DJ", "EK", "FL"
  };
  /**
   * Matched in both orders by isDizhiLiuhe, so (2, 11) builds "CL" and (11, 2) builds "LC"; both
   * are accepted through the reversed key.
   */
  static String[] dizhiLiuhePairs = {
    "AB", "CL", "DK", "EJ", "FI", "GH"
  };
  /**
   * Read only by isDizhiSanHe; for example (11, 7) builds "LH" and "HL", neither is a substring of
   * "LDH", so that pair is rejected.
   */
  static String[] dizhiSanhePairs = {
    "LDH", "CGK", "FJB", "IAE"
  };
  /**
   * isDizhiSanHui checks only the key in argument order, so (2, 3) matches "CDE" through "CD",
   * while (3, 2) builds "DC" and (2, 4) builds "CE", and neither matches.
   */
  static String[] dizhiSanhuiTriples = {
    "CDE", "FGH", "IJK", "LAB", "EKB"
  };
  /**
   * Matched in both orders by isDizhiXianghai.
   */
  static String[] dizhiXianghaiPairs = {
    "AH", "BG", "CF", "DE", "IL", "JK"
  };
  /**
   * Matched in both orders by isDizhiXiangpo.
   */
  static String[] dizhiXiangpoPairs = {
    "AJ", "GD", "IF", "CL", "EB", "KH"
  };
  /**
   * Indexed first by lunar.getAnimal() (0–11), then by one of six groups; each value is an animal
   * index, or -1, which formatHuipeiEntry renders as "空". Group 0 always holds one value, equal to
   * (1 − animal) mod 12: row 3 gives 10 and row 11 gives 2.
   */
  static int[][][] animalTaohuaTable = {
    {{
      1
    }, {
      8, 4
    }, {
      2, 5, 9, 10, 11
    }, {
      0, 7
    }, {
      3
    }, {
      6
    }}, {{
      0
    }, {
      5, 9
    }, {
      2, 3, 4, 8, 11
    }, {
      6, 1
    }, {
      10
    }, {
      7
    }}, {{
      11
    }, {
      6, 10
    }, {
      0, 1, 3, 4, 7, 9
    }, {
      2
    }, {
      5
    }, {
      8
    }}, {{
      10
    }, {
      11, 7
    }, {
      1, 2, 3, 5, 6, 8
    }, {
      0, 4
    }, {
      -1
    }, {
      9
    }}, {{
      9
    }, {
      8, 0
    }, {
      1, 2, 5, 6, 7, 11
    }, {
      3, 4
    }, {
      -1
    }, {
      10
    }}, {{
      8
    }, {
      9, 1
    }, {
      0, 3, 4, 5, 6, 7, 10
    }, {
      -1
    }, {
      2
    }, {
      11
    }}, {{
      7
    }, {
      2, 8
    }, {
      3, 4, 5, 9, 10, 11
    }, {
      6
    }, {
      1
    }, {
      0
    }}, {{
      6
    }, {
      11, 3
    }, {
      2, 4, 5, 7, 8, 9
    }, {
      0
    }, {
      10
    }, {
      1
    }}, {{
      5
    }, {
      0, 4
    }, {
      1, 3, 6, 7, 8, 9, 10
    }, {
      -1
    }, {
      11
    }, {
      2
    }}, {{
      4
    }, {
      5, 1
    }, {
      0, 2, 6, 7, 8, 11
    }, {
      10, 9
    }, {
      -1
    }, {
      3
    }}, {{
      3
    }, {
      2, 6
    }, {
      0, 5, 8, 10, 11
    }, {
      9
    }, {
      7, 1
    }, {
      4
    }}, {{
      2
    }, {
      3, 7
    }, {
      0, 1, 4, 6, 8, 9, 10
    }, {
      11
    }, {
      -1
    }, {
      5
    }}
  };
  /**
   * Stems 0–9 reuse the first ten letters, and each pair joins stems five apart, e.g. (0, 5) gives
   * "AF"; matched in both orders.
   */
  static String[] tianganWuhePairs = {
    "AF", "BG", "CH", "DI", "EJ"
  };
  /**
   * Matched only in argument order: (6, 0) builds "GA" and matches, while (0, 6) builds "AG" and
   * matches no entry.
   */
  static String[] tianganXiangchongPairs = {
    "AE", "BF", "CG", "DH", "EI", "FJ", "GA", "HB", "IC", "JD"
  };
  /**
   * Slot i is the picture for the i-th count from getTaohuaCounts, so the two arrays must stay in
   * the same order and length.
   */
  static int[] taohuaPhotoIds =
  {
    R.drawable.eightcharacters_taohua_tianxi_normal,
    R.drawable.eightcharacters_taohua_hongluan_normal,
    R.drawable.eightcharacters_taohua_qiangnei_normal,
    R.drawable.eightcharacters_taohua_xianchi_normal,
    R.drawable.eightcharacters_taohua_muyu_normal,
    R.drawable.eightcharacters_taohua_zhengyuan_normal,
    R.drawable.eightcharacters_taohua_hongyan_normal,
    R.drawable.eightcharacters_taohua_yumen_normal,
    R.drawable.eightcharacters_taohua_qiangwai_normal
  };

  // Index of the da yun period that contains the year 2015
  public static int getDayunBeginIndex(Lunar lunar, int sex)
  {
    // getDaYunYears supplies the start year of each period in ascending order, which the range
    // checks below rely on.
    DaYunCalculator dayunCalculator = new DaYunCalculator(lunar, sex);
    int[] dayunYears = dayunCalculator.getDaYunYears();
    for (int i = 0; i < dayunYears.length; i++)
    {
      // Every period but the last runs from its own start up to, but not including, the next
      // start; e.g. starts {2008, 2018, 2028} put 2015 in period 0.
      if (i < -1 + dayunYears.length)
      {
        if ((dayunYears[i] <= 2015) && (dayunYears[(i + 1)] > 2015))
          return i;
      }
      else if ((dayunYears[i] <= 2015) && (dayunYears[i] + 9 >= 2015))
        return i;
    }
    // Reached when 2015 lies in no period, such as before the first start, so callers then use
    // period 0.
    return 0;
  }

  /**
   * Turns a target animal index into years near the birth year carrying that animal, one line per
   * entry; -1 gives "空" with no newline.
   */
  private static String formatHuipeiEntry(int year, int animal, int yuenleizhi)
  {
	  int dis = Math.abs(animal - yuenleizhi);
	  if (yuenleizhi == -1)
	  {
		  return "空";
	  }
	  
	  // With the chart animal above the target, year − dis is the earlier match and year − dis +
	  // 12 the next: year 1990, animal 6, target 2 gives "1986    1998\n".
	  if(animal > yuenleizhi)
		  return (year - dis) + "    " +( year-dis+12)+"\n";
	  // With the target above, year + dis comes first and year + dis − 12 second: year 1990,
	  // animal 2, target 6 gives "1994    1982\n".
	  if(animal < yuenleizhi)
		return (year + dis) + "    " +( year+dis-12)+"\n";
	  if(animal == yuenleizhi)
		  return (year) + "\n";
      return null;
    
  }

  /**
   * Nine counts in the fixed slot order shared with taohuaPhotoIds and the taohua resource arrays;
   * sex affects only the sixth slot.
   */
  private static int[] getTaohuaCounts(Lunar mLunar, int sex)
  {
    return new int[] { 
      TianxiTaohua.getTianxiTaohuaCount(mLunar), 
      HongluanTaohua.getHongluanTaohuaCount(mLunar), 
      QiangneiTaohua.getQiangneiTaohuaCount(mLunar), 
      XianchiTaohua.getQiangneiTaohuaCount(mLunar), 
      MuyuTaohua.getMuyuTaohuaCount(mLunar), 
      PeachBlossomStem.getZhengyuanTaohuaCount(mLunar, sex), 
      HongyanTaohua.getHongyanTaohuaCount(mLunar), 
      PeachBlossomBranch.getYumenTaohuaCount(mLunar), 
      QiangwaiTaohua.getQiangwaihuaCount(mLunar) };
  }

  /**
   * An empty array yields false.
   */
  private static boolean hasPositiveCount(int[] counts)
  {
    for (int i = 0; i < counts.length; i++)
    {
      if (counts[i] > 0)
        return true;
    }
    return false;
  }

  public static String getHuipeiDengji(Lunar lunar, int i)
  {
	  // i picks one of the six groups in the chart animal's row, so it must be 0–5. With animal 0,
	  // year 1984 and i = 1, group {8, 4} gives "1992    1980\n1988    1976", the final newline
	  // being removed below.
	  int[][] taohuaTable = getAnimalTaohuaTable(lunar);
	  int year = lunar.getSolarYear();
	  int animal = lunar.getAnimal();
	  
      StringBuilder builder = new StringBuilder();
      for (int n = 0; n < taohuaTable[i].length; n++)
      {
    	  builder.append(formatHuipeiEntry(year, animal, taohuaTable[i][n]));
      }
      // Drops the last character when it is the newline ending the final entry, which is absent
      // when that entry is -1.
      String str = builder.toString();
      if (str.endsWith("\n"))
        str = str.substring(0, -1 + str.length());
      return str;
  }

  /**
   * getAnimal() must return 0–11, or the row lookup throws.
   */
  private static int[][] getAnimalTaohuaTable(Lunar mLunar)
  {
    int animal = mLunar.getAnimal();
    return animalTaohuaTable[animal];
  }

  /**
   * Collects into a sorted, duplicate-free set every year from the current year through nine years
   * later that passes any of the rule groups below; a year may pass several groups.
   */
  public static Set<Integer> getJiehunJiaohaoNianfen(Lunar mLunar, int sex)
  {
    TreeSet<Integer> result = new TreeSet<Integer>();
    DaYunCalculator dayunCalculator = new DaYunCalculator(mLunar, sex);
    // The stem and branch of the period containing 2015 are compared against the chart and the
    // window years below.
    int[] dayunCyclicaYears = dayunCalculator.getDaYunCyclicaYears();
    int currentDayun = getDayunBeginIndex(mLunar, sex);
    int dayunCyclicaYear = dayunCyclicaYears[currentDayun];
    int dayunTiangan = Lunar.getTianGanIndex(dayunCyclicaYear);
    int dayunDizhi = Lunar.getDiZhiIndex(dayunCyclicaYear);
    String str = "大运天干" + dayunTiangan + "大运地支" + dayunDizhi;
    int niangan = GanZhiHelper.getNiangan(mLunar);
    int yuegan = GanZhiHelper.getYuegan(mLunar);
    int rigan = GanZhiHelper.getRigan(mLunar);
    int shigan = GanZhiHelper.getShigan(mLunar);
    int nianzhi = GanZhiHelper.getNianzhi(mLunar);
    int yuezhi = GanZhiHelper.getYuezhi(mLunar);
    int rizhi = GanZhiHelper.getRizhi(mLunar);
    int shizhi = GanZhiHelper.getShizhi(mLunar);
    // The +1970 and −1970 cancel, so this is the device's current calendar year.
    int currentYear = 1970 + Calendar.getInstance().get(Calendar.YEAR) - 1970;
    Integer boxedYear;
    // This braceless if governs the whole loop that follows: it runs only when the period stem
    // combines with one of the four chart stems, and then it adds years whose branch relates to a
    // chart branch or to the period branch.
    if ((isTianganWuhe(dayunTiangan, niangan)) || (isTianganWuhe(dayunTiangan, yuegan)) || (isTianganWuhe(dayunTiangan, rigan)) || (isTianganWuhe(dayunTiangan, shigan)))
    for (int offset = 0; offset < 10; offset++)
    {
      int year = currentYear + offset;
      int yearNianzhi = GanZhiHelper.getNianzhi(year);
      if ((isDizhiLiuhe(yearNianzhi, nianzhi)) || (isDizhiSanHe(yearNianzhi, nianzhi)) || (isDizhiLiuhe(yearNianzhi, yuezhi)) || (isDizhiSanHe(yearNianzhi, yuezhi)) || (isDizhiLiuhe(yearNianzhi, rizhi)) || (isDizhiSanHe(yearNianzhi, rizhi)) || (isDizhiLiuhe(yearNianzhi, shizhi)) || (isDizhiSanHe(yearNianzhi, shizhi)))
      {
        boxedYear = Integer.valueOf(year);
        result.add(boxedYear);
        String str1 = "第一个条件添加年份" + year;
      }
      if ((isDizhiLiuhe(yearNianzhi, dayunDizhi)) || (isDizhiSanHe(yearNianzhi, dayunDizhi)))
      {
    	  boxedYear = Integer.valueOf(year);
          result.add(boxedYear);
          String str1 = "第三个条件添加年份" + year;  
      }
    }
    
    // This braceless if also governs the whole next loop: when the period branch relates to any
    // chart branch, it adds years whose own stem combines with the period stem.
    if ((isDizhiLiuhe(dayunDizhi, nianzhi)) || (isDizhiSanHe(dayunDizhi, nianzhi)) || (isDizhiLiuhe(dayunDizhi, yuezhi)) || (isDizhiSanHe(dayunDizhi, yuezhi)) || (isDizhiLiuhe(dayunDizhi, rizhi)) || (isDizhiSanHe(dayunDizhi, rizhi)) || (isDizhiLiuhe(dayunDizhi, shizhi)) || (isDizhiSanHe(dayunDizhi, shizhi)))
    for (int offset = 0; offset < 10; offset++)
    {
      int year = currentYear + offset;
      if (isTianganWuhe(dayunTiangan, GanZhiHelper.getNiangan(year)))
      {
        boxedYear = Integer.valueOf(year);
        result.add(boxedYear);
        String str1 = "第二个条件添加年份" + year;
      }
    }
    // Ungated: adds a year when its stem combines with any chart stem and its branch relates to
    // the period branch.
    for (int offset = 0; offset < 10; offset++)
    {
      int year = currentYear + offset;
      if ((isTianganWuhe(niangan, GanZhiHelper.getNiangan(year))) || (isTianganWuhe(yuegan, GanZhiHelper.getNiangan(year))) || (isTianganWuhe(rigan, GanZhiHelper.getNiangan(year))) || (isTianganWuhe(shigan, GanZhiHelper.getNiangan(year))))
      {
        int yearNianzhi = GanZhiHelper.getNianzhi(year);
        if ((isDizhiLiuhe(yearNianzhi, dayunDizhi)) || (isDizhiSanHe(yearNianzhi, dayunDizhi)))
        {
        	boxedYear = Integer.valueOf(year);
            result.add(boxedYear);
            String str1 = "第四个条件添加年份" + year;  
        }
      }
    }
    // Ungated: adds a year when its branch relates to any chart branch and its stem combines with
    // the period stem.
    for (int offset = 0; offset < 10; offset++)
    {
      int year = currentYear + offset;
      int yearNianzhi = GanZhiHelper.getNianzhi(year);
      if (((isDizhiLiuhe(yearNianzhi, nianzhi)) || (isDizhiSanHe(yearNianzhi, nianzhi)) || (isDizhiLiuhe(yearNianzhi, yuezhi)) || (isDizhiSanHe(yearNianzhi, yuezhi)) || (isDizhiLiuhe(yearNianzhi, rizhi)) || (isDizhiSanHe(yearNianzhi, rizhi)) || (isDizhiLiuhe(yearNianzhi, shizhi)) || (isDizhiSanHe(yearNianzhi, shizhi))) && (isTianganWuhe(GanZhiHelper.getNiangan(year), dayunTiangan)))
      {
        boxedYear = Integer.valueOf(year);
        result.add(boxedYear);
        String str1 = "第五个条件添加年份" + year;
      }
    }
    // Adds years by the year stem's shishen index relative to the day stem: indices 4 or 5 when
    // sex is 1, 6 or 7 when sex is 0; any other sex adds nothing here.
    for (int offset = 0; offset < 10; offset++)
    {
      int year = currentYear + offset;
      int shishen = ShishenHelper.getNianganShishenIndex(rigan, GanZhiHelper.getNiangan(year));
      StringBuilder builder;
      String message;
      if (sex == 1)
      {
        if ((shishen != 4) && (shishen != 5))
          continue;
        result.add(Integer.valueOf(year));
        builder = new StringBuilder();
        message = "男：第六个条件添加年份";
      }
      else
      {
        if ((sex != 0) || ((shishen != 6) && (shishen != 7)))
          continue;
        result.add(Integer.valueOf(year));
        builder = new StringBuilder();
        message = "女：第六个条件添加年份";
      }
      builder.append(message).append(year).toString();
    }
    return result;
  }

  /**
   * Returns, in ascending order, the years of the ten-year window starting at the current year
   * that are absent from years; an empty set yields all ten.
   */
  public static List<Integer> getLianaiJiehunYibanNianfen(Set<Integer> years)
  {
    ArrayList<Integer> list = new ArrayList<Integer>(0);
    int currentYear = 0 + Calendar.getInstance().get(Calendar.YEAR);
    for (int j = 0; j < 10; j++)
    {
      Iterator<Integer> iterator = years.iterator();
      // hasNext is checked in the body before next() runs in the condition, so a candidate is
      // added only after the whole set is scanned without a match, and the scan stops at the first
      // match. With current year 2024 and years {2025, 2030}, the result is 2024, 2026–2029 and
      // 2031–2033.
      do
      {
        if (!iterator.hasNext())
        {
          Integer boxedYear = Integer.valueOf(currentYear + j);
          list.add(boxedYear);
          break;
        }
      }
      while (iterator.next().intValue() != currentYear + j);
    }
    return list;
  }

  /**
   * Merges two tests over the same ten-year window: a year branch in liuhe, liuchong or sanhe with
   * the day branch, and the shishen rule on the year stem; a gender other than 0 or 1 leaves only
   * the first test.
   */
  public static Set<Integer> getLianaiJiaohaoNianfen(Lunar lunar, int gender)
  {
    TreeSet<Integer> result = new TreeSet<Integer>();
    int rizhi = GanZhiHelper.getRizhi(lunar);
    int currentYear = 1970 + Calendar.getInstance().get(Calendar.YEAR) - 1970;
    Integer boxedYear;
    for (int j = 0; j < 10; j++)
    {
    	
      int year = currentYear + j;
      int yearNianzhi = GanZhiHelper.getNianzhi(year);
      // Liuchong counts here as well as the combining relations, unlike the tests in
      // getJiehunJiaohaoNianfen.
      if ((isDizhiLiuhe(yearNianzhi, rizhi)) || (isDizhiLiuchong(yearNianzhi, rizhi)) || (isDizhiSanHe(yearNianzhi, rizhi)))
      {
    	  boxedYear = Integer.valueOf(year);
          result.add(boxedYear);
      }
    }
    
    int rigan = GanZhiHelper.getRigan(lunar);
    for (int j = 0; j < 10; j++)
    {
      int year = currentYear + j;
      int shishen = ShishenHelper.getNianganShishenIndex(rigan, GanZhiHelper.getNiangan(year));
      if (gender == 1)
      {
        if ((shishen != 4) && (shishen != 5))
          continue;
        Integer maleYear = Integer.valueOf(year);
        result.add(maleYear);
        continue;
      }
      if (gender != 0)
        continue;
      if ((shishen != 6) && (shishen != 7))
        continue;
      Integer femaleYear = Integer.valueOf(year);
      result.add(femaleYear);
    }
    return result;
  }

  /**
   * Appends "name, count, duo" and a full-width comma for each kind with a positive count, using
   * the slot order of getTaohuaCounts; taohuaNames must hold at least nine entries.
   */
  public static String getMinggeTaohuaStr(Context context, Lunar lunar, int sex)
  {
    String message = context.getString(R.string.eightcharacters_mingdai_taohua_message);
    String duo = context.getString(R.string.eightcharacters_duo);
    int[] counts = getTaohuaCounts(lunar, sex);
    String[] taohuaNames = context.getResources().getStringArray(R.array.eightcharacters_taohua_fenlei);
    for (int i = 0; i < counts.length; i++)
    {
      if (counts[i] > 0)
        message = message + taohuaNames[i] + counts[i] + duo + "，";
    }
    // With no kind present the message is replaced, and the trailing ASCII comma plays the part of
    // the separator removed on the next line.
    if (!hasPositiveCount(counts))
      message = context.getString(R.string.eightcharacters_wu_taohua) + ",";
    // Strips the last character, which in either branch is the separator just appended.
    return message.substring(0, -1 + message.length());
  }

  /**
   * Looks up the xianchi branch for the given year's branch and counts how many of the chart's
   * month, day and hour branches equal it, giving 0–3; the chart's own year branch is not
   * compared.
   */
  public static int getQiangneiTaohuaCount(Lunar mLunar, int year)
  {
    int nianzhi = GanZhiHelper.getNianzhi(year);
    int yuezhi = GanZhiHelper.getYuezhi(mLunar);
    int rizhi = GanZhiHelper.getRizhi(mLunar);
    int shizhi = GanZhiHelper.getShizhi(mLunar);
    int xianchi = XianchiTaohua.XIANCHI_TAOHUA[nianzhi];
    int count;
    if (yuezhi == xianchi)
      count = 1;
    else
      count = 0;
    if (rizhi == xianchi)
      count++;
    if (shizhi == xianchi)
      count++;
    return count;
  }

  /**
   * Counts the seven pillar positions other than the day stem whose shishen index is 4 or 5 (sex
   * 1) or 6 or 7 (sex 0), then returns a digit code followed by sex: 0 gives "0", 1–2 give "2", 3
   * or more give "3"; e.g. sex 1 with two hits returns "21".
   */
  public static String getShiShenGeshuId(Lunar lunar, int sex)
  {
    int niangan = GanZhiHelper.getNiangan(lunar);
    int yuegan = GanZhiHelper.getYuegan(lunar);
    int rigan = GanZhiHelper.getRigan(lunar);
    int shigan = GanZhiHelper.getShigan(lunar);
    int nianzhi = GanZhiHelper.getNianzhi(lunar);
    int yuezhi = GanZhiHelper.getYuezhi(lunar);
    int rizhi = GanZhiHelper.getRizhi(lunar);
    int shizhi = GanZhiHelper.getShizhi(lunar);
    int nianganShishen = ShishenHelper.getNianganShishenIndex(rigan, niangan);
    int yueganShishen = ShishenHelper.getYueganShishenIndex(rigan, yuegan);
    int shiganShishen = ShishenHelper.getShiganShishenIndex(rigan, shigan);
    int nianzhiShishen = ShishenHelper.getNianzhiShishenIndex(rigan, nianzhi);
    int yuezhiShishen = ShishenHelper.getYuezhiShishenIndex(rigan, yuezhi);
    int rizhiShishen = ShishenHelper.getRizhiShishenIndex(rigan, rizhi);
    int shizhiShishen = ShishenHelper.getShizhiShishenIndex(rigan, shizhi);
    int count = 0;
    if (sex == 1)
    {
      // Starting at 1 and resetting to 0 when the year stem misses is the same as adding one for a
      // year-stem hit.
      int maleCount = 1;
      if ((nianganShishen != 4) && (nianganShishen != 5))
        maleCount = 0;
      if ((yueganShishen == 4) || (yueganShishen == 5))
        maleCount++;
      if ((shiganShishen == 4) || (shiganShishen == 5))
        maleCount++;
      if ((nianzhiShishen == 4) || (nianzhiShishen == 5))
        maleCount++;
      if ((yuezhiShishen == 4) || (yuezhiShishen == 5))
        maleCount++;
      if ((rizhiShishen == 4) || (rizhiShishen == 5))
        maleCount++;
      if ((shizhiShishen == 4) || (shizhiShishen == 5))
        maleCount++;
      count = maleCount;
    }
    else if(sex == 0)
    {
      int femaleCount = 1;
      if ((nianganShishen != 6) && (nianganShishen != 7))
        femaleCount = 0;
      if ((yueganShishen == 6) || (yueganShishen == 7))
        femaleCount++;
      if ((shiganShishen == 6) || (shiganShishen == 7))
        femaleCount++;
      if ((nianzhiShishen == 6) || (nianzhiShishen == 7))
        femaleCount++;
      if ((yuezhiShishen == 6) || (yuezhiShishen == 7))
        femaleCount++;
      if ((rizhiShishen == 6) || (rizhiShishen == 7))
        femaleCount++;
      if ((shizhiShishen == 6) || (shizhiShishen == 7))
        femaleCount++;
      count = femaleCount;
    }
      StringBuilder builder = new StringBuilder();
      if (count == 0)
      {
        builder.append(0).append(sex);
        return builder.toString();
      }
      if ((count > 0) && (count < 3))
      {
        builder.append(2).append(sex);
        return builder.toString();
      }
      builder.append(3).append(sex);
      return builder.toString();
    
  }

  /**
   * Returns 0–4: stem hits take precedence, giving 0 on a stem combination, 1 on a stem clash, and
   * otherwise 4 without consulting branches; with branch hits only, 2 means a branch combination
   * and 3 a branch clash.
   */
  public static int getShiShenOnTianganOrDizhi(Lunar lunar, int sex)
  {
    int niangan = GanZhiHelper.getNiangan(lunar);
    int yuegan = GanZhiHelper.getYuegan(lunar);
    int rigan = GanZhiHelper.getRigan(lunar);
    int shigan = GanZhiHelper.getShigan(lunar);
    int nianzhi = GanZhiHelper.getNianzhi(lunar);
    int yuezhi = GanZhiHelper.getYuezhi(lunar);
    int rizhi = GanZhiHelper.getRizhi(lunar);
    int shizhi = GanZhiHelper.getShizhi(lunar);
    int nianganShishen = ShishenHelper.getNianganShishenIndex(rigan, niangan);
    int yueganShishen = ShishenHelper.getYueganShishenIndex(rigan, yuegan);
    int shiganShishen = ShishenHelper.getShiganShishenIndex(rigan, shigan);
    int nianzhiShishen = ShishenHelper.getNianzhiShishenIndex(rigan, nianzhi);
    int yuezhiShishen = ShishenHelper.getYuezhiShishenIndex(rigan, yuezhi);
    int rizhiShishen = ShishenHelper.getRizhiShishenIndex(rigan, rizhi);
    int shizhiShishen = ShishenHelper.getShizhiShishenIndex(rigan, shizhi);
    int tianganCount = 0;
    int dizhiCount = 0;
    if (sex == 1)
    {
      if ((nianganShishen == 4) || (nianganShishen == 5))
        tianganCount = 1;
      if ((yueganShishen == 4) || (yueganShishen == 5))
        tianganCount++;
      if ((shiganShishen == 4) || (shiganShishen == 5))
        tianganCount++;
      if ((nianzhiShishen == 4) || (nianzhiShishen == 5))
        dizhiCount = 1;
      if ((yuezhiShishen == 4) || (yuezhiShishen == 5))
        dizhiCount++;
      if ((rizhiShishen == 4) || (rizhiShishen == 5))
        dizhiCount++;
      if ((shizhiShishen == 4) || (shizhiShishen == 5))
        dizhiCount++;
    }
    else if (sex == 0)
    {
      if ((nianganShishen == 6) || (nianganShishen == 7))
        tianganCount = 1;
      if ((yueganShishen == 6) || (yueganShishen == 7))
        tianganCount++;
      if ((shiganShishen == 6) || (shiganShishen == 7))
        tianganCount++;
      if ((nianzhiShishen == 6) || (nianzhiShishen == 7))
        dizhiCount = 1;
      if ((yuezhiShishen == 6) || (yuezhiShishen == 7))
        dizhiCount++;
      if ((rizhiShishen == 6) || (rizhiShishen == 7))
        dizhiCount++;
      if ((shizhiShishen == 6) || (shizhiShishen == 7))
        dizhiCount++;
    }
    if (tianganCount > 0)
    {
      // isTianganWuhe(lunar) leaves out the day stem, while the clash test on the next line
      // includes it.
      if (isTianganWuhe(lunar))
        return 0;
      if (isTianganXiangchong(lunar))
        return 1;
      return 4;
    }
    if (dizhiCount > 0)
    {
      if (isDizhiLiuhe(lunar))
        return 2;
      if (isDizhiLiuchong(lunar))
        return 3;
    }
    return 4;
  }

  public static String getShiheShengxiao(Context context, Lunar mLunar)
  {
    String format = context.getString(R.string.eightcharacters_shihe_shengxiao);
    int animal = mLunar.getAnimal();
    // Group 0 of the animal's row always holds one animal index, which selects the name from
    // oms_mmc_animals.
    int shiheAnimal = animalTaohuaTable[animal][0][0];
    String result = String.format(format, context.getResources().getStringArray(R.array.oms_mmc_animals)[shiheAnimal]);
    return result;
  }

  public static String getWuxingPipei(Context context, Lunar mLunar)
  {
    // The favourable-element text from YongShenCalculator fills the single placeholder of the
    // format string.
    YongShenCalculator calculator = new YongShenCalculator(mLunar, context);
    Object[] formatArgs = new Object[1];
    formatArgs[0] = calculator.getXiYongWuXingStr();
    return String.format(context.getString(R.string.eightcharacters_wuxing_pipei), formatArgs);
  }

  public static String getWuxingPipeiId(Context context, Lunar lunar, int i)
  {
    YongShenCalculator calculator = new YongShenCalculator(lunar, context);
    // The leading empty string makes this string concatenation rather than integer addition, so i
    // = 1 with index 3 gives "13", not 4.
    return "" + i + calculator.getXiyongshenIndex();
  }

  /**
   * Builds one item for each kind whose count is positive, in slot order; the two resource arrays
   * must each hold at least nine entries.
   */
  public static List<PhotoIntroItem> gettPersonPeaches(Context context, Lunar mLunar, int sex)
  {
    ArrayList<PhotoIntroItem> list = new ArrayList<PhotoIntroItem>();
    int[] counts = getTaohuaCounts(mLunar, sex);
    String[] taohuaNames = context.getResources().getStringArray(R.array.eightcharacters_taohua_fenlei);
    String[] taohuaIntroductions = context.getResources().getStringArray(R.array.eightcharacters_taohua_leixiang);
    // The bound of 9 matches the length of the counts array and of taohuaPhotoIds.
    for (int i = 0; i < 9; i++)
    {
      if (counts[i] <= 0)
        continue;
      PhotoIntroItem item = new PhotoIntroItem();
      item.setName(taohuaNames[i]);
      item.setIntroduction(taohuaIntroductions[i]);
      item.setPhotoId(taohuaPhotoIds[i]);
      list.add(item);
    }
    return list;
  }

  private static boolean containsText(String pairText, String testText)
  {
	  return pairText.contains(testText);
  }

  /**
   * i and j must be 0–11, and a branch never clashes with itself. Matching takes either argument
   * order, as described at dizhiLiuchongPairs.
   */
  public static boolean isDizhiLiuchong(int i, int j)
  {
    if (i == j)
      return false;
    String str = branchLetters[i] + branchLetters[j];
    for (int n = 0; n < dizhiLiuchongPairs.length; n++)
    {
      if (containsText(dizhiLiuchongPairs[n], str) || containsText(dizhiLiuchongPairs[n], branchLetters[j] + branchLetters[i]))
        return true;
    }
    return false;
  }

  /**
   * True when any of the six pairings of the four pillar branches clashes.
   */
  public static boolean isDizhiLiuchong(Lunar lunar)
  {
    int nianzhi = GanZhiHelper.getNianzhi(lunar);
    int yuezhi = GanZhiHelper.getYuezhi(lunar);
    int rizhi = GanZhiHelper.getRizhi(lunar);
    int shizhi = GanZhiHelper.getShizhi(lunar);
    return (isDizhiLiuchong(nianzhi, yuezhi)) || (isDizhiLiuchong(nianzhi, rizhi)) || (isDizhiLiuchong(nianzhi, shizhi)) || (isDizhiLiuchong(yuezhi, rizhi)) || (isDizhiLiuchong(yuezhi, shizhi)) || (isDizhiLiuchong(rizhi, shizhi));
  }

  /**
   * Indices 0–11; equal indices are rejected, and the key is tried in both orders, so (2, 11)
   * matches "CL".
   */
  public static boolean isDizhiLiuhe(int i, int j)
  {
    if (i == j)
      return false;
    String str = branchLetters[i] + branchLetters[j];
    for (int n = 0; n < dizhiLiuhePairs.length; n++)
    {
      if (containsText(dizhiLiuhePairs[n], str) || containsText(dizhiLiuhePairs[n], branchLetters[j] + branchLetters[i]))
        return true;
    }
    return false;
  }

  /**
   * True when any of the six pairings of the four pillar branches combines.
   */
  public static boolean isDizhiLiuhe(Lunar lunar)
  {
    int nianzhi = GanZhiHelper.getNianzhi(lunar);
    int yuezhi = GanZhiHelper.getYuezhi(lunar);
    int rizhi = GanZhiHelper.getRizhi(lunar);
    int shizhi = GanZhiHelper.getShizhi(lunar);
    return (isDizhiLiuhe(nianzhi, yuezhi)) || (isDizhiLiuhe(nianzhi, rizhi)) || (isDizhiLiuhe(nianzhi, shizhi)) || (isDizhiLiuhe(yuezhi, rizhi)) || (isDizhiLiuhe(yuezhi, shizhi)) || (isDizhiLiuhe(rizhi, shizhi));
  }

  public static boolean isDizhiSanHe(int i, int j)
  {
    if (i == j)
      return false;
    String str = branchLetters[i] + branchLetters[j];
    for (int n = 0; n < dizhiSanhePairs.length; n++)
    {
      if (containsText(dizhiSanhePairs[n], str) || containsText(dizhiSanhePairs[n], branchLetters[j] + branchLetters[i]))
        return true;
    }
    return false;
  }

  /**
   * The key is built before the equality test, so an index outside 0–11 throws even when i equals
   * j.
   */
  public static boolean isDizhiSanHui(int i, int j)
  {
    String str = branchLetters[i] + branchLetters[j];
    if (i == j)
      return false;
    for (int n = 0; n < dizhiSanhuiTriples.length; n++)
    {
      if (containsText(dizhiSanhuiTriples[n], str))
        return true;
    }
    return false;
  }

  public static boolean isDizhiXianghai(int i, int j)
  {
    String str = branchLetters[i] + branchLetters[j];
    if (i == j)
      return false;
    for (int n = 0; n < dizhiXianghaiPairs.length; n++)
    {
      if (containsText(dizhiXianghaiPairs[n], str) || containsText(dizhiXianghaiPairs[n], branchLetters[j] + branchLetters[i]))
        return true;
    }
    return false;
  }

  public static boolean isDizhiXiangpo(int i, int j)
  {
    String str = branchLetters[i] + branchLetters[j];
    if (i == j)
      return false;
    for (int n = 0; n < dizhiXiangpoPairs.length; n++)
    {
      if (containsText(dizhiXiangpoPairs[n], str) || containsText(dizhiXiangpoPairs[n], branchLetters[j] + branchLetters[i]))
        return true;
    }
    return false;
  }

  /**
   * Stem indices 0–9 map to letters A–J; equal stems are rejected and both orders are tried.
   */
  public static boolean isTianganWuhe(int i, int j)
  {
    if (i == j)
      return false;
    String str = branchLetters[i] + branchLetters[j];
    for (int n = 0; n < tianganWuhePairs.length; n++)
    {
      if (containsText(tianganWuhePairs[n], str) || containsText(tianganWuhePairs[n], branchLetters[j] + branchLetters[i]))
        return true;
    }
    return false;
  }

  /**
   * Only the year–month, year–hour and month–hour stem pairs are tested.
   */
  public static boolean isTianganWuhe(Lunar lunar)
  {
    int niangan = GanZhiHelper.getNiangan(lunar);
    int yuegan = GanZhiHelper.getYuegan(lunar);
    int shigan = GanZhiHelper.getShigan(lunar);
    return (isTianganWuhe(niangan, yuegan)) || (isTianganWuhe(niangan, shigan)) || (isTianganWuhe(yuegan, shigan));
  }

  /**
   * Only the argument order is searched, so the result can differ when i and j are swapped.
   */
  public static boolean isTianganXiangchong(int i, int j)
  {
    if (i == j)
      return false;
    String str = branchLetters[i] + branchLetters[j];
    for (int n = 0; n < tianganXiangchongPairs.length; n++)
    {
      if (containsText(tianganXiangchongPairs[n], str))
        return true;
    }
    return false;
  }

  /**
   * All six pairings of the four pillar stems are tested, the day stem included.
   */
  public static boolean isTianganXiangchong(Lunar lunar)
  {
    int niangan = GanZhiHelper.getNiangan(lunar);
    int yuegan = GanZhiHelper.getYuegan(lunar);
    int rigan = GanZhiHelper.getRigan(lunar);
    int shigan = GanZhiHelper.getShigan(lunar);
    return (isTianganXiangchong(niangan, yuegan)) || (isTianganXiangchong(niangan, rigan)) || (isTianganXiangchong(niangan, shigan)) || (isTianganXiangchong(yuegan, rigan)) || (isTianganXiangchong(yuegan, shigan)) || (isTianganXiangchong(rigan, shigan));
  }
}
