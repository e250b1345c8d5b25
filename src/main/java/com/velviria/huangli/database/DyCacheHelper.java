/*
 * Keeps one shared DyCacheHelper that gives SafeDao access to the dycache table in its own file,
 * dycache.db. getIntance opens the file on the first call, builds a DaoMaster session on it and
 * keeps that session's DyCacheDao. Every later call returns the same object.
 */
package com.velviria.huangli.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.velviria.huangli.bean.CacheBean;
import com.velviria.huangli.util.DaoMaster;
import com.velviria.huangli.util.DaoSession;

public class DyCacheHelper extends SafeDao<CacheBean, Long> {
    private static DyCacheHelper instance;
    private static final int[] lock = new int[]{};

    protected DyCacheHelper(DyCacheDao dao) {
        super(dao);
    }

    public static DyCacheHelper getIntance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    // The helper keeps the application context for the life of the process, so an
                    // Activity passed in is not stored.
                    Context ctx = context.getApplicationContext();
                    // onUpgrade is empty, so a schema version change leaves existing tables as
                    // they are. The file holds the dycache table of DaoMaster.
                    SQLiteDatabase db = new ZeriDaoMaster.DatabaseOpenHelper(ctx, "dycache.db", null) {

                        @Override
                        public void onCreate(SQLiteDatabase db) {
                            // This override replaces the base onCreate, so the record and collect
                            // tables are not created in this file.
                            DaoMaster.createAllTables(db, false);
                        }

                        @Override
                        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

                        }
                    }.getWritableDatabase();
                    DaoMaster m = new DaoMaster(db);
                    DaoSession session = m.newSession();
                    DyCacheDao dao = session.getDyCacheDao();
                    instance = new DyCacheHelper(dao);
                }
            }
        }
        return instance;
    }

}
