/*
 * Opens the greenDAO session of the dycache database, which holds the one DyCacheDao that reads
 * and writes CacheBean rows.
 */
package com.velviria.huangli.util;

import android.database.sqlite.SQLiteDatabase;

import com.velviria.huangli.bean.CacheBean;
import com.velviria.huangli.database.DyCacheDao;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * dycache 库的会话
 */
public class DaoSession extends AbstractDaoSession {
    private final DaoConfig dyCacheDaoConfig;
    private final DyCacheDao dyCacheDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The map must hold a config for DyCacheDao. Cloning it keeps this session's identity
        // scope off the shared config in the map.
        dyCacheDaoConfig = daoConfigMap.get(DyCacheDao.class).clone();
        dyCacheDaoConfig.initIdentityScope(type);
        dyCacheDao = new DyCacheDao(dyCacheDaoConfig, this);
        // Registration lets the session's generic calls on a CacheBean reach this DAO.
        registerDao(CacheBean.class, dyCacheDao);
    }

    public DyCacheDao getDyCacheDao() {
        return dyCacheDao;
    }
}
