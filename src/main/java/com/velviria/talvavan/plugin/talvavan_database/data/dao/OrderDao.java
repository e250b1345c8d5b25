/*
 * Reads, deletes and inserts the order rows of one app id, turning rows into OrderWrapper records
 * with OrderConverter. Each call asks DatabaseManager for its current instance, so it works on
 * whichever database that manager has open.
 */
package com.velviria.talvavan.plugin.talvavan_database.data.dao;

import android.content.Context;

import com.velviria.talvavan.plugin.talvavan_database.convert.OrderConverter;
import com.velviria.talvavan.plugin.talvavan_database.dao.OrderEntityDao;
import com.velviria.talvavan.plugin.talvavan_database.db.manager.DatabaseManager;
import com.velviria.talvavan.plugin.talvavan_database.entity.OrderEntity;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.OrderWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The orders of one app in the order store: read by app id, saved in one transaction.
 */
public class OrderDao {
    private static OrderDao instance;
    private final Context context;

    private OrderDao(Context context) {
        // Only the application context is kept, so the shared instance holds no shorter-lived
        // context.
        this.context = context.getApplicationContext();
    }

    public static synchronized OrderDao getInstance(Context context) {
        // One per application, as DatabaseManager keeps one database per application.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new OrderDao(context);
        }
        return instance;
    }

    public List<OrderWrapper> loadAppIdAll(String appId) {
        OrderConverter converter = new OrderConverter();
        List<OrderWrapper> orders = new ArrayList<>();
        // Rows come back in query order. An app id with no rows gives an empty list, never null.
        for (OrderEntity entity : DatabaseManager.getInstance(context).getOrderDao().queryBuilder().where(OrderEntityDao.Properties.AppId.eq(appId)).list()) {
            orders.add(converter.EntityConvertWrapper(entity));
        }
        return orders;
    }

    /** Deletes every order of the app. */
    public void deleteAppId(String appId) {
        // Rows are deleted in SQL without clearing the session's cached entity objects for them.
        DatabaseManager.getInstance(context).getOrderDao().queryBuilder().where(OrderEntityDao.Properties.AppId.eq(appId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void saves(List<OrderWrapper> list) {
        // All rows are inserted in one transaction, so either every order of the list is saved or
        // none is.
        DatabaseManager.getInstance(context).getOrderDao().insertInTx(new OrderConverter().WrappersConvertEntitys(list));
    }
}
