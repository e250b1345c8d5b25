package com.velviria.feast.core;

/**
 * Plain data row. FeastProvider.addMatchingFeast treats begin and end as inclusive year bounds.
 */
public class FeastEntry {

    /**
     * 节日 id
     */
    public int id;
    /**
     * 节日名称
     */
    public String name;
    /**
     * 节日级别
     */
    public int level;
    /**
     * 节日类型
     */
    public int felType;
    /**
     * 日期类型
     */
    public int dateType;
    /**
     * 节日起始年份
     */
    public int begin;
    /**
     * 节日结束年份
     */
    public int end;
    /**
     * 节日所属月份
     */
    public int month;
    /**
     * 节日所属日期（按周计算的节日为 第几周*10+星期几，节气节日为节气序号）
     */
    public int mDay;

}
