/*
 * Holds District's city_id column as a typed DBFlow property, used to query districts by city.
 */
package com.velviria.cangbaoge.db.address;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * District 表的列
 */
public final class DistrictTable {
    public static final Property<Integer> city_id = new Property<>(District.class, "city_id");

    private DistrictTable() {
    }
}
