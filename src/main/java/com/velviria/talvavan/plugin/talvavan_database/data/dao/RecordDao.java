/*
 * Empties the order table through the current DatabaseManager, and replaces itself when that
 * manager changes.
 */
package com.velviria.talvavan.plugin.talvavan_database.data.dao;

import android.content.Context;

import com.velviria.talvavan.plugin.talvavan_database.db.manager.DatabaseManager;

/**
 * The order records of the contact store (what was bought, for whom); cleared with the persons at logout.
 */
public class RecordDao {

    private static RecordDao instance;

    private final DatabaseManager manager;

    private RecordDao(DatabaseManager manager) {
        this.manager = manager;
    }

    public static synchronized RecordDao getInstance(Context context) {
        DatabaseManager manager = DatabaseManager.getInstance(context);
        if (instance == null || instance.manager != manager) {
            instance = new RecordDao(manager);
        }
        return instance;
    }

    public void deleteAll() {
        // Removes every order row of every app, not only those of one app as OrderDao.deleteAppId
        // does.
        manager.getOrderDao().deleteAll();
    }
}
