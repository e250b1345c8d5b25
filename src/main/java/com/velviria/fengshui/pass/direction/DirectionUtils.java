/*
 * Turns a compass angle into one of eight directions, maps a direction to a house (BaZhai), and
 * looks up that house's position table (FangWei) to tell lucky from unlucky spots. Angle methods
 * feed getFangXiang, whose result feeds getBaZhai, and both results then index the tables through
 * getFangWei. All members are static and the only state is the constant tables, indexed by
 * FangXiang.getValue() with INVALID at index 0. A separate helper maps an item key to one of four
 * pay flags.
 */
package com.velviria.fengshui.pass.direction;

import com.velviria.fengshui.lib_base.core.CommonData;
import com.velviria.fengshui.pass.order.pay.PayPermissions;

import oms.mmc.config.AppConfig;

public class DirectionUtils implements AppConfig {
    /*
     *  房间 英文对应
     */
    public static final String ROOM_GATE = "gate";//大门
    /**
     * Room keys are lowercase English words, each with its Chinese room name in the trailing
     * comment.
     */
    public static final String ROOM_RESTAURANT = "restaurant";//餐厅
    public static final String ROOM_KITCHEN = "kitchen";//厨房
    public static final String ROOM_WASHROOM = "washroom";//卫生间
    public static final String ROOM_SALOON = "saloon";//客厅
    public static final String ROOM_BEDROOM = "bedroom";//床头
    public static final String ROOM_BALCONY = "balcony";//阳台
    public static final String ROOM_STUDY = "study";//书房
    //西南
    public static final String KEY_SOUTHWEST = "southwest";
    //东北
    public static final String KEY_NORTHEAST = "northeast";
    //正北
    public static final String KEY_NORTH = "north";
    //正南
    public static final String KEY_SOUTH = "south";
    //正东
    public static final String KEY_EAST = "east";
    //正西
    public static final String KEY_WEST = "west";
    //西北
    public static final String KEY_NORTHWEST = "northwest";
    //东南
    public static final String KEY_SOUTHEAST = "southeast";

    /*
     * 各八宅按方向值索引的方位表
     */
    //坎
    private static final CommonData.FangWei[] kanWeis = new CommonData.FangWei[]{CommonData.FangWei.INVALID, CommonData.FangWei.FUWEI, CommonData.FangWei.WUGUI, CommonData.FangWei.TIANYI, CommonData.FangWei.SHENGQI, CommonData.FangWei.YANNIAN, CommonData.FangWei.JUEMING, CommonData.FangWei.HUOHAI, CommonData.FangWei.LIUSHA};
    //艮
    private static final CommonData.FangWei[] kenWeis = new CommonData.FangWei[]{CommonData.FangWei.INVALID, CommonData.FangWei.WUGUI, CommonData.FangWei.FUWEI, CommonData.FangWei.LIUSHA, CommonData.FangWei.JUEMING, CommonData.FangWei.HUOHAI, CommonData.FangWei.SHENGQI, CommonData.FangWei.YANNIAN, CommonData.FangWei.TIANYI};
    //震
    private static final CommonData.FangWei[] zhenWeis = new CommonData.FangWei[]{CommonData.FangWei.INVALID, CommonData.FangWei.TIANYI, CommonData.FangWei.LIUSHA, CommonData.FangWei.FUWEI, CommonData.FangWei.YANNIAN, CommonData.FangWei.SHENGQI, CommonData.FangWei.HUOHAI, CommonData.FangWei.JUEMING, CommonData.FangWei.WUGUI};
    //巽
    private static final CommonData.FangWei[] xunWeis = new CommonData.FangWei[]{CommonData.FangWei.INVALID, CommonData.FangWei.SHENGQI, CommonData.FangWei.JUEMING, CommonData.FangWei.YANNIAN, CommonData.FangWei.FUWEI, CommonData.FangWei.TIANYI, CommonData.FangWei.WUGUI, CommonData.FangWei.LIUSHA, CommonData.FangWei.HUOHAI};
    //乾
    private static final CommonData.FangWei[] qianWeis = new CommonData.FangWei[]{CommonData.FangWei.INVALID, CommonData.FangWei.LIUSHA, CommonData.FangWei.TIANYI, CommonData.FangWei.WUGUI, CommonData.FangWei.HUOHAI, CommonData.FangWei.JUEMING, CommonData.FangWei.YANNIAN, CommonData.FangWei.SHENGQI, CommonData.FangWei.FUWEI};
    //兑
    private static final CommonData.FangWei[] duiWeis = new CommonData.FangWei[]{CommonData.FangWei.INVALID, CommonData.FangWei.HUOHAI, CommonData.FangWei.YANNIAN, CommonData.FangWei.JUEMING, CommonData.FangWei.LIUSHA, CommonData.FangWei.WUGUI, CommonData.FangWei.TIANYI, CommonData.FangWei.FUWEI, CommonData.FangWei.SHENGQI};
    //离
    private static final CommonData.FangWei[] liWeis = new CommonData.FangWei[]{CommonData.FangWei.INVALID, CommonData.FangWei.YANNIAN, CommonData.FangWei.HUOHAI, CommonData.FangWei.SHENGQI, CommonData.FangWei.TIANYI, CommonData.FangWei.FUWEI, CommonData.FangWei.LIUSHA, CommonData.FangWei.WUGUI, CommonData.FangWei.JUEMING};
    //坤
    private static final CommonData.FangWei[] kunWeis = new CommonData.FangWei[]{CommonData.FangWei.INVALID, CommonData.FangWei.JUEMING, CommonData.FangWei.SHENGQI, CommonData.FangWei.HUOHAI, CommonData.FangWei.WUGUI, CommonData.FangWei.LIUSHA, CommonData.FangWei.FUWEI, CommonData.FangWei.TIANYI, CommonData.FangWei.YANNIAN};


