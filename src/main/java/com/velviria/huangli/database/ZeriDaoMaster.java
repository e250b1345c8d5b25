/*
 * Defines the schema of the record and collect tables and hands out sessions that give access to
 * RecordDao and CollectDao. The constructor registers both DAO classes, which fills daoConfigMap,
 * and every new ZeriDaoSession receives that map. DatabaseOpenHelper creates both tables when a
 * new file is made.
 */
package com.velviria.huangli.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class ZeriDaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper as the database version; raising it sends existing files through
     * the subclass's onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        RecordDao.createTable(db, ifNotExists);
        CollectDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        RecordDao.dropTable(db, ifExists);
        CollectDao.dropTable(db, ifExists);
    }
    
    /**
     * Abstract because onUpgrade is left to subclasses, as in CollectHelper and DyCacheHelper.
     */
    public static abstract class DatabaseOpenHelper extends SQLiteOpenHelper {
    
        public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createAllTables(db, false);
        }
    }

    public ZeriDaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(RecordDao.class);
        registerDaoClass(CollectDao.class);
    }

    @Override
    public ZeriDaoSession newSession() {
        // With session scope, loading the same key twice in one session returns the same entity
        // object.
        return new ZeriDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public ZeriDaoSession newSession(IdentityScopeType type) {
        return new ZeriDaoSession(db, type, daoConfigMap);
    }
    
}
