/*
 * Models one chart star. The id-based constructor derives level, xingxiang category and partner id
 * purely from the numeric id. The name/level/index constructor sets only those three fields and
 * leaves id at its large default. Stars sort by id and can be shallow-copied.
 */
package oms.mmc.fortunetelling.independent.elrevan.chart;

public class Star implements Comparable<Star>, Cloneable {

	/**
	 * The Integer.MAX_VALUE default makes stars from the name/level/index constructor sort after
	 * every id-built star in compareTo.
	 */
	int id = Integer.MAX_VALUE;

	String name;

	String info;

	String meaning;

	String wangduName;

	String tag;

	// 等级：0最上级，1高级，3中级，5低级
	int level;

	Star huaxing = null;

	int wangdu = -1;

	int xingxiang;

	/**
	 * Stays -1 unless the id appears in one of the XINGGROUP pairs.
	 */
	private int targetId = -1;

	/** 索引 */
	int index;

	/** 代替名字的名字 */
	private String tempName;

	private boolean flag = false;

	private String sourceText;

	public static final int LEVEL_TOP = 0;
	public static final int LEVEL_HIGHT = 1;
	/** 如果是星象 */
	public static final int XING_JI = 6;
	public static final int XING_XONG = 7;
	public static final int LEVEL_MIDDLE = 3;
	public static final int LEVEL_LOW = 5;
	public static final int[][] XINGGROUP = { { 16, 17 }, { 18, 19 }, { 20, 21 }, { 22, 23 }, { 24, 25 }, { 26, 27 } };

	public Star(int id, String name, String info, String meaning, String tag, String sourceText) {
		super();
		this.id = id;
		this.name = name;
		this.info = info;
		this.meaning = meaning;
		this.tag = tag;
		this.sourceText = sourceText;

		/** 紫微高，其它高，其它低（次星） */
		if (id == 0) {
			level = 0;
		} else if (id > 0 && id <= 13) {
			level = 1;
		} else if (id > 13 && id <= 27) {
			level = 3;
		} else {
			level = 5;
		}

		/** 是否为星象 */
		if (id > 13 && id < 22) {
			this.xingxiang = XING_JI;
		} else if (id > 21 && id < 28) {
			xingxiang = XING_XONG;
		}

		/**
		 * 是否为对宫星
		 */
		if (id > 15) {
			for (int i = 0; i < XINGGROUP.length; i++) {
				int[] xingGroup = XINGGROUP[i];
				if (id == xingGroup[0]) {
					targetId = xingGroup[1];
				} else if (id == xingGroup[1]) {
					targetId = xingGroup[0];
				}
			}
		}
	}

	public Star(String name, int level, int index) {
		super();
		this.name = name;
		this.level = level;
		this.index = index;
	}

	@Override
	public Star clone() {
		try {
			// Object.clone copies fields shallowly, so the copy shares the same huaxing Star as
			// the original.
			return (Star) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public int compareTo(Star s) {
		// Never returns 0; a star with an equal id reports itself as greater.
		return s.id > id ? -1 : 1;
	}

	public Star getHuaxing() {
		return huaxing;
	}

	public int getId() {
		return id;
	}

	public int getIndex() {
		return index;
	}

	public int getLevel() {
		return level;
	}

	public String getName() {
		return name;
	}

	public int getTargetId() {
		return targetId;
	}

	public String getTempName() {
		return tempName;
	}

	public int getWangdu() {
		return wangdu;
	}

	public String getWangduName() {
		return wangduName;
	}

	public int getXingxiang() {
		return xingxiang;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setTempName(String tempName) {
		this.tempName = tempName;
	}

}
