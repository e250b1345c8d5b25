/*
 * A row of the Province table: id, name and a country_id link.
 */
package com.velviria.cangbaoge.db.address;

/**
 * 地址库中的省份（表 Province）
 */
public class Province {
    public int id;
    public String name;
    public int country_id;
}
