/*
 * A read-only holder of a tab name and its items; with no setters or constructor arguments, both
 * stay null unless the fields are written directly.
 */
package com.velviria.huangli.bean;

import java.util.List;

/**
 * 择日页签：名称和它的事项（服务器 /api/v3/choice/all.json 的 list 项）
 */
public class ZeriTabInfo {
    private String name;
    private List<ZeriType> zeriTypeList;

    public String getName() {
        return name;
    }

    public List<ZeriType> getZeriTypeList() {
        return zeriTypeList;
    }
}
