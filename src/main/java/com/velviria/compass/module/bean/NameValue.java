/*
 * Data bean extending FsData that pairs an untyped name and value with an optional id; toString
 * prints only name and value, each on its own line.
 */
package com.velviria.compass.module.bean;

import com.velviria.fengshui.pass.module.bean.FsData;

/**
 * <p/>
 * Summary:表示一个键值对<br />
 * <p/>
 */

public class NameValue extends FsData {
    private static final long serialVersionUID = -3442893759385350168L;

    /**
     * 名字
     */
    public Object name;

    /**
     * 值
     */
    public Object value;

    /**
     * id
     */
    public Object id;

    @Override
    public String toString() {
        return "\n[NameValue]name=" + name +
                "\n[NameValue]value=" + value;
    }

}
