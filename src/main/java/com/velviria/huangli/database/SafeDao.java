/*
 * Wraps a greenDAO AbstractDao so that write operations do not throw to the caller. Each insert,
 * update and delete call runs inside try/catch. When LogUtil.Debug is set the stack trace is
 * printed; otherwise the failure is dropped. The two single-entity insert methods report failure
 * by returning -1, while the void methods give no sign. Reads and query building pass straight to
 * the DAO, so their exceptions do reach the caller.
 */
package com.velviria.huangli.database;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

import oms.mmc.util.LogUtil;

public abstract class SafeDao<T, K> {
    /**
     * Set once by the constructor; CollectHelper and DyCacheHelper pass in the DAO from their own
     * session.
     */
    private AbstractDao<T, K> dao;

    protected SafeDao(AbstractDao<T, K> dao) {
        this.dao = dao;
    }

    public QueryBuilder<T> getQueryBuilder() {
        return dao.queryBuilder();
    }

    public long insert(T entity) {
        try {
            // On success this is the new row id. Ids generated by AUTOINCREMENT are positive, so
            // -1 marks failure.
            return dao.insert(entity);
        } catch (Exception e) {
            if (LogUtil.Debug) {
                e.printStackTrace();
            }
            return -1;
        }
    }

    public long insertOrReplace(T entity) {
        try {
            return dao.insertOrReplace(entity);
        } catch (Exception e) {
            if (LogUtil.Debug) {
                e.printStackTrace();
            }
            return -1;
        }
    }

    /**
     * A failure anywhere in the batch is swallowed here, so the caller cannot tell from this call
     * whether the entities were written.
     */
    public void insertInTx(Iterable<T> entities) {
        try {
            dao.insertInTx(entities);
        } catch (Exception e) {
            if (LogUtil.Debug) {
                e.printStackTrace();
            }
        }
    }

    public void insertOrReplaceInTx(Iterable<T> entities) {
        try {
            dao.insertOrReplaceInTx(entities);
        } catch (Exception e) {
            if (LogUtil.Debug) {
                e.printStackTrace();
            }
        }
    }

    public void deleteAll() {
        try {
            dao.deleteAll();
        } catch (Exception e) {
            if (LogUtil.Debug) {
                e.printStackTrace();
            }
        }
    }

    public void delete(T entity) {
        try {
            dao.delete(entity);
        } catch (Exception e) {
            if (LogUtil.Debug) {
                e.printStackTrace();
            }
        }
    }

    public void deleteInTx(Iterable<T> entities) {
        try {
            dao.deleteInTx(entities);
        } catch (Exception e) {
            if (LogUtil.Debug) {
                e.printStackTrace();
            }
        }
    }

    public void deleteByKey(K key) {
        try {
            dao.deleteByKey(key);
        } catch (Exception e) {
            if (LogUtil.Debug) {
                e.printStackTrace();
            }
        }
    }

    public void update(T entity) {
        try {
            dao.update(entity);
        } catch (Exception e) {
            if (LogUtil.Debug) {
                e.printStackTrace();
            }
        }
    }

    public void updateInTx(Iterable<T> entities) {
        try {
            dao.updateInTx(entities);
        } catch (Exception e) {
            if (LogUtil.Debug) {
                e.printStackTrace();
            }
        }
    }

    public T queryById(K key) {
        return dao.load(key);
    }

    public List<T> queryAll() {
        return dao.loadAll();
    }

    /**
     * Runs the given builder; normally it comes from getQueryBuilder, so it targets this DAO's
     * table.
     */
    public List<T> query(QueryBuilder<T> queryBuilder) {
        return queryBuilder.list();
    }
}