    /**
     * 角度 增量
     */
    public static final float DEG = 22.5f;


    /**
     * 获取八宅值
     *
     * @param deg 角度值 0-360
     */
    public static CommonData.BaZhai getBaZhai(float deg) {

        // Out-of-range angles give FangXiang.INVALID and so BaZhai.INVALID; for example 100° lands
        // in 67.5–112.5, giving EAST and then DUI.
        CommonData.FangXiang fangXiang = getFangXiang(deg);
        return getBaZhai(fangXiang);
    }

    /**
     * 获取八宅值
     *
     * @param fangXiang 某一个方向
     */
    public static CommonData.BaZhai getBaZhai(CommonData.FangXiang fangXiang) {

        // Each of the eight directions maps to exactly one house and no two share one; a null
        // argument throws NullPointerException from the enum switch.
        switch (fangXiang) {
            case NORTH://离       正北
                return CommonData.BaZhai.LI;
            case EAST://兑    正东
                return CommonData.BaZhai.DUI;
            case SOUTH:// 坎     正南
                return CommonData.BaZhai.KAN;
            case WEST://震     正西
                return CommonData.BaZhai.ZHEN;
            case NORTH_EAST://坤       东北
                return CommonData.BaZhai.KUN;
            case SOUTH_EAST://乾    东南
                return CommonData.BaZhai.QIAN;
            case SOUTH_WEST://艮    西南
                return CommonData.BaZhai.KEN;
            case NORTH_WEST://巽    西北
                return CommonData.BaZhai.XUN;
        }
        // Reached only for INVALID, since all eight directions return earlier.
        return CommonData.BaZhai.INVALID;
    }


    /**
     * @param deg 角度值 0-360  北是0  顺时针增加
     */
    public static CommonData.FangXiang getFangXiang(float deg) {

        // Each direction owns a 45° sector centred on its compass angle, lower bound inclusive and
        // upper exclusive; north wraps across 0 and also takes exactly 360. Negative angles,
        // angles above 360 and NaN fail every test and give INVALID.
        if ((337.5f <= deg && deg <= 360.0f) || (0.0f <= deg && deg < 22.5f)) {
            return CommonData.FangXiang.NORTH;//北向
        } else if (22.5f <= deg && deg < 67.5f) {
            return CommonData.FangXiang.NORTH_EAST;
        } else if (67.5f <= deg && deg < 112.5f) {
            return CommonData.FangXiang.EAST;
        } else if (112.5f <= deg && deg < 157.5f) {
            return CommonData.FangXiang.SOUTH_EAST;
        } else if (157.5f <= deg && deg < 202.5f) {
            return CommonData.FangXiang.SOUTH;
        } else if (202.5f <= deg && deg < 247.5f) {
            return CommonData.FangXiang.SOUTH_WEST;
        } else if (247.5f <= deg && deg < 292.5f) {
            return CommonData.FangXiang.WEST;
        } else if (292.5f <= deg && deg < 337.5f) {
            return CommonData.FangXiang.NORTH_WEST;
        } else {
            return CommonData.FangXiang.INVALID;
        }
    }

