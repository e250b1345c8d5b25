/*
 * A row of the District table: id, name and a city_id link.
 */
package com.velviria.cangbaoge.db.address;

/**
 * 地址库中的区县（表 District）
 */
public class District {
    public int id;
    public String name;
    public int city_id;
}
