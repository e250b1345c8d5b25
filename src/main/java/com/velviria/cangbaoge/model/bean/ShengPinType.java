/*
 * Serializable bean for one item category. It holds an id, a type code, a display name and a
 * selection flag for the category's view.
 */
package com.velviria.cangbaoge.model.bean;

import java.io.Serializable;

/**
 * 圣品分类
 */
public class ShengPinType implements Serializable {
    /**
     * This field is public as well as behind getId and setId, so a direct write and the setter
     * change the same value.
     */
    public int id;
    private String goodsType;
    private String goodsTypeName;
    /**
     * Starts false. The isSelected getter, setSelected and direct writes to this public field all
     * use this one flag.
     */
    public boolean isSelected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getGoodsTypeName() {
        return goodsTypeName;
    }

    public void setGoodsTypeName(String goodsTypeName) {
        this.goodsTypeName = goodsTypeName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }
}