    /**
     * 根据一个角度获取方向字符串
     *
     * @param kanDeg 角度值 0-360
     */
    public static String getFangXiangStr(float kanDeg) {
        // Same sectors as getFangXiang(float), returning the KEY_ strings instead of the enum.
        if ((337.5f <= kanDeg && kanDeg <= 360.0f) || (0.0f <= kanDeg && kanDeg < 22.5f)) {
            return KEY_NORTH;
        } else if (22.5f <= kanDeg && kanDeg < 67.5f) {
            return KEY_NORTHEAST;
        } else if (67.5f <= kanDeg && kanDeg < 112.5f) {
            return KEY_EAST;
        } else if (112.5f <= kanDeg && kanDeg < 157.5f) {
            return KEY_SOUTHEAST;
        } else if (157.5f <= kanDeg && kanDeg < 202.5f) {
            return KEY_SOUTH;
        } else if (202.5f <= kanDeg && kanDeg < 247.5f) {
            return KEY_SOUTHWEST;
        } else if (247.5f <= kanDeg && kanDeg < 292.5f) {
            return KEY_WEST;
        } else {
            // This else covers 292.5 up to 337.5 and also negative angles, angles over 360 and
            // NaN, so this method never signals an invalid angle the way getFangXiang(float) does.
            return KEY_NORTHWEST;
        }
    }

    /**
     * 方向对应的角度
     */
    public static int getDegreeOriente(String ope) {
        // Returns the centre angle of each direction's sector, so
        // getFangXiangStr(getDegreeOriente(key)) gives key back for all eight keys; a null key
        // throws NullPointerException from the string switch.
        switch (ope) {
            case KEY_NORTH://0
                return 0;
            case KEY_EAST://90
                return 90;
            case KEY_SOUTH://180
                return 180;
            case KEY_WEST://270
                return 270;
            case KEY_NORTHWEST://315
                return 315;
            case KEY_NORTHEAST://45
                return 45;
            case KEY_SOUTHEAST://135
                return 135;
            case KEY_SOUTHWEST://225
                return 225;
            // Unknown keys give 0, the same as north, so a caller cannot tell the two apart.
            default:
                return 0;
        }
    }

    /**
     * 根据八宅获取一个二维的一套布局
     *
     * @param baZhai 八宅名称
     */
    public static CommonData.FangWei[] getFangWei(CommonData.BaZhai baZhai) {
        // Stays null for BaZhai.INVALID, so callers must check before indexing.
        CommonData.FangWei[] fangWei = null;
        switch (baZhai) {
            case KAN://坎
                fangWei = kanWeis;
                break;
            case KEN:
                fangWei = kenWeis;
                break;
            case ZHEN:
                fangWei = zhenWeis;
                break;
            case XUN:
                fangWei = xunWeis;
                break;
            case LI:
                fangWei = liWeis;
                break;
            case KUN:
                fangWei = kunWeis;
                break;
            case DUI:
                fangWei = duiWeis;
                break;
            case QIAN:
                fangWei = qianWeis;
                break;
        }
        // The static table itself is returned, not a copy, so writing into it changes every later
        // lookup for that house. Each table holds the eight positions once each at indices 1–8.
        return fangWei;
    }

    /**
     * 获取一个二维坐标的方位和吉凶.
     */
    public static CommonData.FangWei getFangWei(CommonData.BaZhai baZhai, CommonData.FangXiang fangXiang) {
        // Kept for an INVALID house, which matches no case.
        CommonData.FangWei fangWei = CommonData.FangWei.INVALID;
        switch (baZhai) {
            case QIAN:
                //乾卦内的  方向 在乾卦这层  代表的是方位和吉凶
                fangWei = qianWeis[fangXiang.getValue()];
                break;
            case KAN:
                fangWei = kanWeis[fangXiang.getValue()];
                break;
            case KEN:
                fangWei = kenWeis[fangXiang.getValue()];
                break;
            case ZHEN:
                fangWei = zhenWeis[fangXiang.getValue()];
                break;
            case XUN:
                fangWei = xunWeis[fangXiang.getValue()];
                break;
            case LI:
                fangWei = liWeis[fangXiang.getValue()];
                break;
            case KUN:
                fangWei = kunWeis[fangXiang.getValue()];
                break;
            case DUI:
                fangWei = duiWeis[fangXiang.getValue()];
                break;
        }
        return fangWei;
    }

