/*
 * Adds a liu nian layer on top of a da xian layer. Natal and da xian queries go straight to the
 * wrapped MingPanDaXianComponent, while this object owns twelve liu nian palaces and a liu nian
 * star map. Construction follows the chain: natal chart, then da xian, then this layer, since each
 * layer takes the one below it. The liu nian stem, branch, index and star array are package fields
 * not set in this class, so their getters return 0 or null until they are assigned.
 */
package oms.mmc.fortunetelling.independent.elrevan.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oms.mmc.numerology.Lunar;

/**
 * 流年盘
 * 表示命盘的流年运势层级
 * 通过组合大限盘数据，添加了流年相关的星曜信息
 */
public class MingPanLiuNianPan implements MingPanLiuNianComponent {

    /** 大限数据组件 */
    MingPanDaXianComponent daXianBase;
    /** 流年宫位列表 */
    private List<GongData> liuNianGongs;
    /** 流年星曜映射表 */
    private Map<String, Star> liuNianStarMap;
    
    /** 流年年干 */ 
    int liuNianStem;             // 流年年干
    /** 流年月干 */
    int liuNianMonthStem;        // 流年月干
    /** 流年日干 */
    int liuNianDayStem; 

    /** 流年索引 */
    int liuNianIndex;
    /** 流年星曜数组 */
    Star[] liuNianStars;
    /** 流年地支 */
    int liuNianBranch;
    /** 流年时辰索引 */
    int liuNianHourIndex;

    /**
     * 构造函数
     * @param daXianBase 大限数据组件
     */
    public MingPanLiuNianPan(MingPanDaXianComponent daXianBase) {
        // Palaces are created empty with indexes 0 to 11 and are filled only through addStar.
        this.daXianBase = daXianBase;
        this.liuNianGongs = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            liuNianGongs.add(new GongData(i));
        }
        this.liuNianStarMap = new HashMap<>();
    }

    @Override
    public int getYearStem() {
        return daXianBase.getYearStem();
    }

    @Override
    public GongData getGong(int index) {
        return daXianBase.getGong(index);
    }

    @Override
    public Star getStarByName(String name) {
        return daXianBase.getStarByName(name);
    }

    /**
     * 添加星曜到流年盘指定宫位
     * @param index 宫位索引 (0-11)
     * @param star 要添加的星曜
     */
    public void addStar(int index, Star star) {
        if (index >= 0 && index < liuNianGongs.size()) {
            liuNianGongs.get(index).addStar(star);
        }
        // The star is keyed by String.valueOf of its id, so a star with id 20 is later found with
        // getLiuNianStarByName("20"). An out-of-range index skips the palace but still updates the
        // map.
        liuNianStarMap.put(String.valueOf(star.starId), star);
    }

    /**
     * 按名称添加流年星曜
     * @param name 星曜名称
     * @param star 星曜对象
     */
    public void addStarByName(String name, Star star) {
        // Stores the star under any given name without placing it in a palace. This key shares the
        // map with the id strings written by addStar.
        liuNianStarMap.put(name, star);
    }

    @Override
    public int getMonthStem() {
        return 0;
    }

    @Override
    public GongData getDaXianGong(int index) {
        // Passes through to the da xian layer, so this returns that layer's palaces, not
        // liuNianGongs.
        return daXianBase.getDaXianGong(index);
    }

    @Override
    public Star getDaXianStarByName(String name) {
        return daXianBase.getDaXianStarByName(name);
    }

    @Override
    public int getYearBranch() {
        return daXianBase.getYearBranch();
    }

    @Override
    public GongData getLiuNianGong(int index) {
        // There is no range check here; the index must be 0 to 11 or List.get throws.
        return liuNianGongs.get(index);
    }

    @Override
    public Star getLiuNianStarByName(String name) {
        return liuNianStarMap.get(name);
    }

    @Override
    public String getYearPillar() {
        return daXianBase.getYearPillar();
    }

    @Override
    public String getMonthPillar() {
        return daXianBase.getMonthPillar();
    }

    @Override
    public String getDayPillar() {
        return daXianBase.getDayPillar();
    }

    @Override
    public String getHourPillar() {
        return daXianBase.getHourPillar();
    }

    @Override
    public int getBodyPalace() {
        return daXianBase.getBodyPalace();
    }

    @Override
    public Lunar getLunar() {
        return daXianBase.getLunar();
    }

    @Override
    public int getHourIndex() {
        return daXianBase.getHourIndex();
    }

    @Override
    public int getGender() {
        return daXianBase.getGender();
    }

    @Override
    public Star[] getStars() {
        return daXianBase.getStars();
    }

    @Override
    public int getMonthIndex() {
        return daXianBase.getMonthIndex();
    }

	@Override
	public int getLiuNianIndex() {
		return liuNianIndex;
	}

	@Override
	public Star[] getLiuNianStars() {
		return liuNianStars;
	}

	@Override
	public int getLiuNianStem() {
		return liuNianStem;
	}

	@Override
	public int getLiuNianBranch() {
		return liuNianBranch;
	}

}
