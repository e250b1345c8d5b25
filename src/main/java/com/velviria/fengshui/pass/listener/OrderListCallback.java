/*
 * Receives order records either as a list of FengShuiRecordModel items or as the OrderListBean of
 * a finished load.
 */
package com.velviria.fengshui.pass.listener;

import com.velviria.fengshui.pass.module.bean.OrderListBean;
import com.velviria.fengshui.pass.order.record.FengShuiRecordModel;

import java.util.List;

public interface OrderListCallback {

    void getOrderList(List<FengShuiRecordModel> list);

    void loadOrderListComplete(OrderListBean orderListBean);
}
