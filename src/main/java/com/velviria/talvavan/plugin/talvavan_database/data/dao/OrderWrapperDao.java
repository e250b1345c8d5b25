/*
 * Lists every order row of every app as OrderWrapper records, through the DatabaseManager this
 * object got when it was first created.
 */
package com.velviria.talvavan.plugin.talvavan_database.data.dao;

import android.content.Context;

import com.velviria.talvavan.plugin.talvavan_database.convert.OrderConverter;
import com.velviria.talvavan.plugin.talvavan_database.db.manager.DatabaseManager;
import com.velviria.talvavan.plugin.talvavan_database.entity.OrderEntity;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.OrderWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The orders of the order store, of every app.
 */
public class OrderWrapperDao {

    private static OrderWrapperDao instance;

    private final DatabaseManager manager;

    private OrderWrapperDao(Context context) {
        // The manager is taken once. Later getInstance calls return this same object, whatever
        // context they pass.
        manager = DatabaseManager.getInstance(context);
    }

    public static synchronized OrderWrapperDao getInstance(Context context) {
        if (instance == null) {
            instance = new OrderWrapperDao(context);
        }
        return instance;
    }

    public List<OrderWrapper> loadAll() {
        OrderConverter converter = new OrderConverter();
        List<OrderWrapper> orders = new ArrayList<>();
        // loadAll reads the whole table with no filter. Each row is converted in table order, and
        // an empty table gives an empty list.
        for (OrderEntity entity : manager.getOrderDao().loadAll()) {
            orders.add(converter.EntityConvertWrapper(entity));
        }
        return orders;
    }
}
