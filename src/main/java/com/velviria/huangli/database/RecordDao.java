/*
 * Maps RecordBean objects to the record table through the greenDAO AbstractDao hooks, including
 * nullable and boolean columns. bindValues fills a statement for insert or update, readKey and the
 * readEntity methods read a cursor row back, and updateKeyAfterInsert stores the generated id.
 * Property ordinal n is cursor column offset+n and statement parameter n+1. Booleans are stored as
 * INTEGER 1 or 0; the Long and Boolean fields may be NULL, while the primitive ones may not.
 */
package com.velviria.huangli.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.velviria.huangli.bean.RecordBean;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class RecordDao extends AbstractDao<RecordBean, Long> {

    public static final String TABLENAME = "record";

    /**
     * Properties of entity RecordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_ID");
        public final static Property Rid = new Property(1, int.class, "rid", false, "RID");
        public final static Property Rtype = new Property(2, String.class, "rtype", false, "RTYPE");
        public final static Property Rstart = new Property(3, long.class, "rstart", false, "RSTART");
        public final static Property Rend = new Property(4, long.class, "rend", false, "REND");
        /**
         * Rparto, Rpartt and Iscollect are the only non-key columns created without NOT NULL, and
         * their boxed types let each be stored and read as null.
         */
        public final static Property Rparto = new Property(5, Long.class, "rparto", false, "RPARTO");
        public final static Property Rpartt = new Property(6, Long.class, "rpartt", false, "RPARTT");
        /**
         * Usebazi and Isyi are primitive booleans, so they are always written as 1 or 0.
         */
        public final static Property Usebazi = new Property(7, boolean.class, "usebazi", false, "USEBAZI");
        public final static Property Isyi = new Property(8, boolean.class, "isyi", false, "ISYI");
        public final static Property Iscollect = new Property(9, Boolean.class, "iscollect", false, "ISCOLLECT");
    }


    public RecordDao(DaoConfig config) {
        super(config);
    }

    public RecordDao(DaoConfig config, ZeriDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // SQLite has no boolean type, so boolean columns are declared INTEGER. The code writes 1
        // or 0 and reads any nonzero value as true.
        db.execSQL("CREATE TABLE " + constraint + "'record' (" + //
                "'_ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "'RID' INTEGER NOT NULL ," + // 1: rid
                "'RTYPE' TEXT NOT NULL ," + // 2: rtype
                "'RSTART' INTEGER NOT NULL ," + // 3: rstart
                "'REND' INTEGER NOT NULL ," + // 4: rend
                "'RPARTO' INTEGER," + // 5: rparto
                "'RPARTT' INTEGER," + // 6: rpartt
                "'USEBAZI' INTEGER NOT NULL ," + // 7: usebazi
                "'ISYI' INTEGER NOT NULL ," + // 8: isyi
                "'ISCOLLECT' INTEGER);"); // 9: iscollect
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'record'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, RecordBean entity) {
        // Clearing matters here beyond the id: rparto, rpartt and iscollect are skipped when null,
        // and without clearing they would keep the values bound for the previous entity.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getRid());
        // bindString throws on null, so rtype must be set before an insert; otherwise
        // SafeDao.insert returns -1.
        stmt.bindString(3, entity.getRtype());
        stmt.bindLong(4, entity.getRstart());
        stmt.bindLong(5, entity.getRend());

        Long rparto = entity.getRparto();
        // Leaving parameter 6 unbound stores NULL, which readEntity turns back into a null Long.
        if (rparto != null) {
            stmt.bindLong(6, rparto);
        }

        Long rpartt = entity.getRpartt();
        if (rpartt != null) {
            stmt.bindLong(7, rpartt);
        }
        // true binds 1 and false binds 0; the readEntity methods turn them back with getShort(...)
        // != 0.
        stmt.bindLong(8, entity.getUsebazi() ? 1L : 0L);
        stmt.bindLong(9, entity.getIsyi() ? 1L : 0L);

        Boolean iscollect = entity.getIscollect();
        if (iscollect != null) {
            // A null iscollect stays NULL rather than becoming false, so three states survive a
            // round trip: true as 1, false as 0, and unset as NULL.
            stmt.bindLong(10, iscollect ? 1L : 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public RecordBean readEntity(Cursor cursor, int offset) {
        // Nullable columns are tested with isNull first, because getLong and getShort give 0 for
        // NULL. Without the test, a missing rparto would become 0 and a missing iscollect would
        // become false.
        RecordBean entity = new RecordBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.getInt(offset + 1), // rid
                cursor.getString(offset + 2), // rtype
                cursor.getLong(offset + 3), // rstart
                cursor.getLong(offset + 4), // rend
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // rparto
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // rpartt
                cursor.getShort(offset + 7) != 0, // usebazi
                cursor.getShort(offset + 8) != 0, // isyi
                cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0 // iscollect
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, RecordBean entity, int offset) {
        // Applies the same reads as the constructor form to an existing object, so keep both in
        // step when columns change.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRid(cursor.getInt(offset + 1));
        entity.setRtype(cursor.getString(offset + 2));
        entity.setRstart(cursor.getLong(offset + 3));
        entity.setRend(cursor.getLong(offset + 4));
        entity.setRparto(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setRpartt(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setUsebazi(cursor.getShort(offset + 7) != 0);
        entity.setIsyi(cursor.getShort(offset + 8) != 0);
        entity.setIscollect(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(RecordBean entity, long rowId) {
        // The rowid equals _ID because _ID is an INTEGER PRIMARY KEY, so the entity now matches
        // its row.
        entity.set_id(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(RecordBean entity) {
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
