/*
 * Holds one menu entry: image resource id, label, a click string and two flags. The constructors
 * chain from five arguments to four to three, so isFree and isSelected stay false unless passed.
 */
package com.velviria.fengshui.pass.module;

public class MenuItem2 {

    /** 图片 */
    public int mResImg;
    /** 名字 */
    public String name;
    /** 被选中后要执行的 */
    public String clickStr;

    /** 是否可以访问 */
    public boolean isFree;

    /** 是否被选中 */
    public boolean isSelected;

    public MenuItem2(int aResImg, String aStr, String click, boolean isFree) {
		this(aResImg, aStr, click);
		this.isFree = isFree;
	}

    public MenuItem2(int aResImg, String aStr, String click) {
        mResImg = aResImg;
        name = aStr;
        clickStr = click;
    }

    public MenuItem2(int aResImg, String aStr, String click, boolean isFree, boolean isNew) {
		this(aResImg, aStr, click, isFree);
		// The isNew argument is stored as the initial selected state.
		isSelected = isNew;
	}
}
