/*
 * A row of the City table: id, name and a province_id link.
 */
package com.velviria.cangbaoge.db.address;

/**
 * 地址库中的城市（表 City）
 */
public class City {
    public int id;
    public String name;
    public int province_id;
}
