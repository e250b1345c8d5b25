/*
 * Maps CollectBean objects to rows of the SQLite table collect through the greenDAO AbstractDao
 * hooks. createTable and dropTable manage the schema. bindValues fills insert and update
 * statements from an entity, and the two readEntity methods rebuild entities from a cursor row.
 * Properties, the CREATE statement, the bind indexes and the cursor offsets all share one column
 * order: property ordinal n is cursor column offset+n and statement parameter n+1. After an
 * insert, updateKeyAfterInsert writes the generated id back into the entity, so later update and
 * delete calls can find the row by key.
 */
package com.velviria.huangli.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.velviria.huangli.bean.CollectBean;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class CollectDao extends AbstractDao<CollectBean, Long> {

    /**
     * createTable and dropTable write 'collect' literally in their SQL, so renaming the table
     * means changing those strings as well as this constant.
     */
    public static final String TABLENAME = "collect";

    /**
     * Properties of entity CollectBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only _id carries the primary-key flag. Its Long type lets it be null before the row
         * exists, and a null _id is what leaves parameter 1 unbound in bindValues.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_ID");
        public final static Property Jiazi = new Property(1, String.class, "jiazi", false, "JIAZI");
        public final static Property Yi = new Property(2, String.class, "yi", false, "YI");
        public final static Property Year = new Property(3, String.class, "year", false, "YEAR");
        public final static Property Month = new Property(4, String.class, "month", false, "MONTH");
        public final static Property Day = new Property(5, String.class, "day", false, "DAY");
        public final static Property Week = new Property(6, String.class, "week", false, "WEEK");
        public final static Property Lunar = new Property(7, String.class, "lunar", false, "LUNAR");
        public final static Property Solar = new Property(8, String.class, "solar", false, "SOLAR");
        public final static Property Xingshen = new Property(9, String.class, "xingshen", false, "XINGSHEN");
        public final static Property Jianchu = new Property(10, String.class, "jianchu", false, "JIANCHU");
        public final static Property Xingxiu = new Property(11, String.class, "xingxiu", false, "XINGXIU");
        public final static Property Ext = new Property(12, String.class, "ext", false, "EXT");
        public final static Property Ziritype = new Property(13, String.class, "ziritype", false, "ZIRITYPE");
        /**
         * Tadd is a primitive long, so it can never be null and is always bound. The other non-key
         * fields are Strings mapped to TEXT NOT NULL columns.
         */
        public final static Property Tadd = new Property(14, long.class, "tadd", false, "TADD");
    }


    public CollectDao(DaoConfig config) {
        super(config);
    }

    /**
     * Used when a ZeriDaoSession creates this DAO, so the base class knows the session it belongs
     * to.
     */
    public CollectDao(DaoConfig config, ZeriDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, running this on a file that already has the table does nothing
        // instead of failing. ZeriDaoMaster's helper passes false because SQLiteOpenHelper calls
        // onCreate only for a new file.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'collect' (" + //
                "'_ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "'JIAZI' TEXT NOT NULL ," + // 1: jiazi
                "'YI' TEXT NOT NULL ," + // 2: yi
                "'YEAR' TEXT NOT NULL ," + // 3: year
                "'MONTH' TEXT NOT NULL ," + // 4: month
                "'DAY' TEXT NOT NULL ," + // 5: day
                "'WEEK' TEXT NOT NULL ," + // 6: week
                "'LUNAR' TEXT NOT NULL ," + // 7: lunar
                "'SOLAR' TEXT NOT NULL ," + // 8: solar
                "'XINGSHEN' TEXT NOT NULL ," + // 9: xingshen
                "'JIANCHU' TEXT NOT NULL ," + // 10: jianchu
                "'XINGXIU' TEXT NOT NULL ," + // 11: xingxiu
                "'EXT' TEXT NOT NULL ," + // 12: ext
                "'ZIRITYPE' TEXT NOT NULL ," + // 13: ziritype
                "'TADD' INTEGER NOT NULL );"); // 14: tadd
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'collect'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, CollectBean entity) {
        // greenDAO reuses the compiled statement. Without clearing, an entity with a null _id
        // would be inserted with the previous entity's id still bound.
        stmt.clearBindings();

        Long _id = entity.get_id();
        // A null _id leaves parameter 1 as NULL, so SQLite assigns a new AUTOINCREMENT id. A set
        // _id makes the statement use exactly that id.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        // Android's bindString throws IllegalArgumentException for a null value, so every string
        // getter here must return non-null. SafeDao.insert turns that failure into -1.
        stmt.bindString(2, entity.getJiazi());
        stmt.bindString(3, entity.getYi());
        stmt.bindString(4, entity.getYear());
        stmt.bindString(5, entity.getMonth());
        stmt.bindString(6, entity.getDay());
        stmt.bindString(7, entity.getWeek());
        stmt.bindString(8, entity.getLunar());
        stmt.bindString(9, entity.getSolar());
        stmt.bindString(10, entity.getXingshen());
        stmt.bindString(11, entity.getJianchu());
        stmt.bindString(12, entity.getXingxiu());
        stmt.bindString(13, entity.getExt());
        stmt.bindString(14, entity.getZiritype());
        // Parameter indexes are one above the property ordinals: tadd has ordinal 14 and binds at
        // 15.
        stmt.bindLong(15, entity.getTadd());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's slice of the row. For example, offset 15
        // reads the _id of a second collect row placed after a first one in the same cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public CollectBean readEntity(Cursor cursor, int offset) {
        // Only _id is checked with isNull, because it is the only column that may hold NULL. The
        // rest are read directly in ordinal order.
        CollectBean entity = new CollectBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.getString(offset + 1), // jiazi
                cursor.getString(offset + 2), // yi
                cursor.getString(offset + 3), // year
                cursor.getString(offset + 4), // month
                cursor.getString(offset + 5), // day
                cursor.getString(offset + 6), // week
                cursor.getString(offset + 7), // lunar
                cursor.getString(offset + 8), // solar
                cursor.getString(offset + 9), // xingshen
                cursor.getString(offset + 10), // jianchu
                cursor.getString(offset + 11), // xingxiu
                cursor.getString(offset + 12), // ext
                cursor.getString(offset + 13), // ziritype
                cursor.getLong(offset + 14) // tadd
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, CollectBean entity, int offset) {
        // Refills an existing object in place using the same offsets as the constructor form, so
        // both methods must change together when a column is added.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJiazi(cursor.getString(offset + 1));
        entity.setYi(cursor.getString(offset + 2));
        entity.setYear(cursor.getString(offset + 3));
        entity.setMonth(cursor.getString(offset + 4));
        entity.setDay(cursor.getString(offset + 5));
        entity.setWeek(cursor.getString(offset + 6));
        entity.setLunar(cursor.getString(offset + 7));
        entity.setSolar(cursor.getString(offset + 8));
        entity.setXingshen(cursor.getString(offset + 9));
        entity.setJianchu(cursor.getString(offset + 10));
        entity.setXingxiu(cursor.getString(offset + 11));
        entity.setExt(cursor.getString(offset + 12));
        entity.setZiritype(cursor.getString(offset + 13));
        entity.setTadd(cursor.getLong(offset + 14));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(CollectBean entity, long rowId) {
        // rowId equals _ID because an INTEGER PRIMARY KEY column is SQLite's rowid. Storing it
        // lets later update and delete calls address this row.
        entity.set_id(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(CollectBean entity) {
        // Returns null both for a null entity and for an entity not yet inserted, and both cases
        // mean there is no key.
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets update and updateInTx be used on this entity type.
        return true;
    }

}
