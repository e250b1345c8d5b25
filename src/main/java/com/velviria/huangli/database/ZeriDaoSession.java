/*
 * Holds one RecordDao and one CollectDao for a single database. Each DAO gets its own clone of the
 * shared DaoConfig from the map, with an identity scope of the requested type. Registering each
 * DAO under its entity class lets the base session's generic entity calls reach the right DAO for
 * RecordBean and CollectBean.
 */
package com.velviria.huangli.database;

import android.database.sqlite.SQLiteDatabase;

import com.velviria.huangli.bean.CollectBean;
import com.velviria.huangli.bean.RecordBean;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * 择日库（查询记录与收藏）的会话
 */
public class ZeriDaoSession extends AbstractDaoSession {
    private final RecordDao recordDao;
    private final CollectDao collectDao;

    public ZeriDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps initIdentityScope from changing the shared config in the map. The map must
        // contain an entry for RecordDao, or the clone call fails on null.
        DaoConfig recordDaoConfig = daoConfigMap.get(RecordDao.class).clone();
        recordDaoConfig.initIdentityScope(type);
        recordDao = new RecordDao(recordDaoConfig, this);
        DaoConfig collectDaoConfig = daoConfigMap.get(CollectDao.class).clone();
        collectDaoConfig.initIdentityScope(type);
        collectDao = new CollectDao(collectDaoConfig, this);
        registerDao(RecordBean.class, recordDao);
        registerDao(CollectBean.class, collectDao);
    }

    public RecordDao getRecordDao() {
        return recordDao;
    }

    public CollectDao getCollectDao() {
        return collectDao;
    }
}
