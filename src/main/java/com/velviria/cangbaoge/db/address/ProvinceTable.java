/*
 * Holds Province's country_id column as a typed DBFlow property, used to query provinces by
 * country.
 */
package com.velviria.cangbaoge.db.address;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Province 表的列
 */
public final class ProvinceTable {
    public static final Property<Integer> country_id = new Property<>(Province.class, "country_id");

    private ProvinceTable() {
    }
}
