package com.velviria.huangli.util;

import android.database.sqlite.SQLiteDatabase;

import com.velviria.huangli.database.DyCacheDao;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * The schema version.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // Every DAO created here must also be dropped below and registered in the constructor.
        DyCacheDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        DyCacheDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Registration gives each session the DyCacheDao config; an unregistered DAO is missing
        // from sessions.
        registerDaoClass(DyCacheDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default session uses Session scope, so entities are cached per session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
