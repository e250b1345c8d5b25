/*
 * Builds the static category list from the string array resource that isYi selects, making one
 * category per entry.
 */
package com.velviria.huangli.bean;

import android.content.Context;

import com.velviria.huangli.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 宜忌首页的静态分类：每个数组项为 "分类#事项#事项..."
 */
public class YijiListHelper {

    public static List<ZeriTabData.CategoryBean> getYijiListData(Context context, boolean isYi) {
        String[] rows = context.getResources().getStringArray(isYi ? R.array.alc_zeri_yi_categories : R.array.alc_zeri_ji_categories);
        List<ZeriTabData.CategoryBean> list = new ArrayList<>();
        for (String row : rows) {
            // Example: "A#x#y" gives category A with items x and y, each used as both title and
            // target. "A" or "A#" gives a category with no items, because split drops trailing
            // empty strings.
            String[] parts = row.split("#");
            List<ZeriTabData.CategoryBean.DataBean> data = new ArrayList<>();
            for (int i = 1; i < parts.length; i++) {
                data.add(new ZeriTabData.CategoryBean.DataBean(parts[i], parts[i]));
            }
            list.add(new ZeriTabData.CategoryBean(parts[0], data));
        }
        return list;
    }
}
