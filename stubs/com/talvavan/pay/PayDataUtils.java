/* Stand-in for the pay library's com.talvavan.pay.PayDataUtils: the persons and the paid services kept on the
 * device, in the app's contact/order database (talvavan_database). */
package com.talvavan.pay;

import android.content.Context;

import com.talvavan.pay.model.ServiceModel;
import com.velviria.talvavan.plugin.talvavan_database.data.dao.PersonDao;
import com.velviria.talvavan.plugin.talvavan_database.db.manager.DatabaseManager;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.OrderWrapper;

import java.util.ArrayList;
import java.util.List;

public class PayDataUtils {

    /** The person of that key with the orders bought for them, or null. Reads on the calling thread either way. */
    public static ContactWrapper getPerson(Context context, String key, boolean async) {
        for (ContactWrapper person : PersonDao.getInstance(context).loadAll()) {
            if (key != null && key.equals(person.getContactId())) {
                person.setOrders(DatabaseManager.getInstance(context).loadContactOrders(key));
                return person;
            }
        }
        return null;
    }

    /** Keeps one order line per paid service for the person of that key, under the app tag. */
    public static void saveOrder(Context context, List<ServiceModel> services, String orderId, String key, String tag) {
        if (services == null || services.isEmpty()) {
            return;
        }
        List<OrderWrapper> orders = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (ServiceModel service : services) {
            OrderWrapper order = new OrderWrapper();
            order.setContactId(key);
            order.setAppId(tag);
            order.setOrderId(orderId);
            order.setService(service.getName());
            order.setExtendInfo(service.getParams() == null ? "" : service.getParams().toString());
            order.setCreateDate(now);
            order.setPurchaseDate(now);
            orders.add(order);
        }
        DatabaseManager.getInstance(context).saves(orders);
    }
}
