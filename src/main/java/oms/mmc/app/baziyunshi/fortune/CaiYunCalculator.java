/*
 * Derives daily fortune data from calendar and chart values. getJiuGongFeixing builds a 3x3 grid
 * of star numbers for a date by finding which solar-term period the date falls in and counting
 * days from that period's anchor. getCaiYunDayStar gives a star level for each day of the current
 * Monday-to-Sunday week, using the dates from getAllCalendar. getCaiyunXianTianId builds a code
 * from day-master strength, body strength and favourable-element status. The strength and
 * favourable checks all reduce ten-god indexes to whether they equal 4 or 5. Every method is
 * static and no mutable state is kept.
 */
package oms.mmc.app.baziyunshi.fortune;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import oms.mmc.app.baziyunshi.core.BaziCalculator;
import oms.mmc.numerology.DateUtil;
import oms.mmc.numerology.Lunar;

public class CaiYunCalculator {
    /**
     * Base grid that getJiuGongFeixing shifts by the day's number. It holds each of 1..9 exactly
     * once, so every shifted grid also holds each of 1..9 once.
     */
    public static final int[][] DATA_FEIXING = new int[][]{{9, 5, 7}, {8, 1, 3}, {4, 6, 2}};

    /**
     * Twelve triples whose values lie in the same ranges as the three digits getCaiyunXianTianId
     * produces: 0 or 1, then 0 or 1, then -1, 0 or 1.
     */
    private static final int[][] xianTianCombos = {{0, 1, 0}, {0, 1, 1}, {0, 1, -1}, {0, 0, 0}, {0, 0, 1},
            {0, 0, -1}, {1, 0, 1}, {1, 0, 0}, {1, 0, -1}, {1, 1, 1}, {1, 1, 0}, {1, 1, -1}};


