/*
 * A Serializable bean with no checks. Both fields start null and are changed only through the
 * setters, which keep any value given, null included.
 */
package com.velviria.fengshui.pass.order.model;

import java.io.Serializable;

/**
 * A tab of the record and order lists: its category id and shown name.
 */
public class FslpCategoryModel implements Serializable {
    private String categoryId;
    private String categoryName;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
