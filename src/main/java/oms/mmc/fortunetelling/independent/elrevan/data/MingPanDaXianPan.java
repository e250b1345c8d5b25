/*
 * Adds a da xian layer on top of a natal chart. Natal queries such as stems, pillars, getGong and
 * getStarByName are forwarded to the wrapped MingPanComponent. This layer owns its own twelve
 * GongData palaces and its own star map. getGong therefore returns natal palaces, and this layer's
 * palaces are reached only through getDaXianGong.
 */
package oms.mmc.fortunetelling.independent.elrevan.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oms.mmc.numerology.Lunar;

/**
 * 大限盘
 * 表示命盘的大限运势层级
 * 通过组合本命盘数据，添加了大限相关的星曜信息
 */
public class MingPanDaXianPan implements MingPanDaXianComponent {
    /** 本命盘数据组件 */
    MingPanComponent base;
    /** 大限宫位列表 */
    private List<GongData> daXianGongs;
    /** 大限星曜映射表 */
    private Map<String, Star> daXianStarMap;
    /** 大限起始年龄 */
    int startAge;

    /**
     * 构造函数
     * @param base 本命盘数据组件
     */
    public MingPanDaXianPan(MingPanComponent base) {
        // The base is stored as given, and every delegated call dereferences it, so a null base
        // fails on first use.
        this.base = base;
        this.daXianGongs = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            daXianGongs.add(new GongData(i));
        }
        this.daXianStarMap = new HashMap<>();
    }

    @Override
    public int getYearStem() {
        return base.getYearStem();
    }

    @Override
    public GongData getGong(int index) {
        return base.getGong(index);
    }

    @Override
    public Star getStarByName(String name) {
        return base.getStarByName(name);
    }

    /**
     * 添加星曜到大限盘指定宫位
     * @param index 宫位索引 (0-11)
     * @param star 要添加的星曜
     */
    public void addStar(int index, Star star) {
        if (index >= 0 && index < daXianGongs.size()) {
            daXianGongs.get(index).addStar(star);
        }
        // Keyed by the star's id as a string. addStarByName fills the same map with names, so an
        // id string and a name that are equal overwrite each other.
        daXianStarMap.put(String.valueOf(star.starId), star);
    }

    /**
     * 按名称添加大限星曜
     * @param name 星曜名称
     * @param star 星曜对象
     */
    public void addStarByName(String name, Star star) {
        // Only registers the star for getDaXianStarByName; it is not placed in any palace.
        daXianStarMap.put(name, star);
    }

    @Override
    public int getMonthStem() {
        return 0;
    }

    @Override
    public GongData getDaXianGong(int index) {
        // Unlike getGong, there is no range check here: an index outside 0 to 11 throws
        // IndexOutOfBoundsException from List.get.
        return daXianGongs.get(index);
    }

    @Override
    public Star getDaXianStarByName(String name) {
        return daXianStarMap.get(name);
    }

    @Override
    public int getYearBranch() {
        return base.getYearBranch();
    }

    @Override
    public String getYearPillar() {
        return base.getYearPillar();
    }

    @Override
    public String getMonthPillar() {
        return base.getMonthPillar();
    }

    @Override
    public String getDayPillar() {
        return base.getDayPillar();
    }

    @Override
    public String getHourPillar() {
        return base.getHourPillar();
    }

    @Override
    public int getBodyPalace() {
        return base.getBodyPalace();
    }

    @Override
    public Lunar getLunar() {
        return base.getLunar();
    }

    @Override
    public int getHourIndex() {
        return base.getHourIndex();
    }

    @Override
    public int getGender() {
        return base.getGender();
    }

    @Override
    public Star[] getStars() {
        return base.getStars();
    }

    @Override
    public int getMonthIndex() {
        return base.getMonthIndex();
    }
}
