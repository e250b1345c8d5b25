/*
 * Adds a liu yue layer between a liu nian layer and a liu ri layer. Every inherited query is
 * forwarded to the wrapped MingPanLiuNianComponent, which in turn forwards natal and da xian
 * queries further down. This object owns twelve liu yue palaces and a star map keyed by id strings
 * or by names. MingPanLiuRiPan wraps this object and reaches its data through getLiuYueGong,
 * getLiuYueStarByName, getLiuYueIndex and getLiuYueStars.
 */
package oms.mmc.fortunetelling.independent.elrevan.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oms.mmc.numerology.Lunar;

/**
 * 流月盘
 * 表示命盘的流月运势层级
 * 通过组合流年盘数据，添加了流月相关的星曜信息
 */
public class MingPanLiuYuePan implements MingPanLiuYueComponent{

    /** 流年数据组件 */
    MingPanLiuNianComponent liuNianBase;
    /** 流月宫位列表 */
    private List<GongData> liuYueGongs;
    /** 流月星曜映射表 */
    private Map<String, Star> liuYueStarMap;
    
    /** 流月月干 */ 
    int liuYueMonthStem;
    /** 流月日干 */
    int liuYueDayStem;       // 流月日干
    /** 流月时干 */
    int liuYueHourStem;       // 流月时干

    /** 流月索引 */
    int liuYueIndex;
    /** 流月星曜数组 */
    Star[] liuYueStars;
    /** 起行运年龄 */
    int liuYueStartAge;
    /**
     * 构造函数
     * @param liuNianBase 流年数据组件
     */
    public MingPanLiuYuePan(MingPanLiuNianComponent liuNianBase) {
        // The wrapped layer is kept by reference, so stars added to it later show up through this
        // object's delegating getters.
        this.liuNianBase = liuNianBase;
        this.liuYueGongs = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            liuYueGongs.add(new GongData(i));
        }
        this.liuYueStarMap = new HashMap<>();
    }

    @Override
    public int getYearStem() {
        return liuNianBase.getYearStem();
    }

    @Override
    public GongData getGong(int index) {
        return liuNianBase.getGong(index);
    }

    @Override
    public Star getStarByName(String name) {
        return liuNianBase.getStarByName(name);
    }

    /**
     * 添加星曜到流月盘指定宫位
     * @param index 宫位索引 (0-11)
     * @param star 要添加的星曜
     */
    public void addStar(int index, Star star) {
        if (index >= 0 && index < liuYueGongs.size()) {
            liuYueGongs.get(index).addStar(star);
        }
        // An index outside 0 to 11 still records the star in liuYueStarMap. A later star with the
        // same id replaces it in the map.
        liuYueStarMap.put(String.valueOf(star.getStarId()), star);
    }

    /**
     * 按名称添加流月星曜
     * @param name 星曜名称
     * @param star 星曜对象
     */
    public void addStarByName(String name, Star star) {
        // Adds a map entry only. A name equal to some star's id string overwrites that star's
        // entry.
        liuYueStarMap.put(name, star);
    }

    @Override
    public int getMonthStem() {
        return liuYueStartAge;
    }

    @Override
    public GongData getDaXianGong(int index) {
        return liuNianBase.getDaXianGong(index);
    }

    @Override
    public Star getDaXianStarByName(String name) {
        return liuNianBase.getDaXianStarByName(name);
    }

    @Override
    public int getYearBranch() {
        return liuNianBase.getYearBranch();
    }

    @Override
    public GongData getLiuNianGong(int index) {
        // Answered by the liu nian layer's own palaces, not by liuYueGongs.
        return liuNianBase.getLiuNianGong(index);
    }

    @Override
    public Star getLiuNianStarByName(String name) {
        return liuNianBase.getLiuNianStarByName(name);
    }


    @Override
    public String getYearPillar() {
        return liuNianBase.getYearPillar();
    }

    @Override
    public String getMonthPillar() {
        return liuNianBase.getMonthPillar();
    }

    @Override
    public GongData getLiuYueGong(int index) {
        // There is no range check: an index of 12 or -1 throws IndexOutOfBoundsException.
        return liuYueGongs.get(index);
    }

    @Override
    public Star getLiuYueStarByName(String name) {
        return liuYueStarMap.get(name);
    }

    @Override
    public String getDayPillar() {
        return liuNianBase.getDayPillar();
    }

    @Override
    public String getHourPillar() {
        return liuNianBase.getHourPillar();
    }

    @Override
    public int getBodyPalace() {
        return liuNianBase.getBodyPalace();
    }

    @Override
    public Lunar getLunar() {
        return liuNianBase.getLunar();
    }

    @Override
    public int getHourIndex() {
        return liuNianBase.getHourIndex();
    }

    @Override
    public int getGender() {
        return liuNianBase.getGender();
    }

    @Override
    public Star[] getStars() {
        return liuNianBase.getStars();
    }

    @Override
    public int getMonthIndex() {
        return liuNianBase.getMonthIndex();
    }

	@Override
	public int getLiuNianIndex() {
		// The four liu nian getters below read from the wrapped layer, so they reflect whatever
		// values it holds at call time.
		return liuNianBase.getLiuNianIndex();
	}

	@Override
	public Star[] getLiuNianStars() {
		return liuNianBase.getLiuNianStars();
	}

	@Override
	public int getLiuNianStem() {
		return liuNianBase.getLiuNianStem();
	}

	@Override
	public int getLiuNianBranch() {
		return liuNianBase.getLiuNianBranch();
	}
	@Override
	public int getLiuYueIndex() {
		// This package field is not set in this class, so it stays 0 until assigned.
		return liuYueIndex;
	}

	@Override
	public Star[] getLiuYueStars() {
		// Returns the array reference itself, or null if none has been assigned.
		return liuYueStars;
	}
}
