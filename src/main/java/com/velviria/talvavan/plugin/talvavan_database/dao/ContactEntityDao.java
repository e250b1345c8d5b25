/*
 * Maps contact entities to rows of the twelve-column MMC_CONTACT_TABLE and back, on top of
 * greenDAO's AbstractDao with a Long key. Each column has one index that is shared by the CREATE
 * TABLE order, by the bind parameter number minus one, and by the cursor offset used in
 * readEntity, so adding or reordering a column means changing all three together. On insert,
 * bindValues fills a statement from the entity and updateKeyAfterInsert writes the new row id
 * back. On load, readEntity builds or refills an entity from a cursor row, and readKey pulls just
 * the id.
 */
package com.velviria.talvavan.plugin.talvavan_database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velviria.talvavan.plugin.talvavan_database.entity.ContactEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MMC_CONTACT_TABLE".
 */
public class ContactEntityDao extends AbstractDao<ContactEntity, Long> {

    /**
     * createTable and dropTable repeat this name as a literal instead of using the constant, so a
     * rename has to change all three.
     */
    public static final String TABLENAME = "MMC_CONTACT_TABLE";

    /**
     * Properties of entity ContactEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column index used everywhere below, and Id is the
         * only primary-key property, stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ContactId = new Property(1, String.class, "contactId", false, "MMC_CONTACTID");
        public final static Property Name = new Property(2, String.class, "name", false, "MMC_NAME");
        public final static Property Gender = new Property(3, Integer.class, "gender", false, "MMC_GENDER");
        public final static Property CalendarType = new Property(4, String.class, "calendarType", false, "MMC_CALENDAR_TYPE");
        public final static Property Birthday = new Property(5, String.class, "birthday", false, "MMC_BIRTHDAY");
        public final static Property UmixTime = new Property(6, Long.class, "umixTime", false, "MMC_UNIX_TIME");
        public final static Property DefaultHour = new Property(7, String.class, "defaultHour", false, "MMC_DEFAULT_HOUR");
        public final static Property TimeZone = new Property(8, Integer.class, "timeZone", false, "MMC_TIME_ZONE");
        /**
         * Held as Boolean in Java but stored in an INTEGER column as 1 or 0.
         */
        public final static Property IsExample = new Property(9, Boolean.class, "isExample", false, "MMC_EXAMPLE");
        public final static Property AppId = new Property(10, String.class, "appId", false, "MMC_APPID");
        public final static Property Extra = new Property(11, String.class, "extra", false, "MMC_EXTRA");
    }


    public ContactEntityDao(DaoConfig config) {
        super(config);
    }

    public ContactEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the concatenation valid; true gives CREATE TABLE IF NOT EXISTS
        // "MMC_CONTACT_TABLE" (...
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // MMC_CONTACTID is NOT NULL UNIQUE, so the database refuses a row with a null or repeated
        // contactId unless the insert names another conflict action.
        db.execSQL("CREATE TABLE " + constraint + "\"MMC_CONTACT_TABLE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MMC_CONTACTID\" TEXT NOT NULL UNIQUE ," + // 1: contactId
                "\"MMC_NAME\" TEXT," + // 2: name
                "\"MMC_GENDER\" INTEGER," + // 3: gender
                "\"MMC_CALENDAR_TYPE\" TEXT," + // 4: calendarType
                "\"MMC_BIRTHDAY\" TEXT," + // 5: birthday
                "\"MMC_UNIX_TIME\" INTEGER," + // 6: umixTime
                "\"MMC_DEFAULT_HOUR\" TEXT," + // 7: defaultHour
                "\"MMC_TIME_ZONE\" INTEGER," + // 8: timeZone
                "\"MMC_EXAMPLE\" INTEGER," + // 9: isExample
                "\"MMC_APPID\" TEXT," + // 10: appId
                "\"MMC_EXTRA\" TEXT);"); // 11: extra
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Same pattern as createTable: true inserts "IF EXISTS " so dropping a missing table does
        // not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MMC_CONTACT_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactEntity entity) {
        // Bindings are cleared first because each null field below is skipped rather than bound,
        // and a cleared parameter is NULL instead of a value left from an earlier entity.
        stmt.clearBindings();

        // Parameters are 1-based, so column i binds at i + 1; a null id stays NULL and SQLite then
        // assigns a new row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // bindString is called with no null check, matching the NOT NULL column.
        stmt.bindString(2, entity.getContactId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        Integer gender = entity.getGender();
        if (gender != null) {
            stmt.bindLong(4, gender);
        }

        String calendarType = entity.getCalendarType();
        if (calendarType != null) {
            stmt.bindString(5, calendarType);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(6, birthday);
        }

        Long umixTime = entity.getUmixTime();
        if (umixTime != null) {
            stmt.bindLong(7, umixTime);
        }

        String defaultHour = entity.getDefaultHour();
        if (defaultHour != null) {
            stmt.bindString(8, defaultHour);
        }

        Integer timeZone = entity.getTimeZone();
        if (timeZone != null) {
            stmt.bindLong(9, timeZone);
        }

        Boolean isExample = entity.getIsExample();
        if (isExample != null) {
            // For example, true binds 1L and false binds 0L.
            stmt.bindLong(10, isExample ? 1l : 0l);
        }

        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(11, appId);
        }

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(12, extra);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactEntity entity) {
        // Same binding as the DatabaseStatement overload, on Android's own statement, whose
        // bindString throws IllegalArgumentException for a null contactId; the two overloads must
        // change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getContactId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        Integer gender = entity.getGender();
        if (gender != null) {
            stmt.bindLong(4, gender);
        }

        String calendarType = entity.getCalendarType();
        if (calendarType != null) {
            stmt.bindString(5, calendarType);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(6, birthday);
        }

        Long umixTime = entity.getUmixTime();
        if (umixTime != null) {
            stmt.bindLong(7, umixTime);
        }

        String defaultHour = entity.getDefaultHour();
        if (defaultHour != null) {
            stmt.bindString(8, defaultHour);
        }

        Integer timeZone = entity.getTimeZone();
        if (timeZone != null) {
            stmt.bindLong(9, timeZone);
        }

        Boolean isExample = entity.getIsExample();
        if (isExample != null) {
            stmt.bindLong(10, isExample ? 1l : 0l);
        }

        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(11, appId);
        }

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(12, extra);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(ContactEntity entity, long rowId) {
        // The generated row id is stored on the entity so that a later update or delete finds its
        // row; the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ContactEntity entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ContactEntity entity) {
        // Unlike getKey, this dereferences entity directly, so a null entity throws
        // NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public ContactEntity readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, for example 12 puts
        // contactId at 13. Nullable columns are checked with isNull because getLong and getInt
        // return 0 for NULL. contactId is read unchecked since its column is NOT NULL, and
        // isExample becomes true for any non-zero stored value.
        ContactEntity entity = new ContactEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // contactId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // gender
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // calendarType
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // birthday
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // umixTime
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // defaultHour
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // timeZone
                cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // isExample
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // appId
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // extra
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ContactEntity entity, int offset) {
        // Refills an existing instance, overwriting every field, including setting it to null
        // where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContactId(cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGender(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setCalendarType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBirthday(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUmixTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setDefaultHour(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTimeZone(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setIsExample(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setAppId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setExtra(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column at the same offset, giving null for a NULL id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}
