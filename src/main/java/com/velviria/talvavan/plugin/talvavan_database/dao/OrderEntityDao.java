/*
 * Maps OrderEntity objects to rows of MMC_ORDER_TABLE and back for greenDAO. createTable lays down
 * the columns in the same order as the ordinals in Properties, bindValues writes an entity's
 * fields into a statement in that order, and readEntity reads a cursor row back by the same
 * offsets, so the three must change together. The row id is the key: it is null on a new entity,
 * SQLite assigns it on insert, and updateKeyAfterInsert copies it back into the entity.
 */
package com.velviria.talvavan.plugin.talvavan_database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velviria.talvavan.plugin.talvavan_database.entity.OrderEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MMC_ORDER_TABLE": one row per bought service (an order of several services
 * stands in several rows under the same order id).
 */
public class OrderEntityDao extends AbstractDao<OrderEntity, Long> {

    public static final String TABLENAME = "MMC_ORDER_TABLE";

    /**
     * Column descriptors used in queries, as in Properties.AppId.eq(appId). The first number is
     * the column's place, matching createTable, bindValues and readEntity, and the last string is
     * the column name.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OrderId = new Property(1, String.class, "orderId", false, "MMC_ORDERID");
        public final static Property ContactId = new Property(2, String.class, "contactId", false, "MMC_CONTACTID");
        public final static Property Title = new Property(3, String.class, "title", false, "MMC_TITLE");
        public final static Property Content = new Property(4, String.class, "content", false, "MMC_CONTENT");
        public final static Property Service = new Property(5, String.class, "service", false, "MMC_SERVICE");
        public final static Property ExtendInfo = new Property(6, String.class, "extendInfo", false, "MMC_EXTEND_INFO");
        public final static Property CreateDate = new Property(7, Long.class, "createDate", false, "MMC_CREATE_DATE");
        public final static Property PurchaseDate = new Property(8, Long.class, "purchaseDate", false, "MMC_PURCHASE_DATE");
        public final static Property AppId = new Property(9, String.class, "appId", false, "MMC_APPID");
        public final static Property Extra = new Property(10, String.class, "extra", false, "MMC_EXTRA");
    }

    public OrderEntityDao(DaoConfig config) {
        super(config);
    }

    public OrderEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * DatabaseManager's onCreate runs this with ifNotExists true, so a table that already exists
     * is left as it is.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MMC_ORDER_TABLE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"MMC_ORDERID\" TEXT," +
                "\"MMC_CONTACTID\" TEXT," +
                "\"MMC_TITLE\" TEXT," +
                "\"MMC_CONTENT\" TEXT," +
                "\"MMC_SERVICE\" TEXT," +
                "\"MMC_EXTEND_INFO\" TEXT," +
                "\"MMC_CREATE_DATE\" INTEGER," +
                "\"MMC_PURCHASE_DATE\" INTEGER," +
                "\"MMC_APPID\" TEXT," +
                "\"MMC_EXTRA\" TEXT);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderEntity entity) {
        // Clearing first makes each field that is null below go in as NULL, instead of keeping a
        // value bound for an earlier entity on a reused statement.
        stmt.clearBindings();
        // Array order is column order: index 0 is _id, index 7 is createDate and index 10 is
        // extra.
        Object[] values = {entity.getId(), entity.getOrderId(), entity.getContactId(), entity.getTitle(),
                entity.getContent(), entity.getService(), entity.getExtendInfo(), entity.getCreateDate(),
                entity.getPurchaseDate(), entity.getAppId(), entity.getExtra()};
        // SQLite bind positions start at 1, so values[i] goes to position i + 1. For a new entity
        // with a null id and orderId "A", position 1 stays NULL so that AUTOINCREMENT picks the
        // id, and position 2 gets "A". Every field is a Long or a String, so these two branches
        // cover them all.
        for (int i = 0; i < values.length; i++) {
            if (values[i] instanceof Long) {
                stmt.bindLong(i + 1, (Long) values[i]);
            } else if (values[i] != null) {
                stmt.bindString(i + 1, (String) values[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderEntity entity) {
        // Wraps the plain Android statement so that both binding paths share one body.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final Long updateKeyAfterInsert(OrderEntity entity, long rowId) {
        // The row id that SQLite gave the new row becomes the entity's id, so a later update or
        // delete of the same object finds its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OrderEntity entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(OrderEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public OrderEntity readEntity(Cursor cursor, int offset) {
        OrderEntity entity = new OrderEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OrderEntity entity, int offset) {
        // Only the Long columns test isNull, because Cursor.getLong gives 0 for a NULL column
        // while getString gives null. Without the test, a missing date would read as 0.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setOrderId(cursor.getString(offset + 1));
        entity.setContactId(cursor.getString(offset + 2));
        entity.setTitle(cursor.getString(offset + 3));
        entity.setContent(cursor.getString(offset + 4));
        entity.setService(cursor.getString(offset + 5));
        entity.setExtendInfo(cursor.getString(offset + 6));
        entity.setCreateDate(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setPurchaseDate(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setAppId(cursor.getString(offset + 9));
        entity.setExtra(cursor.getString(offset + 10));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }
}
