/*
 * Topmost layer: wraps a liu yue component and forwards every natal, da xian, liu nian and liu yue
 * query to it. Each lookup walks down the chain until it reaches the layer that owns the data.
 * This object keeps its own twelve liu ri palaces and a liu ri star map, filled by addStar and
 * addStarByName. The liu ri index and star array are package fields not set in this class, so
 * their getters return 0 or null until assigned.
 */
package oms.mmc.fortunetelling.independent.elrevan.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oms.mmc.numerology.Lunar;

/**
 * 流日盘
 * 表示命盘的流日运势层级
 * 通过组合流月盘数据，添加了流日相关的星曜信息
 */
public class MingPanLiuRiPan implements MingPanLiuRiComponent{

    /** 流月数据组件 */
    MingPanLiuYueComponent liuYueBase;
    /** 流日宫位列表 */
    private List<GongData> liuRiGongs;
    /** 流日星曜映射表 */
    private Map<String, Star> liuRiStarMap;
    
    /** 流日月干 */ 
    int liuRiMonthStem;
    /** 流日日干 */
    int liuRiDayStem;
    /** 流日时干 */
    int liuRiHourStem;

    /** 流日索引 */
    int liuRiIndex;
    /** 流日星曜数组 */
    Star[] liuRiStars;
    /** 起行运年龄 */
    int liuRiStartAge;
    /**
     * 构造函数
     * @param liuYueBase 流月数据组件
     */
    public MingPanLiuRiPan(MingPanLiuYueComponent liuYueBase) {
        // Each layer allocates its own twelve GongData objects, so adding a star here never
        // changes the palaces returned by getGong or the other layers' getters.
        this.liuYueBase = liuYueBase;
        this.liuRiGongs = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            liuRiGongs.add(new GongData(i));
        }
        this.liuRiStarMap = new HashMap<>();
    }

    @Override
    public int getYearStem() {
        return liuYueBase.getYearStem();
    }

    @Override
    public GongData getGong(int index) {
        return liuYueBase.getGong(index);
    }

    @Override
    public Star getStarByName(String name) {
        return liuYueBase.getStarByName(name);
    }

    /**
     * 添加星曜到流日盘指定宫位
     * @param index 宫位索引 (0-11)
     * @param star 要添加的星曜
     */
    public void addStar(int index, Star star) {
        if (index >= 0 && index < liuRiGongs.size()) {
            liuRiGongs.get(index).addStar(star);
        }
        // Uses getStarId() rather than the field, but the key is the same id string; for example,
        // id 3 is stored as "3". A null star throws NullPointerException here.
        liuRiStarMap.put(String.valueOf(star.getStarId()), star);
    }

    /**
     * 按名称添加流日星曜
     * @param name 星曜名称
     * @param star 星曜对象
     */
    public void addStarByName(String name, Star star) {
        // Only the map is updated; the star appears in no liu ri palace.
        liuRiStarMap.put(name, star);
    }

    @Override
    public int getMonthStem() {
        return liuRiStartAge;
    }

    @Override
    public GongData getDaXianGong(int index) {
        return liuYueBase.getDaXianGong(index);
    }

    @Override
    public Star getDaXianStarByName(String name) {
        return liuYueBase.getDaXianStarByName(name);
    }

    @Override
    public int getYearBranch() {
        return liuYueBase.getYearBranch();
    }

    @Override
    public GongData getLiuNianGong(int index) {
        // A liu nian palace request passes through the liu yue layer before it reaches the liu
        // nian layer that owns it.
        return liuYueBase.getLiuNianGong(index);
    }

    @Override
    public Star getLiuNianStarByName(String name) {
        return liuYueBase.getLiuNianStarByName(name);
    }


    @Override
    public String getYearPillar() {
        return liuYueBase.getYearPillar();
    }

    @Override
    public GongData getLiuRiGong(int index) {
        // Indexes outside 0 to 11 throw from List.get rather than returning null as getGong does.
        return liuRiGongs.get(index);
    }

    @Override
    public Star getLiuRiStarByName(String name) {
        return liuRiStarMap.get(name);
    }

    @Override
    public String getMonthPillar() {
        return liuYueBase.getMonthPillar();
    }

    @Override
    public GongData getLiuYueGong(int index) {
        // Served by the liu yue layer one level down.
        return liuYueBase.getLiuYueGong(index);
    }

    @Override
    public Star getLiuYueStarByName(String name) {
        return liuYueBase.getLiuYueStarByName(name);
    }

    @Override
    public String getDayPillar() {
        return liuYueBase.getDayPillar();
    }

    @Override
    public String getHourPillar() {
        return liuYueBase.getHourPillar();
    }

    @Override
    public int getBodyPalace() {
        return liuYueBase.getBodyPalace();
    }

    @Override
    public Lunar getLunar() {
        return liuYueBase.getLunar();
    }

    @Override
    public int getHourIndex() {
        return liuYueBase.getHourIndex();
    }

    @Override
    public int getGender() {
        return liuYueBase.getGender();
    }

    @Override
    public Star[] getStars() {
        return liuYueBase.getStars();
    }

    @Override
    public int getMonthIndex() {
        return liuYueBase.getMonthIndex();
    }

	@Override
	public int getLiuNianIndex() {
		// The liu nian index, stars, stem and branch are all resolved two layers down, in the liu
		// nian object.
		return liuYueBase.getLiuNianIndex();
	}

	@Override
	public Star[] getLiuNianStars() {
		return liuYueBase.getLiuNianStars();
	}

	@Override
	public int getLiuNianStem() {
		return liuYueBase.getLiuNianStem();
	}

	@Override
	public int getLiuNianBranch() {
		return liuYueBase.getLiuNianBranch();
	}
	@Override
	public int getLiuYueIndex() {
		return liuYueBase.getLiuYueIndex();
	}

	@Override
	public Star[] getLiuYueStars() {
		return liuYueBase.getLiuYueStars();
	}
	@Override
	public int getLiuRiIndex() {
		return liuRiIndex;
	}

	@Override
	public Star[] getLiuRiStars() {
		return liuRiStars;
}
}