    /**
     * 查找九星在当日九宫飞星中的位置
     *
     * @param jiuxing 九星
     * @return 行、列
     */
    public static int[] getCaiYunFangWeiIndex2(int jiuxing) {
        // Stays {0, 0} when jiuxing is outside 1..9, and callers cannot tell that apart from a
        // match at row 0, column 0.
        int[] index = new int[2];

        int[][] data = getJiuGongFeixing(Calendar.getInstance());
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 3; j++) {
                int temp = data[i][j];
                // Each value 1..9 appears once in the grid, so at most one cell matches.
                if (temp == jiuxing) {
                    index[0] = i;
                    index[1] = j;
                }
            }
        return index;
    }


    /**
     * 本周七天每天的财运星数
     *
     * @param rigan
     * @return
     */

    public static int[] getCaiYunDayStar(int rigan) {
        // Days that match no row keep 0, the same value the trailing {-1} row maps to.
        int[] data = new int[7];
        // rigan must be 0..9, since dayStarTable has ten blocks.
        int[][] temp = dayStarTable[rigan];
        // Always seven dates with Monday first, so data[i] is the i-th weekday of this week.
        List<Calendar> calendars = getAllCalendar();
        for (int i = 0; i < calendars.size(); i++) {
            Calendar cal = calendars.get(i);
            Lunar lunar = DateUtil.solarToLundar(cal);
            int day = Lunar.getTianGanIndex(lunar.getCyclicalDay());
            // The branch index is shifted by 10, so one table entry can name either a stem index
            // or a branch index plus 10.
            int zhi = Lunar.getDiZhiIndex(lunar.getCyclicalDay()) + 10;

            String msg = i + "  日元：" + rigan + " 日天干：" + day + " 日地支：" + zhi;

            boolean isFound = false;
            // Rows are tried in order and the first row holding either value wins. Example with
            // rigan 0 and branch index 5: zhi is 15, which first appears in row 2 ({15}), so the
            // day gets dayStarOrder[2] = 3 even though row 4 also holds 15.
            for (int j = 0; j < temp.length; j++) {
                int[] seed = temp[j];
                for (int k = 0; k < seed.length; k++) {
                    int cycleday = seed[k];
                    if (!isFound && (cycleday == day || cycleday == zhi)) {
                        data[i] = dayStarOrder[j];
                        isFound = true;
                        // break only leaves the inner loop; isFound is what stops later rows from
                        // overwriting the match.
                        break;
                    }
                }
            }
        }

        return data;
    }

    /**
     * 八字强弱：0=弱、1=强；
     * 日主强弱：0=弱、1=强；
     * 喜用神相关：-1=其他 0=忌神 1=喜用神
     *
     * @param lunar
     * @param jishen 喜用神五行
     * @return
     */
    public static String getCaiyunXianTianId(Lunar lunar, int jishen) {
        int rizhuStrong = getDayMasterStrong(lunar);//0=弱、1=强；
        int bodyStrong = getBodyStrength(lunar);//1=强、0=弱
        int xiyongshen = getFavorableScore(lunar, jishen);//-1=其他 0=忌神 1=喜用神
        // Plain concatenation, so -1 adds two characters. For example, 1, 0 and -1 give "10-1",
        // while 1, 0 and 1 give "101".
        return rizhuStrong + "" + bodyStrong + "" + xiyongshen;
    }

    /**
     * 1=强、0=弱
     *
     * @param lunar
     * @return
     */
    private static int getBodyStrength(Lunar lunar) {
        // Hidden-stem index arrays of the four branches, in year, month, day and hour order.
        int[] g1 = ZangGanLookup.getZangGanArray(GanZhiHelper.getNianzhi(lunar));//年月日时 四地支的藏干
        int[] g2 = ZangGanLookup.getZangGanArray(GanZhiHelper.getYuezhi(lunar));
        int[] g3 = ZangGanLookup.getZangGanArray(GanZhiHelper.getRizhi(lunar));
        int[] g4 = ZangGanLookup.getZangGanArray(GanZhiHelper.getShizhi(lunar));
        int rigan = GanZhiHelper.getRigan(lunar);
        int tg1 = GanZhiHelper.getNiangan(lunar);
        int tg2 = GanZhiHelper.getYuegan(lunar);
        // tg3 equals rigan; it is the reference that every hidden stem is classified against.
        int tg3 = GanZhiHelper.getRigan(lunar);
        int tg4 = GanZhiHelper.getShigan(lunar);

        // Only the year, month and hour stems get a ten-god index, because the day stem is the
        // reference itself.
        int ss1 = ShishenHelper.getNianganShishenIndex(rigan, tg1);//年月时 干的 十神
        int ss2 = ShishenHelper.getYueganShishenIndex(rigan, tg2);
        int ss4 = ShishenHelper.getShiganShishenIndex(rigan, tg4);

        int[] z1 = ShiShenUtils.getZhiShen(tg3, g1);//年月日时 支 的 藏干与日元的关系
        int[] z2 = ShiShenUtils.getZhiShen(tg3, g2);
        int[] z3 = ShiShenUtils.getZhiShen(tg3, g3);
        int[] z4 = ShiShenUtils.getZhiShen(tg3, g4);

        // Counts key stars (index 4 or 5) across every hidden stem of the four branches plus the
        // three outer stems.
        int mstar = 0;
        for (int i = 0; i < z1.length; i++) {
            if (isKeyStar(z1[i])) {
                mstar += 1;
            }
        }
        for (int i = 0; i < z2.length; i++) {
            if (isKeyStar(z2[i])) {
                mstar += 1;
            }
        }
        for (int i = 0; i < z3.length; i++) {
            if (isKeyStar(z3[i])) {
                mstar += 1;
            }
        }
        for (int i = 0; i < z4.length; i++) {
            if (isKeyStar(z4[i])) {
                mstar += 1;
            }
        }

        if (isKeyStar(ss1)) {
            mstar++;
        }
        if (isKeyStar(ss2)) {
            mstar++;
        }
        if (isKeyStar(ss4)) {
            mstar++;
        }

        // Four or more key stars decide "strong" at once. Example: two hidden stems and two outer
        // stems at 4 or 5 give mstar = 4, so the method returns 1.
        if (mstar >= 4) {
            return 1;
        }

        // f1 counts outer stems at exactly 4 and f2 counts those at exactly 5. Two of the same
        // kind also mean strong, but one 4 plus one 5 does not.
        int f1 = 0, f2 = 0;
        if (isValueFour(ss1)) f1++;
        if (isValueFour(ss2)) f1++;
        if (isValueFour(ss4)) f1++;

        if (isValueFive(ss1)) f2++;
        if (isValueFive(ss2)) f2++;
        if (isValueFive(ss4)) f2++;

        if (f1 >= 2 || f2 >= 2) {
            return 1;
        }

        // Final rule: a pillar counts as strong when its stem and one of its own branch's hidden
        // stems share the same key index (both 4 or both 5). The day pillar is not checked here.
        for (int i = 0; i < z1.length; i++) {
            int data = z1[i];
            if (isValueFour(data)) {
                if (isValueFour(ss1)) {
                    return 1;
                }
            }
            if (isValueFive(data)) {
                if (isValueFive(ss1)) {
                    return 1;
                }
            }
        }


        for (int i = 0; i < z2.length; i++) {
            int data = z2[i];
            if (isValueFour(data)) {
                if (isValueFour(ss2)) {
                    return 1;
                }
            }
            if (isValueFive(data)) {
                if (isValueFive(ss2)) {
                    return 1;
                }
            }
        }


        for (int i = 0; i < z4.length; i++) {
            int data = z4[i];
            if (isValueFour(data)) {
                if (isValueFour(ss4)) {
                    return 1;
                }
            }
            if (isValueFive(data)) {
                if (isValueFive(ss4)) {
                    return 1;
                }
            }
        }


        // Reached only with fewer than four key stars and no pairing rule satisfied.
        return 0;
    }

    private static boolean isValueFive(int data) {
        if (data == 5) {
            return true;
        }
        return false;
    }

    private static boolean isValueFour(int data) {
        if (data == 4) {
            return true;
        }
        return false;
    }

    private static boolean isKeyStar(int data) {
        if (data == 5 || data == 4) {
            return true;
        }
        return false;
    }

    /**
     * Returns 1 when a stem of the favourable element has index 4 or 5 against the day stem.
     * Returns 0 when a stem of the element from getJishenIndex does. Returns -1 when neither
     * holds. The second loop runs last, so 0 overrides 1.
     */
    private static int getFavorableScore(Lunar lunar, int jishen) {
        int rigan = GanZhiHelper.getRigan(lunar);
        int jistar = getJishenIndex(jishen);

        String log = "喜用神五行：" + jishen + " 喜用忌神：" + jistar;

        int result = -1;
        int[][] xiyongtiangan = BaziCalculator.XIYONG_TIANGAN;
        int[] use = xiyongtiangan[jishen];//五行喜用天干
        int[] jx = xiyongtiangan[jistar];//忌行天干

        int log1, log2;
        for (int i = 0; i < use.length; i++) {
            log1 = ShishenHelper.getNianganShishenIndex(rigan, use[i]);
            if (isKeyStar(log1)) {
                result = 1;
            }
        }

        for (int i = 0; i < jx.length; i++) {
            log2 = ShishenHelper.getNianganShishenIndex(rigan, jx[i]);
            if (isKeyStar(log2)) {
                result = 0;
            }
        }
        return result;
    }

    /**
     * Finds jishen in WUXING_XIANGKE and returns the WUXING entry at the same position, treating
     * the two arrays as a parallel mapping. If jishen appears more than once the last match wins;
     * if it is absent the result is 0.
     */
    public static int getJishenIndex(int jishen) {
        int data = 0;
        int[] jx = BaziCalculator.WUXING_XIANGKE;
        for (int i = 0; i < jx.length; i++) {
            if (jishen == jx[i]) {
                data = BaziCalculator.WUXING[i];
            }
        }
        return data;
    }

    private static int getDayMasterStrong(Lunar lunar) {
        int score = DimensionScoreAnalyzer.getRizhuWangruoScore(lunar);
        // Threshold at 60: a score of 60 returns 1, and 59 returns 0.
        return score >= 60 ? 1 : 0;
    }

    /**
     * Level for each row position of a dayStarTable block: row 0 gives 5, falling to 0 for row 5.
     */
    private static final int[] dayStarOrder = {5, 4, 3, 2, 1, 0};


    /**
     * Ten blocks indexed by day-master stem. Each has six rows matched against a day's stem index
     * or branch index plus 10, and ends in a {-1} row paired with dayStarOrder's trailing 0.
     */
    private static final int[][][] dayStarTable = {
            {{17, 11}, {14, 10}, {15}, {4}, {12, 15, 18}, {-1}},
            {{14, 20}, {17, 11}, {4}, {15}, {12, 15, 18}, {-1}},
            {{19}, {18}, {6}, {7}, {15, 20, 11}, {-1}},
            {{18}, {19}, {7}, {8}, {15, 20, 11}, {-1}},
            {{21}, {10}, {9}, {8}, {14, 18, 11}, {-1}},
            {{10}, {21}, {8}, {9}, {14, 18, 11}, {-1}},
            {{13}, {12}, {1}, {0}, {14, 17, 8}, {-1}},
            {{12}, {13}, {0}, {1}, {14, 17, 8}, {-1}},
            {{15}, {16}, {2}, {3}, {12, 17, 20}, {-1}},
            {{16}, {15}, {3}, {4}, {12, 17, 20}, {-1}}
    };

    /**
     * Entries are whole-day offsets from the current instant, so all keep the current time of day.
     * Today's own Calendar object is one of them.
     */
    public static List<Calendar> getAllCalendar() {
        List<Calendar> list = new ArrayList<Calendar>();
        Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DAY_OF_WEEK);
        long time = cal.getTimeInMillis();
        // From 23:00 on the weekday is advanced by one, with Saturday (7) wrapping to Sunday (1).
        // Only today's slot in the list moves; the offsets still count from now. Example: Monday
        // 23:30 is treated as Tuesday, giving the previous day, now, then five more days.
        if (cal.get(Calendar.HOUR_OF_DAY) >= 23) {
            day++;
            if (day > 7) {
                day = 1;
            }
        }
        // DAY_OF_WEEK is always 1..7, so exactly one branch runs and the list always has seven
        // entries.
        if (day == Calendar.MONDAY) {
            list.add(cal);
            list.add(getCalendar(time, 1));
            list.add(getCalendar(time, 2));
            list.add(getCalendar(time, 3));
            list.add(getCalendar(time, 4));
            list.add(getCalendar(time, 5));
            list.add(getCalendar(time, 6));
            System.out.print("今天是星期一");
        } else if (day == Calendar.TUESDAY) {
            list.add(getCalendar(time, -1));
            list.add(cal);
            list.add(getCalendar(time, 1));
            list.add(getCalendar(time, 2));
            list.add(getCalendar(time, 3));
            list.add(getCalendar(time, 4));
            list.add(getCalendar(time, 5));
            System.out.print("今天是星期二");
        } else if (day == Calendar.WEDNESDAY) {
            list.add(getCalendar(time, -2));
            list.add(getCalendar(time, -1));
            list.add(cal);
            list.add(getCalendar(time, 1));
            list.add(getCalendar(time, 2));
            list.add(getCalendar(time, 3));
            list.add(getCalendar(time, 4));
            System.out.print("今天是星期三");
        } else if (day == Calendar.THURSDAY) {
            list.add(getCalendar(time, -3));
            list.add(getCalendar(time, -2));
            list.add(getCalendar(time, -1));
            list.add(cal);
            list.add(getCalendar(time, 1));
            list.add(getCalendar(time, 2));
            list.add(getCalendar(time, 3));
            System.out.print("今天是星期四");
        } else if (day == Calendar.FRIDAY) {
            list.add(getCalendar(time, -4));
            list.add(getCalendar(time, -3));
            list.add(getCalendar(time, -2));
            list.add(getCalendar(time, -1));
            list.add(cal);
            list.add(getCalendar(time, 1));
            list.add(getCalendar(time, 2));
            System.out.print("今天是星期五");
        } else if (day == Calendar.SATURDAY) {
            list.add(getCalendar(time, -5));
            list.add(getCalendar(time, -4));
            list.add(getCalendar(time, -3));
            list.add(getCalendar(time, -2));
            list.add(getCalendar(time, -1));
            list.add(cal);
            list.add(getCalendar(time, 1));
            System.out.print("今天是星期六");
        } else if (day == Calendar.SUNDAY) {
            list.add(getCalendar(time, -6));
            list.add(getCalendar(time, -5));
            list.add(getCalendar(time, -4));
            list.add(getCalendar(time, -3));
            list.add(getCalendar(time, -2));
            list.add(getCalendar(time, -1));
            list.add(cal);
            System.out.print("今天是星期日");
        }
        return list;
    }

    private static boolean isBefore(long time, Calendar j) {
        return time < j.getTimeInMillis();
    }

    /**
     * 干支日序是否在六十甲子的前半段
     */
    private static boolean isFirstHalfOfCycle(Lunar l) {
        return l.getCyclicalDay() <= 29;
    }

    /**
     * 按日期所在的节气段推算中宫数，得出九宫飞星
     *
     * @return
     */
    public static int[][] getJiuGongFeixing(Calendar c) {
        // 先把时间归零
        Calendar date = DateUtil.getDatePart(c);


        // year comes from c, so the anchors are the previous year's term 23 and this year's terms
        // 3, 7, 11, 15, 19 and 23.
        int year = c.get(Calendar.YEAR);
        Calendar c1 = Lunar.getSolarTermCalendar(year - 1, 23);
        DateUtil.removeHMSDatePart(c1);
        // Midnight of the requested day, compared against anchors whose time parts are also
        // cleared.
        long now = date.getTimeInMillis();
        Lunar l1 = DateUtil.solarToLundar(c1);
        // 中宫起始数
        int start = 3;
        Calendar g1 = Lunar.getSolarTermCalendar(year, 3);
        DateUtil.removeHMSDatePart(g1);
        boolean adds;
        // Saved before l1 is reused for g1, because c1 is shifted only later, and only if the date
        // falls before g1.
        boolean idk = isFirstHalfOfCycle(l1);
        l1 = DateUtil.solarToLundar(g1);
        int day = l1.getCyclicalDay();
        // Shifts the term date toward the nearer start of the sixty-day cycle: back by its index
        // when that index is 29 or less, otherwise forward by 60 minus the index. Example: index
        // 10 moves back 10 days, and index 45 moves forward 15 days.
        if (isFirstHalfOfCycle(l1)) {
            g1.add(Calendar.DATE, -day);
        } else {
            g1.add(Calendar.DATE, 60 - day);
        }

        // Day count from the chosen period's anchor. start gives the period's opening number, and
        // adds says whether the count runs up or down.
        int idx;

        // isBefore is strict, so an anchor day itself belongs to the later period. Before the
        // first anchor, the count runs up from 1, starting at the previous year's term 23 anchor.
        if (isBefore(now, g1)) {
            day = DateUtil.solarToLundar(c1).getCyclicalDay();
            if (idk) {
                c1.add(Calendar.DATE, -day);
            } else {
                c1.add(Calendar.DATE, 60 - day);
            }
            idx = (int) DateUtil.daysBetween(c1, date);
            adds = true;
            start = 1;
        } else {
            // Periods from g1 on: up from 7 until c2, up from 4 until c3, down from 9 until c4,
            // down from 3 until c5, down from 6 until c6, then up from 1.
            Calendar c2 = Lunar.getSolarTermCalendar(year, 7);
            DateUtil.removeHMSDatePart(c2);
            l1 = DateUtil.solarToLundar(c2);
            day = l1.getCyclicalDay();
            if (isFirstHalfOfCycle(l1)) {
                c2.add(Calendar.DATE, -day);
            } else {
                c2.add(Calendar.DATE, 60 - day);
            }

            if (isBefore(now, c2)) {
                idx = (int) DateUtil.daysBetween(g1, date);
                adds = true;
                start = 7;
            } else {
                Calendar c3 = Lunar.getSolarTermCalendar(year, 11);
                DateUtil.removeHMSDatePart(c3);
                l1 = DateUtil.solarToLundar(c3);
                day = l1.getCyclicalDay();
                if (isFirstHalfOfCycle(l1)) {
                    c3.add(Calendar.DATE, -day);
                } else {
                    c3.add(Calendar.DATE, 60 - day);
                }
                if (isBefore(now, c3)) {
                    idx = (int) DateUtil.daysBetween(c2, date);
                    start = 4;
                    adds = true;
                } else {
                    Calendar c4 = Lunar.getSolarTermCalendar(year, 15);
                    DateUtil.removeHMSDatePart(c4);
                    l1 = DateUtil.solarToLundar(c4);
                    day = l1.getCyclicalDay();
                    if (isFirstHalfOfCycle(l1)) {
                        c4.add(Calendar.DATE, -day);
                    } else {
                        c4.add(Calendar.DATE, 60 - day);
                    }
                    if (isBefore(now, c4)) {
                        idx = (int) DateUtil.daysBetween(c3, date);
                        adds = false;
                        start = 9;
                    } else {
                        Calendar c5 = Lunar.getSolarTermCalendar(year, 19);
                        DateUtil.removeHMSDatePart(c5);
                        l1 = DateUtil.solarToLundar(c5);
                        day = l1.getCyclicalDay();
                        if (isFirstHalfOfCycle(l1)) {
                            c5.add(Calendar.DATE, -day);
                        } else {
                            c5.add(Calendar.DATE, 60 - day);
                        }
                        if (isBefore(now, c5)) {
                            idx = (int) DateUtil.daysBetween(c4, date);
                            // start keeps its initial value of 3 here.
                            adds = false;
                        } else {
                            Calendar c6 = Lunar.getSolarTermCalendar(year, 23);
                            l1 = DateUtil.solarToLundar(c6);
                            DateUtil.removeHMSDatePart(c6);
                            day = l1.getCyclicalDay();
                            if (isFirstHalfOfCycle(l1)) {
                                c6.add(Calendar.DATE, -day);
                            } else {
                                c6.add(Calendar.DATE, 60 - day);
                            }
                            // On or after this year's term 23 anchor the count restarts upward
                            // from 1, the same as before g1.
                            if (!isBefore(now, c6)) {
                                idx = (int) DateUtil.daysBetween(c6, date);
                                adds = true;
                                start = 1;
                            } else {
                                idx = (int) DateUtil.daysBetween(c5, date);
                                start = 6;
                                adds = false;
                            }
                        }
                    }
                }
            }
        }
        // 推算中宫用什么数字飞星
        if (adds) {
            // Ascending example: start 7 and five days after g1 give (5 + 7) % 9 = 3. A result of
            // 0 is folded to 9 by the grid step.
            idx = (idx + start) % 9;
        } else {
            // Descending example: start 9 gives 9 for idx 0 and 8 for idx 1. Java's % keeps the
            // sign, so start 9 with idx 20 gives -3 + 1 = -2, which the grid step folds.
            idx = (start - idx - 1) % 9 + 1;
        }
        int[][] data = new int[3][3];
        //计算飞星
        for (int i = 0; i < DATA_FEIXING.length; i++) {
            for (int j = 0; j < DATA_FEIXING[i].length; j++) {
                // Each cell is its base value shifted by idx, so the centre cell (base 1) ends up
                // holding idx within 1..9. Example: with idx 3, base 9 becomes 11 % 9 = 2 and base
                // 5 becomes 7.
                data[i][j] = (DATA_FEIXING[i][j] - 1 + idx) % 9;
                // Maps 0 to 9 and negative values into 1..8. With idx -2 the centre gives (1 - 1 -
                // 2) % 9 = -2, which becomes 7.
                data[i][j] = (0 == data[i][j]) ? 9 : (data[i][j] < 0 ? (9 + data[i][j]) : data[i][j]);
            }
        }
        return data;
    }

    /**
     * A new Calendar at time plus index days. Adding to DAY_OF_MONTH rolls over month and year
     * ends, and a negative index moves backward.
     */
    public static Calendar getCalendar(long time, int index) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.add(Calendar.DAY_OF_MONTH, index);
        return c;
    }
}
