/*
 * Holds City's province_id column as a typed DBFlow property, used to query cities by province.
 */
package com.velviria.cangbaoge.db.address;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * City 表的列
 */
public final class CityTable {
    public static final Property<Integer> province_id = new Property<>(City.class, "province_id");

    private CityTable() {
    }
}
