/*
 * Keeps all of JieYiOrderFragment's list, loading and click behavior, swapping only the order
 * service and the success code. newInstance goes through withLazy, so the lazy argument works the
 * same way.
 */
package com.velviria.lib.jieyizhuanqu.web;

import com.velviria.lib.jieyizhuanqu.bridge.web.DefaultJsonCallback;
import com.velviria.lib.jieyizhuanqu.net.OrderFacade;

/**
 * The user's Q&A orders from the older order record service (answer code 200).
 */
public class JieYiOrderListFragment extends JieYiOrderFragment {

    public static JieYiOrderListFragment newInstance(boolean isLazy) {
        return withLazy(new JieYiOrderListFragment(), isLazy);
    }

    @Override
    protected void requestOrders(DefaultJsonCallback callback) {
        OrderFacade.getInstant().requestOrderList(1, callback);
    }

    @Override
    protected int successCode() {
        return 200;
    }
}
