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
    private final DatabaseManager manager;

    private OrderDao(Context context) {
        manager = DatabaseManager.getInstance(context);
    }

    public static synchronized OrderDao getInstance(Context context) {
        if (instance == null) {
            instance = new OrderDao(context);
        }
        return instance;
    }

    public List<OrderWrapper> loadAppIdAll(String appId) {
        OrderConverter converter = new OrderConverter();
        List<OrderWrapper> orders = new ArrayList<>();
        for (OrderEntity entity : manager.getOrderDao().queryBuilder().where(OrderEntityDao.Properties.AppId.eq(appId)).list()) {
            orders.add(converter.EntityConvertWrapper(entity));
        }
        return orders;
    }

    public void saves(List<OrderWrapper> list) {
        manager.getOrderDao().insertInTx(new OrderConverter().WrappersConvertEntitys(list));
    }
}
