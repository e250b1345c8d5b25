/*
 * Plain field holder for one month-grid cell: the solar date, its cyclical and lunar labels, and
 * boolean flags read when the cell is drawn.
 */
package com.velviria.huangli.bean;

/**
 * 月历格子中的一天
 */
public class CalendarDay {
    public int solarYear;
    public int solarMonth;
    public int solarDay;
    public String cyclicalDayStr;
    public String lunarDayStr;
    public boolean isWeekEnd;
    public boolean isTiaoXiu;
    public boolean isPublicHoliday;
    public boolean isToday;
    public boolean isDecorBG;
    public boolean isDecorTR;
}
