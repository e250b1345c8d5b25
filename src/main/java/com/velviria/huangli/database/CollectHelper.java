/*
 * Keeps one shared CollectHelper per process for reading and writing collect rows in zeri.db, and
 * adds a lookup by date and yi to the SafeDao wrappers. getHelper must be called first: it opens
 * the database, builds a ZeriDaoMaster and a session, and keeps that session's CollectDao.
 */
package com.velviria.huangli.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.velviria.huangli.bean.CollectBean;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class CollectHelper extends SafeDao<CollectBean, Long> {
    private static CollectHelper instance;
    /**
     * An empty array used only as the monitor for the synchronized block in getHelper.
     */
    private static final int[] lock = new int[]{};

    private CollectHelper(CollectDao dao) {
        super(dao);
    }

    public static CollectHelper getHelper(Context context) {
        // Checked twice, so the lock is only taken until the instance exists, and a thread that
        // waited on the lock does not open a second connection.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    SQLiteDatabase db = new ZeriDaoMaster.DatabaseOpenHelper(context, "zeri.db", null) {
                        @Override
                        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                        }
                    }.getWritableDatabase();
                    ZeriDaoMaster m = new ZeriDaoMaster(db);
                    ZeriDaoSession session = m.newSession();
                    CollectDao dao = session.getCollectDao();
                    instance = new CollectHelper(dao);
                }
            }
        }
        return instance;
    }

    public List<CollectBean> getCollectBeans(CollectBean mCurrentBean) {
        // Chained where calls are combined with AND, so only rows matching all four fields are
        // returned.
        QueryBuilder<CollectBean> where = getQueryBuilder().where(CollectDao.Properties.Year.eq(mCurrentBean.getYear()))
                .where(CollectDao.Properties.Month.eq(mCurrentBean.getMonth()))
                .where(CollectDao.Properties.Day.eq(mCurrentBean.getDay()))
                .where(CollectDao.Properties.Yi.eq(mCurrentBean.getYi()));
        return query(where);
    }
}
