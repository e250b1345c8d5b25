/*
 * A row of the Country table: an id and a name.
 */
package com.velviria.cangbaoge.db.address;

/**
 * 地址库中的国家（表 Country）
 */
public class Country {
    public int id;
    public String name;

}
