/*
 * Lists fengshui orders page by page. setupViews installs a FslpOrderAdapter before the base class
 * runs, and each loadData call fetches the current page through FengShuiRequests. The fields page,
 * adapter and loadMoreEnabled come from OrderListFragment. page advances only after a successful
 * non-empty response, so a failed or empty load retries the same page.
 */
package com.velviria.fengshui.pass.order.myorder;

import com.lzy.okgo.model.Response;
import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.adapter.FslpOrderAdapter;
import com.velviria.fengshui.pass.module.bean.FslpOrderBean;
import com.velviria.fengshui.pass.order.request.FengShuiRequests;

import java.util.HashMap;
import java.util.ListIterator;
import java.util.Map;

/**
 * 风水订单列表页面
 *
 */

public class OrderListFragment2 extends OrderListFragment {


    @Override
    protected void loadData() {
        // The callback sets status 3 for an empty list, 4 for content, and 2 for a null body or
        // list or a first-page error.
        FengShuiRequests.requestFslpOrder(page, new com.lzy.okgo.c.e_2<FslpOrderBean>() {
            @Override
            public void onSuccess(Response<FslpOrderBean> response) {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                FslpOrderBean data = response.body();
                if (data != null && data.getList() != null) {
                    if (data.getList() != null && data.getList().isEmpty()) {
                        setLoadStatus(3);
                        finishLoading();
                    } else {
                        setLoadStatus(4);

                        // Example: with total_page 3, page 2 enables load-more and page 3 disables
                        // it.
                        int Length = data.getPager().getTotal_page();
                        if (page < Length) {
                            loadMoreEnabled = true;
                        } else {
                            loadMoreEnabled = false;
                        }
                        // 按订单号去重
                        Map<String, String> tmpMap = new HashMap<>();
                        // Keeps the first order for each order_id and removes later ones from the
                        // response list through the iterator, so the adapter gets the filtered
                        // list. The map is rebuilt for each response, so duplicates across pages
                        // stay.
                        for (ListIterator<FslpOrderBean.ListBean> iterator = data.getList().listIterator(); iterator.hasNext(); ) {
                            FslpOrderBean.ListBean tempImg = iterator.next();
                            if (tmpMap.get(tempImg.getOrder_id()) == null) {
                                tmpMap.put(tempImg.getOrder_id(), tempImg.getOrder_id());
                            } else {
                                iterator.remove();
                            }
                        }
                        tmpMap.clear();
                        // Page 1 replaces the adapter's rows; later pages append.
                        if (page == 1) {
                            adapter.setList(data.getList());
                        } else {
                            adapter.addList(data.getList());
                        }
                        finishLoading();
                        // Incremented after the adapter update, so the next loadData asks for the
                        // following page.
                        page++;
                    }
                } else {
                    setLoadStatus(2);
                    finishLoading();
                }
            }

            @Override
            public void onError(Response<FslpOrderBean> response) {
                super.onError(response);
                // A failed first page shows status 2. Later pages keep the rows already shown and
                // only toast.
                if (page == 1) {
                    setLoadStatus(2);
                } else {
                    toast(R.string.fslp_network_error);
                }
                finishLoading();
            }
        });
    }

    @Override
    protected void setupViews() {
        // Assigned before super.setupViews so the adapter exists when the base setup runs.
        adapter = new FslpOrderAdapter();
        super.setupViews();
    }


}
