package oms.mmc.fortunetelling.independent.elrevan.data;

/**
 * Star class representing an astrological star in Zi Wei Dou Shu
 * Contains information about the star's properties, brightness, and relationships
 */
public class Star implements Cloneable, Comparable {
    // 星曜属性
    /** 星曜名称 */
    String             name;
    /** 星曜类别文字 */
    String             type;
    /** 星曜描述 */
    private String     description;
    /** 星曜ID */
    int                starId          = Integer.MAX_VALUE;
    
    /** 关联星曜 */
    Star               linkedStar      = null;
    /** 宫位索引 */
    int                gongIndex       = -1;
    /** 亮度等级 */
    int                brightness;

    /** 等级 (由星曜ID决定: 0, 1, 3, 5) */
    int                level;
    /** 成对星的ID */
    private int        pairedStarId    = -1;
    
    /** 成对星数组 [left, right] */
    public static final int[][] starPairs = {
                                              { 16, 17 },
                                              { 18, 19 },
                                              { 20, 21 },
                                              { 22, 23 },
                                              { 24, 25 },
                                              { 26, 27 }

                                          };
    /** 隐藏标识 */
    private boolean    hidden          = false;
    /** 星曜类型 */
    String             category;
    /** 星曜子类型 */
    String             subtype;
    /** 星曜元素 */
    String             element;
    /** 星曜含义 */
    private String     meaning;

    /**
     * Group is 6 for ids 14 to 21 and 7 for ids 22 to 27. Every other id keeps 0, because the
     * constructor leaves group unset for them.
     */
    public int getGroup () {
        return group;
    }

    /** 星曜组别 */
    int                group;

    /**
     * Constructor for creating a new star
     * @param starId Unique identifier for the star
     * @param name Name of the star
     * @param subtype Subtype classification
     * @param category Category of the star
     * @param element Element association
     * @param meaning Meaning/interpretation of the star
     */
    public Star (int starId, String name, String subtype, String category, String element, String meaning) {
        this.starId = starId;
        this.name = name;
        this.subtype = subtype;
        this.category = category;

        this.element = element;
        this.meaning = meaning;

        // 根据星曜ID确定等级
        if (starId == 0) {
            // Level follows the id: 0 gives 0, 1 to 13 give 1, 14 to 27 give 3, and anything else,
            // including negative ids, gives 5.
            this.level = 0;
        } else if (starId > 0 && starId <= 13) {
            this.level = 1;
        } else if (starId > 13 && starId <= 27) {
            this.level = 3;
        } else {
            this.level = 5;
        }

        // 根据星曜ID确定组别
        if (starId > 13 && starId < 22) {
            group = 6;
        } else if (starId > 21 && starId < 28) {
            group = 7;
        }

        // 记录成对星的ID
        if (starId > 15) {
            // Find paired star
            for (int i = 0; i < starPairs.length; i++) {
                // Only ids 16 to 27 appear in starPairs, and lookup works both ways: 19 gets 18
                // and 18 gets 19. Ids 14 and 15 get level 3 and group 6 but keep pairedStarId -1.
                int[] pair = starPairs[i];
                if (starId == pair[0]) {
                    pairedStarId = pair[1];
                } else if (starId == pair[1]) {
                    pairedStarId = pair[0];
                }
            }
        }
    }

    /**
     * 按星曜ID比较优先级
     * @param star 要比较的星曜
     * @return 优先级比较结果 (-1 或 1)
     */
    public int comparePriority (Star star) {
        // The star with the lower starId sorts first, so sorting a list of stars puts them in
        // ascending id order.
        return star.starId > starId ? -1 : 1;
    }

    /**
     * Set the brightness level of the star
     * @param brightness Brightness value
     */
    public void setBrightness (int brightness) {
        this.brightness = brightness;
    }

    /**
     * Set the meaning description for the star
     * @param description Description text explaining the star's meaning
     */
    public void setDescription (String description) {
        this.description = description;
    }

    /**
     * Set whether this star should be hidden
     * @param hidden True if star should be hidden, false otherwise
     */
    public void setHidden (boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * Get the star's name
     * @return The star's name
     */
    public String getName () {
        return name;
    }

    /**
     * Get the star's meaning description
     * @return The star's meaning text
     */
    public String getDescription () {
        return description;
    }

    @Override
    public Object clone () {
        // Returns a Star, but callers still need a cast because the declared return type is
        // Object.
        return copy();
    }

    @Override
    public int compareTo (Object o) {
        // The argument must be a Star: any other type throws ClassCastException, and null throws
        // NullPointerException.
        return comparePriority((Star)o);
    }

    /**
     * Check if this star is hidden
     * @return True if star is hidden, false otherwise
     */
    public boolean isHidden () {
        return hidden;
    }

    /**
     * Get linked star
     * @return The linked star, or null if none
     */
    public Star getLinkedStar () {
        return linkedStar;
    }

    public int getLevel () {
        return level;
    }

    /**
     * Get the palace index where this star is placed
     * @return Palace index, or -1 if not placed in a palace
     */
    public int getGongIndex () {
        return gongIndex;
    }

    /**
     * Get the brightness value of the star
     * @return Brightness level
     */
    public int getBrightness () {
        return brightness;
    }

    /**
     * Get the unique ID of the star
     * @return Star ID (unique identifier for this star)
     */
    public int getStarId () {
        return starId;
    }

    /**
     * Get the type text of the star
     * @return Star type text
     */
    public String getType () {
        return type;
    }

    /**
     * Get the ID of the paired star (if any)
     * @return ID of paired star, or -1 if no pair
     */
    public int getPairedStarId () {
        return pairedStarId;
    }

    /**
     * Create a copy of this star
     * @return A cloned copy of this star object
     */
    public Star copy () {
        Star obj = null;
        try {
            // Shallow copy: ints and booleans are copied, while linkedStar and the strings are the
            // same objects as in the original. Because Star implements Cloneable, the catch never
            // runs and null is never returned.
            obj = (Star)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
