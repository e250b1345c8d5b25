/*
 * Fetches the user's order list through FengShuiRequests and, when it contains records, writes
 * them into the local record database through FengShuiOrderHelper. getInstance returns a fresh
 * object each time; this is harmless because the class keeps no fields. The two
 * queryAndRecoverOrder overloads share the same flow, and the second one also reports the outcome
 * to a DataCallback.
 */
package com.velviria.fengshui.pass.utils;

import android.content.Context;

import com.velviria.fengshui.pass.listener.OrderListCallback;
import com.velviria.fengshui.pass.module.bean.OrderListBean;
import com.velviria.fengshui.pass.order.pay.FengShuiOrderHelper;
import com.velviria.fengshui.pass.order.record.FengShuiRecordModel;
import com.velviria.fengshui.pass.order.request.DataCallback;
import com.velviria.fengshui.pass.order.request.FengShuiRequests;

import java.util.List;

public class OrderManager {

    public void checkVipStatus(Context context) {
    }

    public static OrderManager getInstance() {
        return new OrderManager();
    }

    public void queryAndRecoverOrder(final Context context) {
        FengShuiRequests.getOrderList(context, new OrderListCallback() {
            @Override
            public void loadOrderListComplete(OrderListBean orderListBean) {}

            @Override
            public void getOrderList(List<FengShuiRecordModel> list_temp) {
                // A null or empty list leaves the database untouched and produces no signal.
                if (list_temp != null && list_temp.size() > 0) {
                    FengShuiOrderHelper.updateRecordDatabase(context,list_temp);
                }
            }
        });
    }

    public void queryAndRecoverOrder(final Context context, final DataCallback<List<FengShuiRecordModel>> callback) {
        FengShuiRequests.getOrderList(context, new OrderListCallback() {
            @Override
            public void loadOrderListComplete(OrderListBean orderListBean) {}

            @Override
            public void getOrderList(List<FengShuiRecordModel> list_temp) {
                if (list_temp != null && list_temp.size() > 0) {
                    // The database is written before onSuccess runs, so the caller is told only
                    // after the records are stored.
                    FengShuiOrderHelper.updateRecordDatabase(context,list_temp);
                    callback.onSuccess(list_temp);
                } else {
                    // Both a null list and an empty list end up here.
                    callback.onEmpty();
                }
            }
        });
    }

}
