/*
 * Opens the SQLite file once per application context, keeps a greenDAO session over it and hands
 * out the contact and order DAOs. The order methods query by app id or contact id and convert rows
 * to OrderWrapper records through one private helper. OrderDao, PersonDao and RecordDao reach the
 * database only through getInstance here, so a new instance moves all three to the new session.
 */
package com.velviria.talvavan.plugin.talvavan_database.db.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velviria.talvavan.plugin.talvavan_database.convert.OrderConverter;
import com.velviria.talvavan.plugin.talvavan_database.dao.ContactEntityDao;
import com.velviria.talvavan.plugin.talvavan_database.dao.DaoSession;
import com.velviria.talvavan.plugin.talvavan_database.dao.OrderEntityDao;
import com.velviria.talvavan.plugin.talvavan_database.entity.OrderEntity;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.OrderWrapper;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.StandardDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's contact and order database (SQLite through greenDAO): opens it once and answers the
 * order questions the pay and record code asks (orders of one app, replace one app's orders).
 */
public class DatabaseManager {

    private static final String DB_NAME = "talvavan_database.db";
    private static DatabaseManager instance;

    private final Context context;
    private final DaoSession session;

    private DatabaseManager(Context context) {
        this.context = context.getApplicationContext();
        // Database version 1. onCreate runs when the file is first created and makes both tables.
        SQLiteOpenHelper helper = new SQLiteOpenHelper(this.context, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                StandardDatabase database = new StandardDatabase(db);
                ContactEntityDao.createTable(database, true);
                OrderEntityDao.createTable(database, true);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // getWritableDatabase opens or creates the file here and runs onCreate on first use, so
        // construction does disk work on the calling thread.
        session = new DaoSession(new StandardDatabase(helper.getWritableDatabase()));
    }

    public static synchronized DatabaseManager getInstance(Context context) {
        // One database per application (a new application gets its own); callers without a context get the one open.
        if (instance != null && context == null) {
            return instance;
        }
        // A different application context builds a fresh manager and session on a new helper.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DatabaseManager(context);
        }
        return instance;
    }

    public ContactEntityDao getContactDao() {
        return session.getContactEntityDao();
    }

    public AbstractDao<OrderEntity, Long> getOrderDao() {
        return session.getOrderEntityDao();
    }

    public boolean isListNoEmpty(List<?> list) {
        // True only for a non-null list with at least one element.
        return list != null && !list.isEmpty();
    }

    /** The orders saved for one app ("fengshui", "bazi"). */
    public List<OrderWrapper> loadAppIdAll(String appId) {
        return toWrappers(getOrderDao().queryBuilder().where(OrderEntityDao.Properties.AppId.eq(appId)).list());
    }

    /** The orders bought for one person. */
    public List<OrderWrapper> loadContactOrders(String contactId) {
        // Matches rows by contactId alone, so a person's orders under different app ids all come
        // back.
        return toWrappers(getOrderDao().queryBuilder().where(OrderEntityDao.Properties.ContactId.eq(contactId)).list());
    }

    public void deleteAppId(String appId) {
        // Deletes in SQL without detaching cached entities from the session.
        getOrderDao().queryBuilder().where(OrderEntityDao.Properties.AppId.eq(appId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void saves(List<OrderWrapper> orders) {
        // The whole list goes in within one transaction.
        getOrderDao().insertInTx(new OrderConverter().WrappersConvertEntitys(orders));
    }

    private List<OrderWrapper> toWrappers(List<OrderEntity> entities) {
        OrderConverter converter = new OrderConverter();
        List<OrderWrapper> orders = new ArrayList<>();
        // Keeps the query's row order.
        for (OrderEntity entity : entities) {
            orders.add(converter.EntityConvertWrapper(entity));
        }
        return orders;
    }
}
