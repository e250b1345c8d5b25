/*
 * Builds a Zi Wei style chart. fillMingPan turns a lunar birth date, a birth hour and a sex (0 or
 * 1) into a MingPan whose twelve palaces get names, stems, ranges and stars, and the
 * create*Component methods layer decade, year, month and day pans over an existing chart.
 * Positions are earthly-branch indexes 0..11, taken from fixed lookup tables or from modular
 * arithmetic. Stars are copies of templates from a star map loaded once in the constructor, and
 * placeStar records the branch in each copy's brightness field. Within fillMingPan later star
 * groups use earlier positions, and the grading passes run last because they read stars already
 * added. The year pan wraps a decade pan chosen from the natal ranges, a month pan takes a year
 * component and a day pan takes a month component, each reading its parent's index.
 */
package oms.mmc.fortunetelling.independent.elrevan.data;

import android.content.Context;
import android.content.res.Resources;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import oms.mmc.fortunetelling.fate.ziweicore.R;
import oms.mmc.fortunetelling.independent.elrevan.provider.StarProvider;
import oms.mmc.log.Logger;
import oms.mmc.numerology.CyclicalCalendar;
import oms.mmc.numerology.Lunar;
import oms.mmc.numerology.LunarConverter;

public class MingGongFactory {
    /**
     * Held weakly, so the shared factory can be garbage-collected when no caller keeps it;
     * getInstance then builds a new one, reading every resource array and the star map again.
     */
    private static WeakReference<MingGongFactory> cachedInstance;
    /**
     * The row is the year stem modulo 5 and the column is the branch pair of the life palace
     * (branches 0-1 use column 0, branches 2-3 use column 1, and so on). computeWuJuOffset
     * subtracts 2 from the cell, so the values 2..6 become offsets 0..4.
     */
    private final int[][] wuJuTable = new int[][]{
            {2, 6, 3, 5, 4, 6},
            {6, 5, 4, 3, 2, 5},
            {5, 3, 2, 4, 6, 3},
            {3, 4, 6, 2, 5, 4},
            {4, 2, 5, 6, 3, 2},
    };
    /**
     * Each entry equals (4 - index) mod 12, so an index and its value always sum to 4 modulo 12.
     * For example, index 5 holds 11 and index 11 holds 5.
     */
    private final int[] diZhiOffsets = new int[]{4, 3, 2, 1, 0, 11, 10, 9, 8, 7, 6, 5};

