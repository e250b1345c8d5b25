/*
 * Lists paid orders for one category page by page. A PayOrderAdapter is installed before base
 * setup, and each loadData call fetches the current page for the base class's categoryType. The
 * flow matches the fengshui list except that rows are not de-duplicated and a null result after
 * page 1 toasts instead of setting status 2.
 */
package com.velviria.fengshui.pass.order.myorder;

import com.talvavan.pay.ApiCallback;
import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.ResultModel;
import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.adapter.PayOrderAdapter;
import com.velviria.fengshui.pass.order.request.FengShuiRequests;

/**
 * 三期订单列表页面
 *
 */
public class V3OrderListFragment extends OrderListFragment {

    @Override
    protected void loadData() {
        FengShuiRequests.requestV3Order(mContext, categoryType, page, new ApiCallback<ResultModel<PayOrderModel>>() {
            @Override
            public void onCallBack(ResultModel<PayOrderModel> data) {
                if (data != null && data.getList() != null) {
                    if (data.getList() != null && data.getList().isEmpty()) {
                        setLoadStatus(3);
                        finishLoading();
                    } else {
                        setLoadStatus(4);
                        // Example: on page 1 of 1 load-more turns off; on page 1 of 2 it stays on.
                        loadMoreEnabled = page < data.getMeta().getPage().getTotalPage();
                        if (page == 1) {
                        adapter.setList(data.getList());
                        } else {
                        adapter.addList(data.getList());
                    }
                    finishLoading();
                    page++;
                }
                } else if (page == 1) {
                    setLoadStatus(2);
                    finishLoading();
                } else {
                    toast(R.string.fslp_network_error);
                    finishLoading();
                }
            }
        });
    }

    @Override
    protected void setupViews() {
        // Set before super.setupViews, as in the fengshui list.
        adapter = new PayOrderAdapter();
        super.setupViews();
    }

}
