/*
 * Extends HuangLi with display strings, a festival list and flags that other code fills in after
 * construction. The constructor copies a computed HuangLi day field by field, so this object can
 * be used wherever a HuangLi is expected.
 */
package com.velviria.huangli.bean;

import android.text.SpannableString;

import com.velviria.alg.huangli.core.HuangLi;
import com.velviria.feast.core.Feast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 黄历显示数据：一天的 HuangLi 加上 AlmanacManager 组装好的显示文字
 */
public class AlmanacData extends HuangLi {
    public String lunarDayStr;
    public String cyclicalDayStr;
    public String cyclicalYearStr;
    public String cyclicalMonthStr;
    public String cyclicalTimeStr;
    public String solarStr;
    public String monthStrEn;
    public String lunarDateStr;
    public String lunarMonthStr;
    public String lunarYearStr;
    public String nayinwuxingStr;
    public String weekCNStr;
    public String weekENStr;
    public String tianGanWuXingStr;
    public String diZhiWuXingStr;
    public String lunarStr;
    public List<Feast> festivalList = new ArrayList<>();
    /**
     * Stays −1 until an id is assigned.
     */
    public int caiTuId = -1;
    public String jieQiStr;
    public String jieQiTimeStr;
    public String fujiuStr;
    public String xingXiuStr;
    public String xingXiuFullStr;
    public String jianChuStr;
    public String animalfwStr;
    public String animalnsStr;
    public String animalzcStr;
    public String animalcsnsStr;
    public String xingshenStr;
    public String huangdaoStr;
    public String xishenfwStr;
    public String guishenfwStr;
    public String yinguishenfwStr;
    public String caishenfwStr;
    public String shengmenfwStr;
    public SpannableString shichenGanStr;
    public SpannableString shichenjixiongStr;
    public SpannableString shichenZhiStr;
    public String shichenGan;
    public String shichenZhi;
    public String shichenjixiong;
    public String solarShichen;
    public String pzGanLabel;
    public String pzGanDesc;
    public String pzZhiLabel;
    public String pzZhiDesc;
    public String pzJianchuLabel;
    public String pzJianchuDesc;
    public boolean isLunarDay;

    public AlmanacData(HuangLi hl) {
        // getFields() returns only public fields, including those HuangLi inherits; any non-public
        // state keeps this object's own defaults.
        for (Field field : HuangLi.class.getFields()) {
            try {
                // References are copied, not deep copies, so any array or list held by hl is
                // shared with the new object.
                field.set(this, field.get(hl));
            } catch (IllegalAccessException e) {
                // An inaccessible field becomes an unchecked exception, so construction fails as a
                // whole instead of leaving a partial copy.
                throw new IllegalStateException(e);
            }
        }
    }
}
