package com.velviria.huangli.impl;

import com.velviria.fengshui.pass.order.record.FengShuiRecordModel;

import java.util.List;

import org.json.JSONObject;

/**
 * 订单信息回调
 */
public interface FengShuiOrderCallback {

    /**
     * @param orderJson 订单json数据
     * @param backgroundImageModels 记录数据
     */
    void reUnloadOrder(JSONObject orderJson, List<FengShuiRecordModel> backgroundImageModels);
}
