package oms.mmc.fortunetelling.independent.elrevan.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 宫位数据模型
 */
public class GongData {
    /** 宫位地支 */
    int           branch;      // 地支
    /** 宫位索引 (0-11) 对应12宫位 */
    int           index;               // 宫位
    /** 宫位名称 */
    String        name;                // 名字
    /** 宫位天干 */
    int           stem;                // 天干
    /** 宫位能量值数组 */
    int[]         values;              // 能量值
    /** 主星 */
    Star          primaryStar;         // 主星
    /** 副星 */
    Star          secondaryStar;       // 副星
    /** 第三颗星 */
    Star          tertiaryStar;       // 第三颗星
    /** 第四颗星 */
    Star          quaternaryStar;       // 第四颗星
    /** 限数数组 */
    int[]         limits;              // 限数
    /** 星曜列表 */
    List<Star>    stars   = new ArrayList<Star>();
    /** 宫位等级 */
    int           level   = -1;

    /**
     * 构造函数
     * @param index 宫位索引 (0-11)
     */
    public GongData (int index) {
        // The index is not range-checked; the callers shown always pass 0 to 11.
        this.index = index;
    }

    /**
     * 获取宫位天干
     * @return 天干索引
     */
    public int getStem() {
        return stem;
    }

    /**
     * 添加星曜到宫位
     * @param star 要添加的星曜
     */
    public void addStar (Star star) {
        // Appends with no duplicate check, so adding the same star twice lists it twice; null is
        // accepted too.
        stars.add(star);
    }
    
    /**
     * 获取宫位名称
     * @return 宫位名称
     */
    public String getName () {
        return name;
    }

    /**
     * 获取宫位地支
     * @return 地支索引
     */
    public int getBranch () {
        return branch;
    }

    /**
     * 获取宫位索引
     * @return 宫位索引 (0-11)
     */
    public int getIndex () {
        return index;
    }

    /**
     * 获取宫位能量值
     * @return 宫位能量值数组
     */
    public int[] getValues () {
        // Returns the stored array itself, so writes by the caller change this palace; it is null
        // until assigned.
        return values;
    }

    /**
     * 获取宫位星曜列表
     * @return 该宫位的所有星曜列表
     */
    public List<Star> getStars () {
        // The list is never null and is returned live, so changes made by callers alter the palace
        // directly.
        return stars;
    }

    /**
     * 获取主星
     * @return 主星对象
     */
    public Star getPrimaryStar () {
        return primaryStar;
    }

    /**
     * 获取副星
     * @return 副星对象
     */
    public Star getSecondaryStar () {
        return secondaryStar;
    }

    /**
     * 获取第三颗星
     * @return 第三颗星对象
     */
    public Star getTertiaryStar() {
        return tertiaryStar;
    }

    /**
     * 获取第四颗星
     * @return 第四颗星对象
     */
    public Star getQuaternaryStar() {
        return quaternaryStar;
    }

    /**
     * 获取限数数组
     * @return 限数数组
     */
    public int[] getLimits () {
        return limits;
    }

    /**
     * 获取宫位等级
     * @return 等级值，默认 -1
     */
    public int getLevel () {
        // Stays -1 until package code assigns a level.
        return level;
    }

}