    /**
     * 判断是否吉利方位 true== 吉  false== 凶
     */
    public static boolean isLuck(CommonData.FangWei fangWei) {
        // Four positions count as lucky and four as unlucky; INVALID reaches the trailing return
        // and counts as unlucky.
        switch (fangWei) {
            case FUWEI:
            case SHENGQI:
            case YANNIAN:
            case TIANYI:
                return true;
            case WUGUI:
            case HUOHAI:
            case LIUSHA:
            case JUEMING:
                return false;
        }

        return false;
    }

    /**
     * 根据八宅和方位获取方向，只有离宅可以换算
     */
    public static CommonData.FangXiang getFangXiang(CommonData.BaZhai baZhai, CommonData.FangWei fangWei) {
        // Only LI is converted, by reusing the position's value as a direction value; every other
        // house returns INVALID.
        CommonData.FangXiang fangXiang = CommonData.FangXiang.INVALID;
        switch (baZhai) {
            case LI:
                fangXiang = CommonData.FangXiang.valueOf(fangWei.getValue());
                break;
        }
        return fangXiang;
    }


    /**
     * 按原子项所在的分组返回对应的付费状态
     */
    public static boolean getItemPay(boolean[] xiangshu, String atomItem) {
        // Stays false when atomItem matches none of the first eight keys, including when atomItem
        // is null.
        boolean isPay = false;
        String[] str = PayPermissions.mAtomItem;
        // Keys are checked in pairs: indices 0–1 give xiangshu[0], 2–3 give [1], 4–5 give [2] and
        // 6–7 give [3]; for example a key equal to mAtomItem[5] returns xiangshu[2]. mAtomItem
        // needs at least eight entries, and xiangshu at least four when a match is found.
        if (!str[0].equals(atomItem)&&!str[1].equals(atomItem)) {
            if (!str[2].equals(atomItem)&&!str[3].equals(atomItem)) {
                if (!str[4].equals(atomItem)&&!str[5].equals(atomItem)) {
                    if (!str[6].equals(atomItem)&&!str[7].equals(atomItem)) {
                    } else {
                        isPay = xiangshu[3];
                    }
                } else {
                    isPay = xiangshu[2];
                }
            } else {
                isPay = xiangshu[1];
            }
        } else {
            isPay = xiangshu[0];
        }
        return isPay;
    }

    /**
     * The stars on the door's side of the house a door facing fangXiang makes: [0] the position at
     * the door's direction, [1] the position at the door's left (the next direction anticlockwise).
     */
    public static CommonData.FangWei[] getFangWeis(CommonData.FangXiang fangXiang) {
        // The house comes from the door direction itself, and both lookups read that same house's
        // table.
        CommonData.BaZhai baZhai = getBaZhai(fangXiang);
        // Direction values run 1–8 around the compass, so 1 wraps to 8; for example value 3 gives
        // left 2 and value 1 gives 8.
        int left = fangXiang.getValue() == 1 ? 8 : fangXiang.getValue() - 1;
        return new CommonData.FangWei[]{getFangWei(baZhai, fangXiang), getFangWei(baZhai, CommonData.FangXiang.valueOf(left))};
    }

    /** The house (BaZhai value) of a door facing the angle. */
    public static int getDirectionIndex(float deg) {
        // An angle outside 0–360 gives the INVALID house's value.
        return getBaZhai(deg).getValue();
    }

    /** The positions of the house with that BaZhai value, by direction value (INVALID at 0). */
    public static CommonData.FangWei[] getFangWeiOrder(int baZhai) {
        // When the value names the INVALID house the result is null, as in getFangWei(BaZhai).
        return getFangWei(CommonData.BaZhai.valueOf(baZhai));
    }
}