    /**
     * One row per heavenly stem 0..9 and one column per gan-xi star. computeTianGanStarPositions
     * copies the first ganXiStarIds.length cells of a row, so that array can hold at most nine
     * ids.
     */
    private final int[][] tianGanStarPositions = new int[][]{
            {2, 3, 1, 1, 7, 7, 9, 5, 8},
            {3, 4, 2, 0, 8, 4, 8, 6, 6},
            {5, 6, 4, 11, 9, 5, 0, 0, 4},
            {6, 7, 5, 11, 9, 2, 11, 5, 2},
            {5, 6, 4, 1, 7, 3, 3, 6, 0},
            {6, 7, 5, 0, 8, 9, 2, 8, 9},
            {8, 9, 7, 1, 7, 11, 6, 2, 7},
            {9, 10, 8, 6, 2, 9, 5, 6, 5},
            {11, 0, 10, 3, 5, 10, 6, 9, 3},
            {0, 1, 11, 3, 5, 6, 5, 11, 1},
    };
    /**
     * One row per zhi-xi star and one column per branch. computeZhiXiPositions reads one column
     * from each row, so zhiXiStarIds can hold at most ten ids.
     */
    private final int[][] zhiXiPositions = new int[][]{
            {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 0},
            {6, 5, 4, 3, 2, 1, 0, 11, 10, 9, 8, 7},
            {6, 7, 8, 9, 10, 11, 0, 1, 2, 3, 4, 5},
            {4, 5, 6, 7, 8, 9, 10, 11, 0, 1, 2, 3},
            {10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0, 11},
            {3, 2, 1, 0, 11, 10, 9, 8, 7, 6, 5, 4},
            {9, 8, 7, 6, 5, 4, 3, 2, 1, 0, 11, 10},
            {2, 2, 5, 5, 5, 8, 8, 8, 11, 11, 11, 2},
            {10, 10, 1, 1, 1, 4, 4, 4, 7, 7, 7, 10},
            {2, 11, 8, 5, 2, 11, 8, 5, 2, 11, 8, 5},
    };
    /**
     * The row is the lunar month minus 1 and the columns follow the order of yueXi1StarIds, which
     * can have at most eight ids. fillMingPan also passes the results for columns 0 and 1 into
     * computeRiXiPositions.
     */
    private final int[][] monthStarPositions = new int[][]{
            {4, 10, 9, 1, 8, 5, 10, 2},
            {5, 9, 10, 2, 8, 8, 5, 0},
            {6, 8, 11, 3, 10, 2, 4, 10},
            {7, 7, 0, 4, 10, 11, 2, 8},
            {8, 6, 1, 5, 0, 5, 7, 6},
            {9, 5, 2, 6, 0, 8, 3, 4},
            {10, 4, 3, 7, 2, 2, 11, 2},
            {11, 3, 4, 8, 2, 11, 7, 0},
            {0, 2, 5, 9, 4, 5, 2, 10},
            {1, 1, 6, 10, 4, 8, 6, 8},
            {2, 0, 7, 11, 6, 2, 10, 6},
            {3, 11, 8, 0, 6, 11, 2, 4},
    };
    /**
     * The column is the year branch. Rows 2 and up give results 2 and up of
     * computeBaseStarPositions, so yueXi2StarIds can hold at most five ids.
     */
    private final int[][] liuStarPositions = new int[][]{
            {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11},
            {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
            {5, 6, 7, 8, 9, 10, 11, 0, 1, 2, 3, 4},
            {5, 1, 9, 5, 1, 9, 5, 1, 9, 5, 1, 9},
            {8, 9, 10, 5, 6, 7, 2, 3, 4, 11, 0, 1},
    };
    /**
     * The row is a heavenly stem. The four cells are star ids, turned into strings with
     * String.valueOf, and they name the host stars of the four transformations in siHuaIds order.
     */
    private final int[][] siHuaStarIndexes = new int[][]{
            {5, 13, 3, 2},
            {1, 11, 0, 7},
            {4, 1, 17, 5},
            {7, 4, 1, 9},
            {8, 7, 19, 1},
            {3, 8, 11, 16},
            {2, 3, 7, 4},
            {9, 2, 16, 17},
            {11, 0, 18, 3},
            {13, 9, 7, 8},
    };

    /**
     * The row is the year branch modulo 4 and the column is the hour branch 0..11. Each cell is
     * result 2 of computeHourStars.
     */
    private final int[][] hourStarTableA = new int[][]{
            {2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 0, 1},
            {3, 4, 5, 6, 7, 8, 9, 10, 11, 0, 1, 2},
            {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 0},
            {9, 10, 11, 0, 1, 2, 3, 4, 5, 6, 7, 8},
    };

    /**
     * Indexed the same way as hourStarTableA. Each cell is result 3 of computeHourStars.
     */
    private final int[][] hourStarTableB = new int[][]{
            {10, 11, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9},
            {10, 11, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9},
            {3, 4, 5, 6, 7, 8, 9, 10, 11, 0, 1, 2},
            {10, 11, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9},
    };

    /**
     * computeShiErGongStars reads row 0, at column 2 × wuJuOffset, plus 1 when counting backward,
     * and negates the cell to get the starting shift of the chang sheng ring.
     */
    private final int[][] shiErGongOffsets = new int[][]{
            {8, 8, 11, 11, 5, 5, 8, 8, 2, 2},
            {9, 7, 0, 10, 6, 4, 9, 7, 3, 1},
            {10, 6, 1, 9, 7, 3, 10, 6, 4, 0},
            {11, 5, 2, 8, 8, 2, 11, 5, 5, 11},
            {0, 4, 3, 7, 9, 1, 0, 4, 6, 10},
            {1, 3, 4, 6, 10, 0, 1, 3, 7, 9},
            {2, 2, 5, 5, 11, 11, 2, 2, 8, 8},
            {3, 1, 6, 4, 0, 10, 3, 1, 9, 7},
            {4, 0, 7, 3, 1, 9, 4, 0, 10, 6},
            {5, 11, 8, 2, 2, 8, 5, 11, 11, 5},
            {6, 10, 9, 1, 3, 7, 6, 10, 0, 4},
            {7, 9, 10, 0, 4, 6, 7, 9, 1, 3},
    };
    /**
     * The row is a major star id 0..13 and the column is the branch the star sits in. The cell
     * indexes wangDu and is stored in gongIndex by applyShiSiZhengYao.
     */
    private final int[][] starBrightnessTable = new int[][]{
            {4, 0, 0, 1, 8, 1, 0, 0, 1, 1, 8, 1},
            {0, 6, 8, 1, 4, 4, 0, 6, 8, 1, 4, 4},
            {6, 6, 1, 0, 1, 1, 0, 8, 8, 4, 6, 6},
            {1, 0, 8, 4, 0, 4, 1, 0, 8, 4, 0, 4},
            {1, 6, 4, 0, 4, 0, 6, 6, 1, 4, 4, 0},
            {4, 4, 0, 4, 4, 6, 4, 4, 0, 4, 3, 6},
            {0, 0, 0, 8, 0, 8, 1, 0, 8, 1, 0, 8},
            {0, 0, 1, 6, 6, 6, 6, 4, 4, 1, 1, 0},
            {1, 0, 4, 8, 0, 6, 1, 0, 4, 4, 0, 6},
            {1, 6, 0, 0, 4, 4, 1, 6, 0, 0, 6, 1},
            {0, 0, 0, 6, 8, 8, 0, 8, 0, 6, 8, 8},
            {0, 1, 0, 0, 0, 6, 0, 1, 6, 8, 0, 6},
            {1, 0, 0, 1, 0, 4, 1, 0, 0, 1, 0, 4},
            {0, 1, 8, 6, 1, 4, 0, 1, 8, 6, 1, 4},
    };

    /**
     * The cells are star ids. Row 0 is indexed by mingPan.yearStem and row 1 by the year branch,
     * and fillMingPan copies the names of those two stars into dayPillar and hourPillar.
     */
    private final int[][] siHuaStarTable = new int[][]{
            {8, 9, 14, 16, 5, 3, 13, 3, 5, 16, 14, 9},
            {24, 10, 11, 4, 17, 1, 24, 10, 11, 4, 17, 1},
    };
    /**
     * Each row is the row above shifted two places, so cell [r][c] = (c - 2r) mod 12. For example,
     * row 1 starts with 10 and row 5 starts with 2.
     */
    private final int[][] pairingTable = new int[][]{
            {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11},
            {10, 11, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9},
            {8, 9, 10, 11, 0, 1, 2, 3, 4, 5, 6, 7},
            {6, 7, 8, 9, 10, 11, 0, 1, 2, 3, 4, 5},
            {4, 5, 6, 7, 8, 9, 10, 11, 0, 1, 2, 3},
            {2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 0, 1},
    };
    private final int[][] shiErStarTable = new int[][]{
            {4, 0, 4, 6, 0, 8, 4, 0, 0, 4, 0, 0},
            {7, 0, 1, 1, 4, 4, 0, 1, 1, 4, 0, 1},
            {1, 1, 1, 0, 0, 7, 0, 1, 0, 4, 1, 1},
            {1, 0, 6, 1, 7, 6, 6, 1, 6, 6, 6, 6},
    };
    /**
     * Rows 0..13 grade stars "14".."27" and row 14 grades star "49", with the column being the
     * star's branch. A cell of -1 marks a branch with no grade, and applyBaXing then leaves the
     * category untouched.
     */
    private final int[][] baXingTable = new int[][]{
            {1, -1, 0, 1, -1, 0, 1, -1, 0, 1, -1, 0},
            {-1, -1, 1, -1, -1, 4, -1, -1, 1, -1, -1, 4},
            {8, 0, 4, 1, 8, 0, 6, 1, 8, 0, 6, 1},
            {8, 0, 6, 4, 8, 0, 6, 4, 8, 0, 6, 4},
            {1, 0, 0, 6, 0, 4, 1, 0, 4, 6, 0, 8},
            {0, 0, 1, 6, 0, 4, 6, 0, 8, 6, 0, 4},
            {1, 1, -1, 0, -1, -1, 0, -1, -1, -1, -1, 1},
            {-1, -1, 1, -1, -1, 1, -1, 1, 0, 0, -1, -1},
            {6, 0, -1, 6, 0, -1, 6, 0, -1, 6, 0, -1},
            {-1, 0, 6, -1, 0, 6, -1, 0, 6, -1, 0, 6},
            {6, 8, 0, 4, 6, 8, 0, 4, 6, 8, 0, 4},
            {6, 8, 0, 4, 6, 8, 0, 4, 6, 8, 0, 4},
            {4, 6, 6, 4, 6, 0, 0, 4, 0, 0, 6, 6},
            {6, 6, 4, 4, 6, 8, 0, 4, 0, 4, 4, 1},
            {4, 6, 0, 0, 4, 4, 4, 6, 4, 0, 0, 4},
    };
    /**
     * Indexed by stem. Row 0 gives the branch for shiXiStarIds[0] and row 1 the branch for
     * shiXiStarIds[1] in the decade, year, month and day pans.
     */
    private final int[][] tianGanPalaceTable = new int[][]{
            {5, 6, 8, 9, 8, 9, 11, 0, 2, 3},
            {9, 8, 6, 5, 6, 5, 3, 2, 0, 11},
    };
    /**
     * Star ids placed directly by fillMingPan. Star "0" goes to the palace from
     * computeLunarDayPalace, "6" to its mirror from lookupDiZhiOffset, "86" and "87" five palaces
     * either side of mingPan.yearStem, and "91" to the first paired branch.
     */
    private final String zeroStarId = "0";
    private final String sixStarId = "6";
    private final String eightySixStarId = "86";
    private final String eightySevenStarId = "87";
    private final String ninetyOneStarId = "91";
    private final String[] gongNames;
    private final String[] tianGan;
    private final String[] diZhi;
    private final String[] wuXing;
    private final String[] yinYang;
    private final String[] elreVanStarIds;
    private final String[] tianFuStarIds;
    private final String[] ganXiStarIds;
    private final String[] zhiXiStarIds;
    private final String[] yueXi1StarIds;
    private final String[] yueXi2StarIds;
    private final String[] riXiStarIds;
    private final String[] shiXiStarIds;
    private final String[] siHuaIds;
    private final String[] changShengIds;
    private final String[] boShiIds;
    private final String[] liuNianSuiQianIds;
    private final String[] taiSuiShaLuIds;
    private final String[] wangDu;
    private final String[] daXianMingPan;
    private final String[] liuNianMingPan;
    private final String[] liuYueMingPan;
    private final String[] liuRiMingPan;
    private final String[] daXianGongNames;
    private final String[] liuNianGongNames;
    private final String[] liuYueGongNames;
    private final String[] liuRiGongNames;
    /**
     * Template stars keyed by id. findStar hands out copies, so renaming or repositioning a placed
     * star never changes these templates.
     */
    private Map<String, Star> starMap;

    /**
     * Reads every name and id array once. Other methods index some of them at fixed offsets, for
     * example shiXiStarIds up to 7 in fillMingPan and the period pan name arrays up to 6 plus the
     * transformation names from 7, so those resources must be at least that long.
     */
    MingGongFactory(Context paramContext) {
        Resources resources = paramContext.getResources();
        gongNames = resources.getStringArray(R.array.elrevan_plug_xiantian_gong_name);
        tianGan = resources.getStringArray(R.array.oms_mmc_tian_gan);
        diZhi = resources.getStringArray(R.array.oms_mmc_di_zhi);
        wuXing = resources.getStringArray(R.array.elrevan_plug_wuxing);
        yinYang = resources.getStringArray(R.array.elrevan_plug_yinyang);
        elreVanStarIds = resources.getStringArray(R.array.elrevan_plug_elrevan_zhuyao_id);
        tianFuStarIds = resources.getStringArray(R.array.elrevan_plug_tianfu_zhuyao_id);
        ganXiStarIds = resources.getStringArray(R.array.elrevan_plug_ganxi_zhuyao_id);
        zhiXiStarIds = resources.getStringArray(R.array.elrevan_plug_zhixi_zhuyao_id);
        yueXi1StarIds = resources.getStringArray(R.array.elrevan_plug_yuexi1_zhuyao_id);
        yueXi2StarIds = resources.getStringArray(R.array.elrevan_plug_yuexi2_zhuyao_id);
        riXiStarIds = resources.getStringArray(R.array.elrevan_plug_rixi_zhuyao_id);
        shiXiStarIds = resources.getStringArray(R.array.elrevan_plug_shixi_zhuyao_id);
        siHuaIds = resources.getStringArray(R.array.elrevan_plug_sihua_id);
        changShengIds = resources.getStringArray(R.array.elrevan_plug_shier_changsheng_id);
        boShiIds = resources.getStringArray(R.array.elrevan_plug_boshi_shier_id);
        liuNianSuiQianIds = resources.getStringArray(R.array.elrevan_plug_liunian_suiqian_id);
        taiSuiShaLuIds = resources.getStringArray(R.array.elrevan_plug_taisui_shalu_id);
        wangDu = resources.getStringArray(R.array.elrevan_plug_wangdu);
        daXianMingPan = resources.getStringArray(R.array.elrevan_plug_daxianmingpan);
        liuNianMingPan = resources.getStringArray(R.array.elrevan_plug_liunianmingpan);
        liuYueMingPan = resources.getStringArray(R.array.elrevan_plug_liuyuemingpan);
        liuRiMingPan = resources.getStringArray(R.array.elrevan_plug_liurimingpan);
        daXianGongNames = resources.getStringArray(R.array.elrevan_plug_daxian_gongname);
        liuNianGongNames = resources.getStringArray(R.array.elrevan_plug_liunian_gongname);
        liuYueGongNames = resources.getStringArray(R.array.elrevan_plug_liuyue_gongname);
        liuRiGongNames = resources.getStringArray(R.array.elrevan_plug_liuri_gongname);
        starMap = new StarProvider(paramContext).loadStars();
    }

    private int wrapDiZhiIndex(int paramInt) {
        // Adding 12 × |p| lifts any negative input to a non-negative number before the modulo, so
        // the result stays in 0..11. For example, -3 gives (-3 + 36) % 12 = 9 and 14 gives 2.
        return (paramInt + diZhi.length * Math.abs(paramInt)) % diZhi.length;
    }

    public static int wrapIndex(int paramInt1, int paramInt2) {
        // The same lift-then-modulo as wrapDiZhiIndex, for any positive modulus. wrapIndex(-1, 12)
        // gives (-1 + 12) % 12 = 11.
        return (paramInt1 + paramInt2 * Math.abs(paramInt1)) % paramInt2;
    }

    public static int nominalAgeOf(Lunar paramLunar, int paramInt) {
        // Counts the birth year as age 1. Born in lunar year 1990 and asked about 2024, the result
        // is 2024 - 1990 + 1 = 35, which createLiuNianComponent then matches against the palace
        // ranges.
        return paramInt - paramLunar.getLunarYear() + 1;
    }

    /**
     * Returns the cached factory while it is still reachable. Otherwise it builds a new one from
     * this Context and caches it, so the Context is read only when an instance is built.
     */
    public static MingGongFactory getInstance(Context paramContext) {
        if (cachedInstance != null) {
            MingGongFactory localMingGongFactory = cachedInstance.get();
            if (localMingGongFactory != null)
                return localMingGongFactory;
        }
        MingGongFactory localMingGongFactory1 = new MingGongFactory(paramContext);
        cachedInstance=new WeakReference(localMingGongFactory1);
        return localMingGongFactory1;
    }

    private Star placeStar(String paramString, int paramInt) {
        // Works on a copy of the template, so the returned star can be changed freely. The result
        // is null when the id is not in the star map.
        Star localStar = findStar(paramString);
        if (localStar != null)
            localStar.setBrightness(paramInt);
        return localStar;
    }

    /**
     * Stores the 身宫, (1 + month + hour) mod 12: from 寅 forward by month, then forward by hour;
     * month 3 with hour 5 gives 9.
     */
    private void setMingGongIndex(int paramInt1, int paramInt2, MingPan paramMingPan) {
        paramMingPan.bodyPalace = wrapDiZhiIndex(1 + paramInt1 + paramInt2);
    }

    /**
     * Grades the fourteen major stars "0".."13". Each star's brightness, which is its branch,
     * picks a column of starBrightnessTable, and the cell is stored in gongIndex and then selects
     * a category from wangDu. For example, star "0" in branch 4 reads table[0][4] = 8 and takes
     * wangDu[8]. A star missing from the pan only logs a warning.
     */
    private void applyShiSiZhengYao(MingPan paramMingPan) {
        Star localStar;
        for (int i = 0; ; i++) {
            if (i >= 14)
                return;
            localStar = paramMingPan.getStarByName(String.valueOf(i));
            if (localStar == null) {
                Logger.warn("getShiSiZhengYao star == null, id=" + i);
            } else {
                localStar.gongIndex = this.starBrightnessTable[i][localStar.brightness];
                if (localStar.gongIndex > -1)
                    localStar.category = this.wangDu[localStar.gongIndex];
            }
        }
    }

    /**
     * Natal transformations. The stem row of siHuaStarIndexes names a host star already on the
     * chart, and a fresh transformation star copies the host's branch and is hung on the host's
     * linkedStar. The host itself is changed, not copied, and stored in the out array, so a
     * missing host leaves its slot null. A stem of -1 returns before touching the array.
     */
    private void applyYearSiHua(MingPan paramMingPan, int paramInt, Star[] paramArrayOfStar) {
        if (paramInt == -1) {
            Logger.error("参数错误,没有找到该年干:" + paramInt);
            return;
        }
        for (int j = 0; ; j++) {
            if (j >= siHuaIds.length)
                return;
            // The loop runs over siHuaIds.length, so siHuaIds must hold no more entries than the
            // four cells per row.
            int i = siHuaStarIndexes[paramInt][j];
            Star localStar1 = paramMingPan.getStarByName(String.valueOf(i));
            if (localStar1 == null) {
                Logger.warn("getShiHuaXing star = null,id=" + i);
            } else {
                Star localStar2 = findStar(siHuaIds[j]);
                localStar2.brightness = localStar1.brightness;
                localStar1.linkedStar = localStar2;
                paramArrayOfStar[j] = localStar1;
            }
        }

    }

    /**
     * Decade transformations. The transformation star is renamed from daXianMingPan starting at
     * offset 7, and the linked copy is added to the decade pan under the key "sihua" + starId.
     * Nothing is written back to the caller.
     */
    private void applyDaXianSiHua(MingPanDaXianPan paramMingPanDaXianPan, int paramInt) {
        if (paramInt == -1) {
            Logger.error("参数错误,没有找到该年干:" + paramInt);
            return;
        }
        for (int j = 0; ; j++) {
            if (j >= siHuaIds.length)
                return;
            int i = siHuaStarIndexes[paramInt][j];
            Star localStar1 = paramMingPanDaXianPan.getStarByName(String.valueOf(i));
            if (localStar1 == null) {
                Logger.warn("getShiHuaXing star = null,id=" + i);
            } else {
                // Linking the copy leaves the star returned by getStarByName unlinked, so only the
                // decade pan's entry carries the decade transformation.
                Star localStar2 = localStar1.copy();
                Star localStar3 = findStar(siHuaIds[j]);
                localStar3.name = daXianMingPan[(j + 7)];
                localStar3.brightness = localStar2.brightness;
                localStar2.linkedStar = localStar3;
                paramMingPanDaXianPan.addStarByName("sihua" + localStar2.starId, localStar2);
            }
        }

    }

    /**
     * Year variant of applyDaXianSiHua. The names come from liuNianMingPan, and the linked copies
     * are also returned through the array in slot order.
     */
    private void applyLiuNianSiHua(MingPanLiuNianPan paramMingPanLiuNianPan, int paramInt, Star[] paramArrayOfStar) {
        if (paramInt == -1) {
            Logger.error("参数错误,没有找到该年干:" + paramInt);
            return;
        }
        for (int j = 0; ; j++) {
            if (j >= siHuaIds.length)
                return;
            int i = siHuaStarIndexes[paramInt][j];
            Star localStar1 = paramMingPanLiuNianPan.getStarByName(String.valueOf(i));
            if (localStar1 == null) {
                Logger.warn("getShiHuaXing star = null,id=" + i);
            } else {
                Star localStar2 = localStar1.copy();
                Star localStar3 = findStar(siHuaIds[j]);
                localStar3.name = liuNianMingPan[(j + 7)];
                localStar3.brightness = localStar2.brightness;
                localStar2.linkedStar = localStar3;
                paramArrayOfStar[j] = localStar2;
                paramMingPanLiuNianPan.addStarByName("sihua" + localStar2.starId, localStar2);
            }
        }

    }

    /**
     * Day variant. paramInt is the day stem, the names come from liuRiMingPan, and the linked
     * copies also go into the array.
     */
    private void applyLiuRiSiHua(MingPanLiuRiPan paramMingPanLiuRiPan, int paramInt, Star[] paramArrayOfStar) {
        if (paramInt == -1) {
            Logger.error("参数错误,没有找到该日干:" + paramInt);
            return;
        }
        for (int j = 0; ; j++) {
            if (j >= siHuaIds.length)
                return;
            int i = siHuaStarIndexes[paramInt][j];
            Star localStar1 = paramMingPanLiuRiPan.getStarByName(String.valueOf(i));
            if (localStar1 == null) {
                Logger.warn("getShiHuaXing star = null,id=" + i);
            } else {
                Star localStar2 = localStar1.copy();
                Star localStar3 = findStar(siHuaIds[j]);
                localStar3.name = liuRiMingPan[(j + 7)];
                localStar3.brightness = localStar2.brightness;
                localStar2.linkedStar = localStar3;
                paramArrayOfStar[j] = localStar2;
                paramMingPanLiuRiPan.addStarByName("sihua" + localStar2.starId, localStar2);

            }
        }
    }

    /**
     * Month variant. paramInt is the month stem, the names come from liuYueMingPan, and the linked
     * copies also go into the array.
     */
    private void applyLiuYueSiHua(MingPanLiuYuePan MingPanLiuYuePan, int paramInt, Star[] paramArrayOfStar) {
        if (paramInt == -1) {
            Logger.error("参数错误,没有找到该月干:" + paramInt);
            return;
        }
        for (int j = 0; ; j++) {
            if (j >= siHuaIds.length)
                return;
            int i = siHuaStarIndexes[paramInt][j];
            Star localStar1 = MingPanLiuYuePan.getStarByName(String.valueOf(i));
            if (localStar1 == null) {
                Logger.warn("getShiHuaXing star = null,id=" + i);
            } else {
                Star localStar2 = localStar1.copy();
                Star localStar3 = findStar(siHuaIds[j]);
                localStar3.name = liuYueMingPan[(j + 7)];
                localStar3.brightness = localStar2.brightness;
                localStar2.linkedStar = localStar3;
                paramArrayOfStar[j] = localStar2;
                MingPanLiuYuePan.addStarByName("sihua" + localStar2.starId, localStar2);
            }
        }

    }

    /**
     * Returns one branch per yueXi2StarIds id. Results 0 and 1 are the two given branches shifted
     * forward by paramInt1, and the rest come from column paramInt1 of liuStarPositions. With year
     * branch 3, mingPan.yearStem 11 and mingPan.yearBranch 9, results 0 and 1 are 2 and 0. A first
     * argument of -1 returns null.
     */
    private int[] computeBaseStarPositions(int paramInt1, int paramInt2, int paramInt3) {
        if (paramInt1 == -1) {
            Logger.error("参数错误，没有找到该年干:" + paramInt1);
            return null;
        }
        int[] arrayOfInt = new int[yueXi2StarIds.length];
        arrayOfInt[0] = wrapDiZhiIndex(paramInt2 + paramInt1);
        arrayOfInt[1] = wrapDiZhiIndex(paramInt3 + paramInt1);
        for (int i = 2; ; i++) {
            if (i >= arrayOfInt.length)
                return arrayOfInt;
            arrayOfInt[i] = this.liuStarPositions[i][paramInt1];
        }
    }

    /**
     * Four day-based branches. paramInt1 is the lunar day, and the others are the first two
     * month-star branches and the first two hour-star branches. Month star 0 moves forward by day
     * - 1, month star 1 moves backward by day - 1, and both hour stars move forward by day - 2. On
     * day 5 a month star at 4 gives 8 and an hour star at 7 gives 10.
     */
    private int[] computeRiXiPositions(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5) {
        int[] arrayOfInt = new int[this.riXiStarIds.length];
        arrayOfInt[0] = wrapDiZhiIndex(paramInt2 + paramInt1 - 1);
        arrayOfInt[1] = wrapDiZhiIndex(paramInt3 - paramInt1 + 1);
        arrayOfInt[2] = wrapDiZhiIndex(paramInt4 + paramInt1 - 2);
        arrayOfInt[3] = wrapDiZhiIndex(paramInt5 + paramInt1 - 2);
        return arrayOfInt;
    }

    /**
     * Decade age ranges stored per branch. paramInt1 is the wu-ju offset, so each range starts at
     * offset + 2 plus a multiple of ten and spans ten years. A mixed pair of polarity and sex (0/1
     * or 1/0) runs the ranges backward. Going forward with offset 1 from branch 4, branch 4 gets
     * 3-12 and branch 5 gets 13-22. Going backward, branch 4 gets 3-12, branch 3 gets 13-22 and
     * branch 5 gets 113-122.
     */
    private int[][] computeDaXianRanges(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        int[][] arrayOfInt = (int[][]) Array.newInstance(Integer.TYPE, new int[]{12, 2});
        int i = 0;
        if ((paramInt2 == 0 && paramInt3 == 1) || (paramInt2 == 1 && paramInt3 == 0)) {
            i = 1;
        }
        for (int j = 0; ; j++) {
            if (j >= arrayOfInt.length)
                return arrayOfInt;
            int k;
            if (i != 0) {
                k = j == 0 ? 0 : 10 * (arrayOfInt.length - j);
            } else {
                k = 10 * j;
            }
            // The rows are indexed by branch m, not by loop order, so fillMingPan can assign row j
            // to palace j directly.
            int m = wrapDiZhiIndex(j + paramInt4);
            arrayOfInt[m][0] = (k + (2 + paramInt1));
            arrayOfInt[m][1] = (9 + arrayOfInt[m][0]);
        }
    }

    private int wrapTianGanIndex(int paramInt) {
        // The same wrap as wrapDiZhiIndex, taken modulo the number of stems, so it gives 0..9.
        return (paramInt + tianGan.length * Math.abs(paramInt)) % tianGan.length;
    }

    /**
     * Grades the auxiliary stars the same way applyShiSiZhengYao grades the major ones. Stars
     * "14".."27" use baXingTable rows 0..13 and star "49" uses row 14, with the star's branch as
     * the column. A -1 cell stores -1 in gongIndex and skips the category.
     */
    private void applyBaXing(MingPan paramMingPan) {
        int i;
        Star localStar;
        for (int j = 0; ; j++) {
            if (j >= 14)
                break;
            i = 14 + j;
            localStar = paramMingPan.getStarByName(String.valueOf(i));
            if (localStar == null) {
                Logger.warn("getBaXing star == null, id=" + i);
            } else {
                localStar.gongIndex = this.baXingTable[j][localStar.brightness];
                if (localStar.gongIndex > -1)
                    localStar.category = this.wangDu[localStar.gongIndex];
            }
        }
        localStar = paramMingPan.getStarByName(String.valueOf(49));
        if (localStar == null) {
            Logger.warn("getBaXing star == null, id=" + 49);
        } else {
            localStar.gongIndex = this.baXingTable[14][localStar.brightness];
            if (localStar.gongIndex > -1) {
                localStar.category = this.wangDu[localStar.gongIndex];
            }
        }
    }

    /**
     * Two branches from the lunar month and the hour branch, both counted from branch 2. i goes
     * back by the hour from month - 1 and m goes forward, and each is brought into 0..11 by
     * repeated adding or subtracting of 12. Month 3 and hour 5 give i = 2 - 5 + 2 = -1, which
     * becomes 11, and m = 2 + 5 + 2 = 9. m always equals the bodyPalace that setMingGongIndex
     * computes as 1 + month + hour.
     */
    private int[] computeSymmetricDiZhi(int user_mingyue, int hour_zhi) {
        // -(-2) is simply 2, the branch both counts start from.
        int j = -(-2);
        int k = diZhi.length;
        int[] arrayOfInt = new int[2];
        int i = j - hour_zhi + (user_mingyue - 1);
        if (i < 0) {
            do
                i += k;
            while (i < 0);
        } else if (i >= k) {
            do
                i -= k;
            while (i >= k);
        }
        int m = j + hour_zhi + (user_mingyue - 1);
        if (m < 0) {
            do
                m += k;
            while (m < 0);
        } else if (m >= k) {
            do
                m -= k;
            while (m >= k);
        }
        arrayOfInt[0] = i;
        arrayOfInt[1] = m;
        return arrayOfInt;
    }

    /**
     * Chooses which changShengIds entry each palace gets. A mixed pair of polarity and sex turns
     * direction j to -1 and moves one column right in shiErGongOffsets, and the negated cell m
     * becomes the shift. Going forward with wuJuOffset 0 the cell is 8, so result[n] = wrap(n -
     * 8), palace 8 gets entry 0 and palace 0 gets entry 4. Going backward, result[n] = wrap(8 -
     * n), so palace 9 gets entry 11.
     */
    private int[] computeShiErGongStars(int yearYangYinva, int userSex, int wuJuOffset) {
        int i = 0;
        if ((yearYangYinva == 0 && userSex == 1) || (yearYangYinva == 1 && userSex == 0)) {
            i = 1;
        }
        int j = i == 0 ? 1 : -1;
        int offset = i == 0 ? 0 : 1;
        int k = offset + 2 * wuJuOffset;
        int[] arrayOfInt = new int[12];
        int m = -shiErGongOffsets[0][k];
        for (int n = 0; ; n++) {
            if (n >= arrayOfInt.length)
                return arrayOfInt;
            arrayOfInt[n] = wrapDiZhiIndex(j * n + j * m);
        }
    }

    /**
     * Taken modulo gongNames.length. It is also used for the decade, year, month and day name
     * arrays, so those must be the same length as gongNames.
     */
    private int wrapGongIndex(int paramInt) {
        return (paramInt + gongNames.length * Math.abs(paramInt)) % gongNames.length;
    }

    /**
     * The if/else reduces to column = mingGongIndex / 2, so branches 0 and 1 give column 0 and
     * branch 11 gives column 5. With life palace 11 and year stem 7 it reads wuJuTable[2][5] = 3
     * and returns 1, an offset in 0..4 that indexes wuXing and feeds the range and ring methods.
     */
    private int computeWuJuOffset(int mingGongIndex, int yearStem) {
        int i;
        if ((mingGongIndex + 1) % 2 == 0) {
            i = (mingGongIndex + 1) / 2;
        } else {
            i = (mingGongIndex + 2) / 2;
        }
        int column = i - 1;
        int row = yearStem % (this.tianGan.length / 2);
        return this.wuJuTable[row][column] - 2;
    }

    /**
     * Chooses which boShiIds entry each palace gets, counted from branch paramInt3, where
     * fillMingPan passes the first gan-xi star's branch. That palace gets entry 0 in both
     * directions. With paramInt3 = 2, the forward direction gives palace 3 entry 1, while the
     * reversed direction (mixed polarity and sex) gives it wrap(-1) = 11. A branch of -1 returns
     * null.
     */
    private int[] computeDiZhiStarPositions(int paramInt1, int paramInt2, int paramInt3) {
        int i;
        int j;
        int k;
        if (paramInt3 == -1) {
            Logger.error("参数错误，找不到该地支:" + paramInt3);
            return null;
        }
        if ((paramInt1 == 0 && paramInt2 == 1) || (paramInt1 == 1 && paramInt2 == 0)) {
            j = 1;
        } else {
            j = 0;
        }
        if (j != 0) {
            i = -1;
        } else {
            i = 1;
        }
        int[] arrayOfInt = new int[12];
        for (k = 0; ; k++) {
            if (k >= arrayOfInt.length)
                return arrayOfInt;
            arrayOfInt[k] = wrapDiZhiIndex(i == 1 ? 12 - paramInt3 + k : paramInt3 - k);
        }
    }

    /**
     * Names the palaces backward from the life palace: result[i] = gongNames[(ming - i) mod n].
     * With ming 11, palace 11 gets gongNames[0], palace 10 gets gongNames[1] and palace 0 gets
     * gongNames[11].
     */
    private String[] buildXianTianGongNames(int mingGongIndex) {
        String[] arrayOfString = new String[gongNames.length];
        for (int i = 0; ; i++) {
            if (i >= gongNames.length)
                return arrayOfString;
            int j = wrapGongIndex(mingGongIndex - i);
            arrayOfString[i] = gongNames[j];
        }
    }

    /**
     * Gives each branch ten values spaced 12 apart. The first value lies in 1..12 and comes from a
     * start chosen by the branch modulo 4, counting down for sex 0 and up for sex 1. One
     * correction of ±12 is enough, because the raw start lies in -9..23. With branch 4 and sex 0,
     * row 0 starts at 11 (11, 23 … 119) and row 11 starts at 0, which becomes 12. A sex other than
     * 0 or 1, or a branch of -1, returns null.
     */
    private int[][] computeDaXianGongRanges(int user_ming_gong, int user_sex) {
        int i;
        int[][] arrayOfInt;
        int k;
        int j;
        if ((user_sex != 0) && (user_sex != 1)) {
            arrayOfInt = null;
            Logger.error("性别参数有误:" + user_sex);
        } else {
            if (user_ming_gong == -1) {
                Logger.error("参数有误,没有找到该地支:" + user_ming_gong);
                arrayOfInt = null;
            } else {
                switch (user_ming_gong % 4) {
                    case 0:
                        i = 10;
                        break;
                    case 1:
                        i = 7;
                        break;
                    case 2:
                        i = 4;
                        break;
                    case 3:
                        i = 1;
                        break;
                    default:
                        i = 0;
                        break;
                }
                arrayOfInt = (int[][]) Array.newInstance(Integer.TYPE, new int[]{12, 10});
                for (j = 0; ; j++) {
                    if (j >= arrayOfInt.length)
                        return arrayOfInt;
                    for (int m = 0; ; m++) {
                        if (m >= arrayOfInt[j].length)
                            break;
                        if (m == 0) {
                            if (user_sex == 0)
                                k = 1 + i - j;
                            else
                                k = 13 + j - i;
                            if (k > 12) {
                                k -= 12;
                            } else if (k <= 0) {
                                k += 12;
                            }
                            arrayOfInt[j][m] = k;
                        } else {
                            arrayOfInt[j][m] = (12 + arrayOfInt[j][(m - 1)]);
                        }
                    }
                }
            }
        }
        return arrayOfInt;
    }

    // Places the elrevan star from the lunar day and the wu xing ju offset.
    private int computeLunarDayPalace(int day, int offset) {
        // Finds the smallest padding p that makes day + p divisible by the ju number (offset + 2,
        // which is 2..6), so the loop ends within five steps. The quotient plus p for even p, or
        // minus p for odd p, counted one branch past 0, gives the palace. Day 5 with ju 3 gives p
        // = 1 and quotient 2, so 2 - 1 = 1 and the palace is branch 2. Day 6 gives p = 0, so
        // branch 3.
        int offsetFromPalace = offset + 2;
        int paddingCount;
        for (paddingCount = 0; ; paddingCount++)
            if ((day + paddingCount) % offsetFromPalace == 0) {
                int quotient = (day + paddingCount) / offsetFromPalace;
                int distance = quotient + paddingCount;
                if (paddingCount % 2 != 0)
                    distance = quotient - paddingCount;
                return wrapDiZhiIndex(distance + 1);
            }
    }

    /**
     * The same backward naming as buildXianTianGongNames, using the decade labels.
     * createDaXianComponent passes the palace index it was given.
     */
    private String[] buildDaXianGongNames(int mingGongIndex) {
        String[] arrayOfString = new String[this.daXianGongNames.length];
        for (int i = 0; ; i++) {
            if (i >= this.daXianGongNames.length)
                return arrayOfString;
            int j = wrapGongIndex(mingGongIndex - i);
            arrayOfString[i] = this.daXianGongNames[j];
        }
    }

    /**
     * Copies column user_ming_zhi, which fillMingPan fills with the year branch, from each
     * zhiXiPositions row, one row per star. Either argument equal to -1 logs an error and returns
     * null.
     */
    private int[] computeZhiXiPositions(int user_ming_zhi, int month_zhi) {
        int[] arrayOfInt;
        int i;
        if (user_ming_zhi == -1) {
            arrayOfInt = null;
            Logger.error("参数错误，没有找到该年支:" + user_ming_zhi);
        } else if (month_zhi == -1) {
            arrayOfInt = null;
            Logger.error("参数错误，没有找到该月支:" + month_zhi);
        } else {
            arrayOfInt = new int[this.zhiXiStarIds.length];
            for (i = 0; i < arrayOfInt.length - 1; i++) {
                arrayOfInt[i] = this.zhiXiPositions[i][user_ming_zhi];
            }
            arrayOfInt[i] = this.zhiXiPositions[i][user_ming_zhi];
        }
        return arrayOfInt;
    }

    /**
     * Year labels named backward from the year branch, in the same way as buildXianTianGongNames.
     */
    private String[] buildLiuNianGongNames(int liu_nian_ming_zhi) {
        String[] arrayOfString = new String[this.liuNianGongNames.length];
        for (int i = 0; ; i++) {
            if (i >= this.liuNianGongNames.length)
                return arrayOfString;
            int j = wrapGongIndex(liu_nian_ming_zhi - i);
            arrayOfString[i] = this.liuNianGongNames[j];
        }
    }

    /**
     * Month labels named backward from the month pan index.
     */
    private String[] buildLiuYueGongNames(int liu_yue_zhi) {
        String[] arrayOfString = new String[this.liuYueGongNames.length];
        for (int i = 0; ; i++) {
            if (i >= this.liuYueGongNames.length)
                return arrayOfString;
            int j = wrapGongIndex(liu_yue_zhi - i);
            arrayOfString[i] = this.liuYueGongNames[j];
        }
    }

    /**
     * Eight shi-xi branches from the hour branch. Six of them are plain offsets of the hour, such
     * as 10 - hour and hour + 4, and two come from hourStarTableA and hourStarTableB by
     * year-branch group. Hour 3 gives 7 and 7 for the first two. An hour outside 0..11 or a year
     * branch of -1 returns null.
     */
    private int[] computeHourStars(int user_ming_zhi, int hour) {
        int[] arrayOfInt;
        if (user_ming_zhi == -1) {
            arrayOfInt = null;
            Logger.error("参数错误,没有找到该年支");
        }else{
            if ((hour >= 12) || (hour < 0)) {
                arrayOfInt = null;
                Logger.error("时辰参数错误");
            }else{
                arrayOfInt = new int[]{
                        wrapDiZhiIndex(10 - hour),
                        wrapDiZhiIndex(hour + 4),
                        hourStarTableA[(user_ming_zhi % 4)][hour],
                        hourStarTableB[(user_ming_zhi % 4)][hour],
                        wrapDiZhiIndex(hour + 11),
                        wrapDiZhiIndex(11 - hour),
                        wrapDiZhiIndex(hour + 6),
                        wrapDiZhiIndex(hour + 2),
                };
            }
        }
        return arrayOfInt;
    }

    /**
     * Day labels named backward from the day pan index.
     */
    private String[] buildLiuRiGongNames(int liu_ri_zhi) {
        String[] arrayOfString = new String[this.liuRiGongNames.length];
        for (int i = 0; ; i++) {
            if (i >= this.liuRiGongNames.length)
                return arrayOfString;
            int j = wrapGongIndex(liu_ri_zhi - i);
            arrayOfString[i] = this.liuRiGongNames[j];
        }
    }

    /**
     * Scans for the row whose stem column holds the branch and returns that row's cells 10 and 11.
     * Stem 2 with branch 0 matches row 1 and returns {8, 9}. If no row matches, both entries stay
     * 0.
     */
    private int[] lookupPairedBranches(int tianGanIndex, int diZhiIndex) {
        int[] pairs = new int[2];
        for(int i = 0; i < pairingTable.length; ++i) {
            if(pairingTable[i][tianGanIndex] == diZhiIndex) {
                pairs[0] = pairingTable[i][10];
                pairs[1] = pairingTable[i][11];
                break;
            }
        }

        return pairs;
    }

    /**
     * Gives the stem of every palace. Branch 2 gets (2 + 2 × (yearStem mod 5)) mod 10, and each
     * later branch gets the next stem. Year stem 0 gives branch 2 → 2, branch 3 → 3, branch 0 → 2
     * and branch 1 → 3, while year stem 4 gives branch 2 → 0. A stem of -1 returns null.
     */
    private int[] computeTianGanPalaces(int tianGanIndex) {
        if(tianGanIndex == -1) {
            Logger.error("传入参数有误,没有找到该干位");
            return null;
        } else {
            int[] palaces = new int[12];
            int i = tianGanIndex % (tianGan.length / 2);
            int wuJuOffset = -2 - i * 2;

            for(int j = 0; j < palaces.length; ++j) {
                int index = wrapTianGanIndex(j - wuJuOffset);
                palaces[wrapDiZhiIndex(j + 2)] = index;
            }

            return palaces;
        }
    }

    /**
     * Even stems (0, 2 …) give 1 and odd stems give 0, while -1 is passed through. The result
     * indexes yinYang and is compared with sex in the direction checks.
     */
    private int yinYangOf(int tianGanIndex) {
        int yinYang = -1;
        if(tianGanIndex != -1) {
            yinYang = (tianGanIndex + 1) % 2;
        }

        return yinYang;
    }


    /**
     * The branches five places either side, so 11 gives 4 and 6.
     */
    private int[] computeOppositeAspects(int primaryIndex) {
        return new int[]{wrapDiZhiIndex(primaryIndex + 5), wrapDiZhiIndex(primaryIndex - 5)};
    }


    /**
     * Offsets -1, -3, -4, -5 and -8 from the given branch. Branch 2 gives 1, 11, 10, 9 and 6, one
     * per elreVanStarIds id. A value of -1 returns null.
     */
    private int[] computeFiveDiZhiStars(int tianGanIndex) {
        int[] stars;
        int i;
        if(tianGanIndex == -1) {
            Logger.error("参数有误,没有找到该地支的值");
            stars = null;
        } else {
            stars = new int[5];
            i = tianGanIndex - 1;
            stars[0] = wrapDiZhiIndex(i);
            i -= 2;
            stars[1] = wrapDiZhiIndex(i);
            --i;
            stars[2] = wrapDiZhiIndex(i);
            --i;
            stars[3] = wrapDiZhiIndex(i);
            i -= 3;
            stars[4] = wrapDiZhiIndex(i);
        }

        return stars;
    }

    /**
     * Mirrors a branch through diZhiOffsets, so 2 gives 2 and 0 gives 4. An input of -1 logs an
     * error and returns -1.
     */
    private int lookupDiZhiOffset(int lunarDayPalace) {
        int power = -1;
        if(lunarDayPalace == -1) {
            Logger.error("参数有误,没有找到该地支的值");
        } else {
            power = this.diZhiOffsets[lunarDayPalace];
        }

        return power;
    }

    /**
     * Gives base + 1 through base + 6 and then base + 10, so base 2 gives 3..8 and 0. These are
     * the tianFuStarIds positions. A base of -1 returns null.
     */
    private int[] computeSevenStarPositions(int diZhiOffset) {
        int[] result;
        if(diZhiOffset == -1) {
            Logger.error("参数有误,没有找到该地支的值");
            result = null;
        } else {
            result = new int[7];

            for(int i = 0; i < result.length-1; i++) {
                result[i] = wrapDiZhiIndex(diZhiOffset + i + 1);
            }
            result[6] = wrapDiZhiIndex(diZhiOffset + 10);
        }

        return result;
    }

    /**
     * Copies the stem's row, so index must be 0..9. An index of -1 logs an error and returns null.
     */
    private int[] computeTianGanStarPositions(int index) {
        int[] positions;
        if(index == -1) {
            Logger.error("参数错误，没有找到该年干:" + index);
            positions = null;
        } else {
            positions = new int[ganXiStarIds.length];
            for(int i = 0; i < positions.length; i++) {
                positions[i] = tianGanStarPositions[index][i];
            }
        }
        return positions;
    }

    /**
     * Months outside 1..12 log an error and return null. Otherwise the result is row month - 1,
     * cut to the length of yueXi1StarIds.
     */
    private int[] computeMonthStarPositions(int month) {
        int[] positions;
        if(month <= 12 && month >= 1) {
            positions = new int[yueXi1StarIds.length];
            for(int i = 0; i < positions.length; i++) {
                positions[i] = monthStarPositions[month - 1][i];
            }
        } else {
            Logger.error("月分参数错误");
            positions = null;
        }
        return positions;
    }

    /**
     * Palace diZhiIndex gets entry 0 and each following palace the next entry, so branch 3 gives
     * result[3] = 0 and result[0] = 9. The values index liuNianSuiQianIds.
     */
    private int[] computeTwelveGongPositions(int diZhiIndex) {

        if (diZhiIndex == -1) {
            Logger.error("参数错误,没有找到该地支:" + diZhiIndex);
            return null;
        } else {
            int[] arrayOfInt = new int[12];
            for(int i = 0; i < arrayOfInt.length; ++i) {
                arrayOfInt[i] = this.wrapDiZhiIndex(12 - diZhiIndex + i);
            }
            return arrayOfInt;
        }
    }

    /**
     * The branch modulo 4 picks the palace that gets entry 0 (0, 9, 6 or 3), and the entries then
     * rise with the palace. Branch 5 gives result[9] = 0 and result[0] = 3. The values index
     * taiSuiShaLuIds.
     */
    private int[] computeShiErStarPositions(int diZhiIndex) {
        if (diZhiIndex == -1) {
            Logger.error("参数错误,没有找到该地支:" + diZhiIndex);
            return null;
        } else {
            int i = 0;
            int[] arrayOfInt = new int[12];
            switch (diZhiIndex % 4) {
                case 0:
                    i = 0;
                    break;
                case 1:
                    i = 9;
                    break;
                case 2:
                    i = 6;
                    break;
                case 3:
                    i = 3;
                    break;
            }
            for (int j = 0; ; j++) {
                if (j >= arrayOfInt.length)
                    return arrayOfInt;
                arrayOfInt[j] = wrapDiZhiIndex(12 - i + j);
            }
        }
    }

    /**
     * Builds the natal chart for a lunar birth date and a sex of 0 or 1 by handing a new MingPan
     * to fillMingPan.
     */
    public MingPan createMingPan(Context paramContext, Lunar paramLunar, int paramInt) {
        MingPan localMingPan = new MingPan(paramLunar, paramInt);
        fillMingPan(localMingPan, paramLunar, paramInt);
        return localMingPan;
    }

    /**
     * paramInt is a palace index, the palace whose range holds the age when called from
     * createLiuNianComponent, and it is also stored as startAge. That palace's stem drives every
     * placement. The labels are named first, then five gan-xi stars named from
     * daXianMingPan[2..6], then the transformations, then shiXi stars 0 and 1 at the
     * tianGanPalaceTable branches, named from daXianMingPan[0] and daXianMingPan[1].
     */
    public MingPanDaXianComponent createDaXianComponent(MingPanComponent paramMingPanComponent, int paramInt) {
        MingPanDaXianPan localMingPanDaXianPan = new MingPanDaXianPan(paramMingPanComponent);
        localMingPanDaXianPan.startAge = paramInt;
        int i = paramMingPanComponent.getGong(paramInt).getStem();
        int[] arrayOfInt1 = tianGanPalaceTable[0];
        int n = arrayOfInt1[i];
        int[] arrayOfInt2 = tianGanPalaceTable[1];
        int i1 = arrayOfInt2[i];
        String[] arrayOfString = buildDaXianGongNames(paramInt);
        int i2 = arrayOfString.length;
        int i3 = 0;
        // The loop names each decade palace, and its exit branch places the stars and returns the
        // pan.
        while (true) {
            if (i3 >= i2) {
                int[] arrayOfInt3 = computeTianGanStarPositions(i);
                for (int i9 = 0; i9 < 5; i9++) {
                    Star localStar2 = placeStar(this.ganXiStarIds[i9], arrayOfInt3[i9]);
                    localStar2.name = this.daXianMingPan[(i9 + 2)];
                    localMingPanDaXianPan.addStar(arrayOfInt3[i9], localStar2);
                }
                applyDaXianSiHua(localMingPanDaXianPan, i);
                Star localStar3 = placeStar(this.shiXiStarIds[0], n);
                localStar3.name = this.daXianMingPan[0];
                localMingPanDaXianPan.addStar(n, localStar3);
                Star localStar4 = placeStar(this.shiXiStarIds[1], i1);
                localStar4.name = this.daXianMingPan[1];
                localMingPanDaXianPan.addStar(i1, localStar4);
                return localMingPanDaXianPan;
            }
            String str = arrayOfString[i3];
            GongData localGongData = localMingPanDaXianPan.getDaXianGong(i3);
            localGongData.name = str;
            i3++;
        }
    }

    /**
     * Builds the day pan over a month component. The cyclical day modulo 10 gives the stem that
     * drives placement, and modulo 12 it goes into liuRiHourStem, while liuRiMonthStem holds the
     * lunar day and liuRiStartAge holds the lunar year.
     */
    public MingPanLiuRiComponent createLiuRiComponent(MingPanLiuYueComponent paramMingPanLiuYueComponent, Lunar paramLunar) {
        MingPanLiuRiPan localMingPanLiuRiPan = new MingPanLiuRiPan(paramMingPanLiuYueComponent);
        CyclicalCalendar localc = new CyclicalCalendar(paramLunar);
        int lunarDay = paramLunar.getLunarDay();
        // The day palace is counted from the month pan index. Day 15 with index 4 gives (3 - 1 + 4
        // + 12) % 12 = 6. The +12 keeps the sum non-negative when the day is a multiple of 12 and
        // the index is 0.
        int i = (-1 + lunarDay % 12 + paramMingPanLiuYueComponent.getLiuYueIndex()+ 12) % 12;
        int j = localc.getCyclicalDay() % 10;
        int k = localc.getCyclicalDay() % 12;
        localMingPanLiuRiPan.liuRiIndex = i;
        localMingPanLiuRiPan.liuRiMonthStem = lunarDay;
        localMingPanLiuRiPan.liuRiDayStem = j;
        localMingPanLiuRiPan.liuRiHourStem = k;
        localMingPanLiuRiPan.liuRiStartAge = paramLunar.getLunarYear();
        String[] arrayOfString = buildLiuRiGongNames(i);
        for (int m = 0; ; m++) {
            if (m >= arrayOfString.length) {
                int[] arrayOfInt = computeTianGanStarPositions(j);
                for (int i1 = 0; i1 < 5; i1++) {
                    Star localStar2 = placeStar(this.ganXiStarIds[i1], arrayOfInt[i1]);
                    localStar2.name = this.liuRiMingPan[(i1 + 2)];
                    localMingPanLiuRiPan.addStar(arrayOfInt[i1], localStar2);
                }
                Star localStar3[] = new Star[4];
                applyLiuRiSiHua(localMingPanLiuRiPan, j, localStar3);
                localMingPanLiuRiPan.liuRiStars = localStar3;
                int[] arrayOfInt2 = tianGanPalaceTable[0];
                int i2 = arrayOfInt2[j];
                int[] arrayOfInt3 = tianGanPalaceTable[1];
                int i3 = arrayOfInt3[j];
                Star localStar4 = placeStar(this.shiXiStarIds[0], i2);
                localStar4.name = this.liuRiMingPan[0];
                localMingPanLiuRiPan.addStar(i2, localStar4);
                Star localStar5 = placeStar(this.shiXiStarIds[1], i3);
                localStar5.name = this.liuRiMingPan[1];
                localMingPanLiuRiPan.addStar(i3, localStar5);
                return localMingPanLiuRiPan;
            }
            String str = arrayOfString[m];
            GongData localGongData = localMingPanLiuRiPan.getLiuRiGong(m);
            localGongData.name = str;

        }

    }

    /**
     * Builds the month pan over a year component. Months above 12 are reduced by 11 (16 becomes
     * 5), and the cyclical month gives the stem (modulo 10) and liuYueHourStem (modulo 12).
     */
    public MingPanLiuYueComponent createLiuYueComponent(MingPanLiuNianComponent paramMingPanLiuNianComponent, Lunar paramLunar) {
        MingPanLiuYuePan lliuYuePan = new MingPanLiuYuePan(paramMingPanLiuNianComponent);
        int i = paramLunar.getLunarMonth();
        if (i > 12) {
            i -= 12;
            i++;
        }
        CyclicalCalendar localc = new CyclicalCalendar(paramLunar);
        // Counts the month forward from the year pan index, so month 3 with index 7 gives 9.
        int j = (i + (-1) + paramMingPanLiuNianComponent.getLiuNianIndex()) % 12;
        int k = localc.getCyclicalMonth() % 10;
        int m = localc.getCyclicalMonth() % 12;
        lliuYuePan.liuYueIndex = j;
        lliuYuePan.liuYueDayStem = k;
        lliuYuePan.liuYueMonthStem = i;
        lliuYuePan.liuYueHourStem = m;
        lliuYuePan.liuYueStartAge = paramLunar.getLunarYear();
        String[] arrayOfString = buildLiuYueGongNames(j);
        for (int i1 = 0; i1 < arrayOfString.length; i1++) {
            GongData localGongData = lliuYuePan.getLiuYueGong(i1);
            localGongData.name = arrayOfString[i1];
        }
        int[] arrayOfInt = computeTianGanStarPositions(k);
        for (int i2 = 0; i2 < 5; i2++) {
            Star localStar2 = placeStar(this.ganXiStarIds[i2], arrayOfInt[i2]);
            localStar2.name = this.liuYueMingPan[(i2 + 2)];
            lliuYuePan.addStar(arrayOfInt[i2], localStar2);
        }
        Star localStar3[] = new Star[4];
        applyLiuYueSiHua(lliuYuePan, k, localStar3);
        lliuYuePan.liuYueStars = localStar3;
        int[] arrayOfInt2 = tianGanPalaceTable[0];
        int i3 = arrayOfInt2[k];
        int[] arrayOfInt3 = tianGanPalaceTable[1];
        int i4 = arrayOfInt3[k];
        Star localStar4 = placeStar(this.shiXiStarIds[0], i3);
        localStar4.name = this.liuYueMingPan[0];
        lliuYuePan.addStar(i3, localStar4);
        Star localStar5 = placeStar(this.shiXiStarIds[1], i4);
        localStar5.name = this.liuYueMingPan[1];
        lliuYuePan.addStar(i4, localStar5);
        return lliuYuePan;
    }

    /**
     * Returns a copy, so callers can set the name, position or links without touching starMap. An
     * unknown id returns null.
     */
    public Star findStar(String paramString) {
        Star localStar = this.starMap.get(paramString);
        if (localStar == null)
            return null;
        return localStar.copy();
    }

    public void fillMingPan(MingPan mingPan, Lunar lunar, int user_sex) {
        // monthStem gets the lunar year of the device's current date, not of the birth date.
        mingPan.monthStem = LunarConverter.solarToLunar(Calendar.getInstance()).getLunarYear();
        List<GongData> mingpan_gong_List = mingPan.gongs;
        CyclicalCalendar lunar_sixty = new CyclicalCalendar(lunar);
        int hour_zhi = mingPan.getHourIndex();
        int user_mingyue = lunar.getLunarMonth();
        // A month above 12 is reduced by 11 here, as in createLiuYueComponent, before it is used
        // as month 1..12.
        if (user_mingyue > 12) {
            user_mingyue = user_mingyue - 11;
        }
        setMingGongIndex(user_mingyue, hour_zhi, mingPan);
        // Entry 0 serves as the life palace for the palace names, the wu-ju offset and the range
        // start. Entry 1 equals bodyPalace.
        int[] yearBranchAndYearStem = computeSymmetricDiZhi(user_mingyue, hour_zhi);
        mingPan.yearStem = yearBranchAndYearStem[0];
        mingPan.yearBranch = yearBranchAndYearStem[1];
        int year_tian_gan = Lunar.getTianGanIndex(lunar_sixty.getCyclicalYear());
        int year_di_zhi = Lunar.getDiZhiIndex(lunar_sixty.getCyclicalYear());
        String[] gongNames = buildXianTianGongNames(yearBranchAndYearStem[0]);
        int[] arrayOfInt2 = computeTianGanPalaces(year_tian_gan);
        int yearYangYin = yinYangOf(year_tian_gan);
        mingPan.yinYangIndex = yearYangYin;
        mingPan.yearPillar = yinYang[yearYangYin];
        // Must come after the life palace is known. The offset indexes wuXing and also drives the
        // ranges, star "0" and the chang sheng ring.
        int wuJuOffset = computeWuJuOffset(yearBranchAndYearStem[0], year_tian_gan);
        mingPan.wuXingJuIndex = wuJuOffset;
        mingPan.monthPillar = wuXing[wuJuOffset];
        int[][] arrayOfInt4 = computeDaXianRanges(wuJuOffset, yearYangYin, user_sex, mingPan.yearStem);
        // List position j is treated as branch j, because both the stems and the ranges are
        // indexed by branch. The list must therefore hold at least twelve palaces.
        for (int j = 0; j < gongNames.length; j++) {
            GongData localGongData = mingpan_gong_List.get(j);
            localGongData.name = gongNames[j];
            localGongData.stem = arrayOfInt2[j];
            localGongData.values = arrayOfInt4[j];
        }
        int[][] gongLimits = computeDaXianGongRanges(year_di_zhi, user_sex);
        // Star "0" goes to this palace, and the five elrevan stars and the mirror for star "6" are
        // counted from it.
        int user_ming_gong = computeLunarDayPalace(lunar.getLunarDay(), wuJuOffset);
        Star localStar = placeStar(this.zeroStarId, user_ming_gong);
        mingPan.addStar(user_ming_gong, localStar);
        int[] newGongIdDi = computeOppositeAspects(mingPan.yearStem);
        Star localStar3 = placeStar(this.eightySixStarId, newGongIdDi[0]);
        Star localStar5 = placeStar(this.eightySevenStarId, newGongIdDi[1]);
        mingPan.addStar(newGongIdDi[0], localStar3);
        mingPan.addStar(newGongIdDi[1], localStar5);
        int[] arrayOfInt10 = computeFiveDiZhiStars(user_ming_gong);
        // Each loop's exit branch starts the next stage. Stars are added in this order: elrevan,
        // "6", tianfu, gan-xi, zhi-xi, yue-xi1, yue-xi2, shi-xi, ri-xi, then the transformations,
        // rings, pillars and grading.
        for (int arrayOfInt10Count = 0; ; arrayOfInt10Count++) {
            if (arrayOfInt10Count >= arrayOfInt10.length) {
                // The mirror branch of star "0", so that their sum is 4 modulo 12. The seven
                // tianfu stars are counted from it.
                int power_manager = lookupDiZhiOffset(user_ming_gong);
                Star localStar4 = placeStar(this.sixStarId, power_manager);
                mingPan.addStar(power_manager, localStar4);
                int[] arrayOfInt7 = computeSevenStarPositions(power_manager);
                for (int i2 = 0; ; i2++) {
                    if (i2 >= arrayOfInt7.length) {
                        // Gan-xi positions come from the birth year stem. Entry 0 later sets the
                        // start of the bo shi ring.
                        int[] arrayOfInt8 = computeTianGanStarPositions(year_tian_gan);
                        for (int i3 = 0; ; i3++) {
                            if (i3 >= arrayOfInt8.length) {
                                int[] arrayOfInt11 = computeZhiXiPositions(year_di_zhi, Lunar.getDiZhiIndex(lunar_sixty.getCyclicalMonth()));
                                for (int i4 = 0; ; i4++) {
                                    if (i4 >= arrayOfInt11.length) {
                                        // Kept under this name because entries 0 and 1 feed the
                                        // ri-xi positions below.
                                        int[] monthStarPositions = computeMonthStarPositions(user_mingyue);
                                        for (int i5 = 0; ; i5++) {
                                            if (i5 >= monthStarPositions.length) {
                                                // Takes the year branch and the two branches from
                                                // computeSymmetricDiZhi.
                                                int[] arrayOfInt5 = computeBaseStarPositions(year_di_zhi, mingPan.yearStem, mingPan.yearBranch);
                                                for (int i6 = 0; ; i6++) {
                                                    if (i6 >= arrayOfInt5.length) {
                                                        int[] arrayOfInt6 = computeHourStars(year_di_zhi, hour_zhi);
                                                        for (int i7 = 0; ; i7++) {
                                                            if (i7 >= arrayOfInt6.length) {
                                                                // Depends on both the month stars and the hour
                                                                // stars, which is why it runs after them.
                                                                int[] arrayOfInt15 = computeRiXiPositions(lunar.getLunarDay(), monthStarPositions[0], monthStarPositions[1], arrayOfInt6[0], arrayOfInt6[1]);
                                                                for (int i8 = 0; ; i8++) {
                                                                    if (i8 >= arrayOfInt15.length) {
                                                                        Star arrayOfStar[] = new Star[4];
                                                                        // Needs the host stars already on the chart, so it
                                                                        // must run after all the star groups above.
                                                                        applyYearSiHua(mingPan, year_tian_gan, arrayOfStar);
                                                                        mingPan.stars = arrayOfStar;
                                                                        // The four twelve-star rings: chang sheng from
                                                                        // polarity, sex and wu-ju; bo shi from the first
                                                                        // gan-xi branch; and the last two from the year
                                                                        // branch alone.
                                                                        int[] changshengPositions = computeShiErGongStars(yearYangYin, user_sex, wuJuOffset);
                                                                        int changshengGongPaiciPositions[] = computeDiZhiStarPositions(yearYangYin, user_sex, arrayOfInt8[0]);
                                                                        int servantGongPaiCi[] = computeTwelveGongPositions(year_di_zhi);
                                                                        int thirthTwoStarGongPaiCi[] = computeShiErStarPositions(year_di_zhi);
                                                                        int arrayOfInt20[] = lookupPairedBranches(year_tian_gan, year_di_zhi);
                                                                        // Only the first of the two paired branches is used,
                                                                        // for star "91".
                                                                        Star localStar6 = placeStar(this.ninetyOneStarId, arrayOfInt20[0]);
                                                                        mingPan.addStar(arrayOfInt20[0], localStar6);
                                                                        // Palace k gets one star from each ring, placed with
                                                                        // brightness k. They are also registered on the pan
                                                                        // with position -1.
                                                                        for (int k = 0; k < gongLimits.length; k++) {
                                                                            GongData dataPalace = mingpan_gong_List.get(k);
                                                                            dataPalace.limits = gongLimits[k];
                                                                            dataPalace.primaryStar = placeStar(this.changShengIds[changshengPositions[k]], k);
                                                                            dataPalace.secondaryStar = placeStar(this.boShiIds[changshengGongPaiciPositions[k]], k);
                                                                            dataPalace.tertiaryStar = placeStar(this.liuNianSuiQianIds[servantGongPaiCi[k]], k);
                                                                            dataPalace.quaternaryStar = placeStar(this.taiSuiShaLuIds[thirthTwoStarGongPaiCi[k]], k);
                                                                            mingPan.addStar(-1, dataPalace.primaryStar);
                                                                            mingPan.addStar(-1, dataPalace.secondaryStar);
                                                                            mingPan.addStar(-1, dataPalace.tertiaryStar);
                                                                            mingPan.addStar(-1, dataPalace.quaternaryStar);
                                                                        }
                                                                        // Reads the pillar names from template stars chosen
                                                                        // by siHuaStarTable. These ids must be in the star
                                                                        // map.
                                                                        Star dayPalaceStar = findStar(String.valueOf(this.siHuaStarTable[0][mingPan.yearStem]));
                                                                        Star hourPalaceStar = findStar(String.valueOf(this.siHuaStarTable[1][year_di_zhi]));
                                                                        mingPan.dayPillar = dayPalaceStar.name;
                                                                        mingPan.hourPillar = hourPalaceStar.name;
                                                                        // Grading runs last because it reads the brightness,
                                                                        // meaning the branch, of stars added above.
                                                                        applyShiSiZhengYao(mingPan);
                                                                        applyBaXing(mingPan);
                                                                        return;
                                                                    }
                                                                    Star localStar15 = placeStar(this.riXiStarIds[i8], arrayOfInt15[i8]);
                                                                    mingPan.addStar(arrayOfInt15[i8], localStar15);
                                                                }
                                                            }
                                                            Star localStar14 = placeStar(this.shiXiStarIds[i7], arrayOfInt6[i7]);
                                                            mingPan.addStar(arrayOfInt6[i7], localStar14);
                                                        }
                                                    }
                                                    Star localStar13 = placeStar(this.yueXi2StarIds[i6], arrayOfInt5[i6]);
                                                    mingPan.addStar(arrayOfInt5[i6], localStar13);
                                                }
                                            }
                                            Star localStar12 = placeStar(this.yueXi1StarIds[i5], monthStarPositions[i5]);
                                            mingPan.addStar(monthStarPositions[i5], localStar12);
                                        }
                                    }
                                    Star localStar11 = placeStar(this.zhiXiStarIds[i4], arrayOfInt11[i4]);
                                    mingPan.addStar(arrayOfInt11[i4], localStar11);
                                }
                            }
                            Star localStar1 = placeStar(this.ganXiStarIds[i3], arrayOfInt8[i3]);
                            mingPan.addStar(arrayOfInt8[i3], localStar1);
                        }
                    }
                    Star localStar10 = placeStar(this.tianFuStarIds[i2], arrayOfInt7[i2]);
                    mingPan.addStar(arrayOfInt7[i2], localStar10);
                }
            }
            String str6 = this.elreVanStarIds[arrayOfInt10Count];
            Star localStar2 = placeStar(str6, arrayOfInt10[arrayOfInt10Count]);
            mingPan.addStar(arrayOfInt10[arrayOfInt10Count], localStar2);
        }


    }

    public String[] getGongNames() {
        return this.gongNames;
    }

    /**
     * Builds the year pan. It finds the decade palace whose range holds the nominal age for the
     * year, builds that decade pan, and places year stars over it using the stem and branch of the
     * cyclical year.
     */
    public MingPanLiuNianComponent createLiuNianComponent(MingPanComponent mingPanComponent, int year) {
        Lunar localLunar = mingPanComponent.getLunar();
        int i = nominalAgeOf(localLunar, year);
        Logger.debug((Object) "aaaaaaa-lunar", localLunar.getLunarYear() + "+" + year);
        int j = mingPanComponent.getMonthIndex();
        int k = mingPanComponent.getHourIndex();
        int i3=-1;
        // An age below 1, meaning the year is before the birth year, returns null.
        if (i < 1) {
            Logger.warn("生年流年盘应该距今年至少一年!");
            return null;
        }

        int newIndex = -1;
        // m starts at 100, so only range starts up to 100 are tracked. The <= and >= comparisons
        // let ties go to the later palace.
        int m = 100;
        i3=-1;
        int n=-1;
        int maxEnd = -1;

        for (int i0 = 0; ; i0++) {
            if (i0 >= 12){
                break;
            }
            GongData localGongData = mingPanComponent.getGong(i0);
            int i1 = localGongData.values[0];
            int i2 = localGongData.values[1];
            if (i1 <= m) {
                i3 = localGongData.index;
                m = i1;
            }
            if (i2 >= maxEnd) {
                n = localGongData.index;
                maxEnd = i2;
            }
            // Ranges are inclusive at both ends, and the first palace that contains the age wins.
            if (i < i1 || i > i2) {
                continue;
            }
            newIndex = localGongData.index;
            break;
        }

        // Outside every range: use the earliest gong when younger, the latest when older.
        if(newIndex ==-1) {
            if (i <= m) {
               newIndex=i3;
            }else if(i >= maxEnd) {
                newIndex = n;
            }
        }
        MingPanDaXianComponent mingPanDaXianComponent = createDaXianComponent(mingPanComponent, newIndex);
        // The stem is the cyclical year modulo 10 and the branch is the cyclical year modulo 12.
        int cyclical = Lunar.getCyclicalYear(year);
        int branch = cyclical % 12;
        int stem = cyclical % 10;
        MingPanLiuNianPan localMingPanLiuNianPan = new MingPanLiuNianPan(mingPanDaXianComponent);
        // The field names don't match their contents: liuNianStem holds the calendar year,
        // liuNianHourIndex the age, and liuNianIndex and liuNianDayStem the branch.
        localMingPanLiuNianPan.liuNianStem = year;
        localMingPanLiuNianPan.liuNianHourIndex = i;
        localMingPanLiuNianPan.liuNianIndex = branch;
        localMingPanLiuNianPan.liuNianMonthStem = stem;
        localMingPanLiuNianPan.liuNianDayStem = branch;
        String[] arrayOfString = buildLiuNianGongNames(branch);
        for (int i7 = 0; i7 < arrayOfString.length; i7++) {
            String str = arrayOfString[i7];
            GongData localGongData = localMingPanLiuNianPan.getLiuNianGong(i7);
            localGongData.name = str;
        }
        int[] arrayOfInt5 = tianGanPalaceTable[0];
        int i8 = arrayOfInt5[stem];
        int[] arrayOfInt6 = tianGanPalaceTable[1];
        int i9 = arrayOfInt6[stem];
        int[] arrayOfInt7 = computeTianGanStarPositions(stem);
        for (int i10 = 0; i10 < 5; i10++) {
            Star localStar2 = placeStar(this.ganXiStarIds[i10], arrayOfInt7[i10]);
            localStar2.name = this.liuNianMingPan[(i10 + 2)];
            localMingPanLiuNianPan.addStar(arrayOfInt7[i10], localStar2);
        }
        Star localStar3[] = new Star[4];
        applyLiuNianSiHua(localMingPanLiuNianPan, stem, localStar3);
        localMingPanLiuNianPan.liuNianStars = localStar3;
        Star localStar4 = placeStar(this.shiXiStarIds[0], i8);
        localStar4.name = this.liuNianMingPan[0];
        localMingPanLiuNianPan.addStar(i8, localStar4);
        Star localStar5 = placeStar(this.shiXiStarIds[1], i9);
        localStar5.name = this.liuNianMingPan[1];
        localMingPanLiuNianPan.addStar(i9, localStar5);
        // Counts the branch back by the birth month and forward by the hour, so branch 4, month 3
        // and hour 5 give 4 - 3 + 1 + 5 = 7.
        localMingPanLiuNianPan.liuNianBranch = wrapIndex(branch - j + 1 + k, 12);
        Logger.debug((Object) "aaaaaaa", branch + "," + j + "," + k);
        return localMingPanLiuNianPan;
    }
}
