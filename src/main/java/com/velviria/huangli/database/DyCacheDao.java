/*
 * Maps CacheBean objects to the dycache table through the greenDAO AbstractDao hooks; each row
 * holds a string key, a string data value and a long up_time. bindValues writes an entity into a
 * statement, readKey and the readEntity methods read a cursor row back, and updateKeyAfterInsert
 * stores the generated id. Property ordinal n matches cursor column offset+n and statement
 * parameter n+1; for example, up_time has ordinal 3 and binds at 4.
 */
package com.velviria.huangli.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.velviria.huangli.bean.CacheBean;
import com.velviria.huangli.util.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class DyCacheDao extends AbstractDao<CacheBean, Long> {

    public static final String TABLENAME = "dycache";

    /**
     * Properties of entity CacheBean.
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_ID");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property Data = new Property(2, String.class, "data", false, "DATA");
        /**
         * A primitive long, so up_time is always bound and can never be read back as null.
         */
        public final static Property Up_time = new Property(3, long.class, "up_time", false, "UP_TIME");
    }


    public DyCacheDao(DaoConfig config) {
        super(config);
    }

    /**
     * This DaoSession comes from the util package, not ZeriDaoSession, so the DAO belongs to
     * DaoMaster's sessions, as DyCacheHelper uses it.
     */
    public DyCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // KEY has no UNIQUE constraint, so several rows may share one key; only _ID is unique.
        db.execSQL("CREATE TABLE " + constraint + "'dycache' (" + //
                "'_ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "'KEY' TEXT NOT NULL ," + // 1: key
                "'DATA' TEXT NOT NULL ," + // 2: data
                "'UP_TIME' INTEGER NOT NULL );"); // 3: up_time
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'dycache'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, CacheBean entity) {
        // Cleared so that an id bound for a previous entity does not carry over to an entity whose
        // _id is null.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        // bindString rejects null, so a CacheBean with a null key or null data fails here before
        // reaching SQLite.
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getData());
        stmt.bindLong(4, entity.getUp_time());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's slice; offset moves past the
        // columns of any entity placed earlier in the same cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public CacheBean readEntity(Cursor cursor, int offset) {
        CacheBean entity = new CacheBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.getString(offset + 1), // key
                cursor.getString(offset + 2), // data
                cursor.getLong(offset + 3) // up_time
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, CacheBean entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
        entity.setData(cursor.getString(offset + 2));
        entity.setUp_time(cursor.getLong(offset + 3));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(CacheBean entity, long rowId) {
        // Copies the new rowid, which equals _ID, into the entity so it can later be updated or
        // deleted by key.
        entity.set_id(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(CacheBean entity) {
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
