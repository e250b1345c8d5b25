/*
 * Tells which goods in a list the user currently holds. It loads every bought row from
 * CangBaoGeDbManager once, then flags each position whose goods_id matches a row with status
 * "normal". The returned array lines up with the list index for index.
 */
package com.velviria.cangbaoge.data;

import android.content.Context;

import com.velviria.cangbaoge.db.CangBaoGeDbManager;
import com.velviria.cangbaoge.model.bean.ShengPin;
import com.velviria.cangbaoge.model.bean.ShengPinBaseInfo;

import java.util.List;

/**
 * 圣品是否已请：用户已请的圣品中有该商品且未过期
 */
public class PayStateHelper {

    public static boolean[] initIsPayShengPin(Context context, List<ShengPinBaseInfo> group) {
        boolean[] paid = new boolean[group.size()];
        List<ShengPin> bought = CangBaoGeDbManager.getInstance(context).getShengPinPaysInfo();
        for (int i = 0; i < group.size(); i++) {
            ShengPinBaseInfo info = group.get(i);
            for (ShengPin shengPin : bought) {
                // A null entry stays false. Several matching rows just set true again, and rows
                // with any other status never count.
                if (info != null && shengPin.getGoods_id() == info.getGoods_id() && "normal".equals(shengPin.getUser_goods_status())) {
                    paid[i] = true;
                }
            }
        }
        return paid;
    }
}
