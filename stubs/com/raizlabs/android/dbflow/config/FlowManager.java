/* Stand-in for DBFlow's com.raizlabs.android.dbflow.config.FlowManager: after init() it finds the
   SQLite database of a model class among the app's databases (the one that has a table named after
   the class) and reads rows into model objects, column by column into the fields of the same name. */
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FlowManager {

    private static Context context;
    private static final Map<String, SQLiteDatabase> DATABASES = new HashMap<>();

    private FlowManager() {
    }

    public static synchronized void init(FlowConfig config) {
        context = config.context;
    }

    /** The table of a model class: its simple name. */
    public static String getTableName(Class<?> table) {
        // Always the simple class name here; DBFlow asks the model's generated adapter, so a table
        // name set in @Table counts there.
        return table.getSimpleName();
    }

    /** The app database that holds the class's table. */
    public static synchronized SQLiteDatabase getDatabaseForTable(Class<?> table) {
        // Returns a raw SQLiteDatabase found by scanning the app's database files; DBFlow returns
        // the DatabaseDefinition its generated holder maps the class to.
        if (context == null) {
            throw new IllegalStateException("FlowManager.init was not called");
        }
        String name = getTableName(table);
        for (String dbName : context.databaseList()) {
            File file = context.getDatabasePath(dbName);
            if (dbName.endsWith("-journal") || dbName.endsWith("-wal") || dbName.endsWith("-shm") || !file.isFile()) continue;
            SQLiteDatabase db = DATABASES.get(dbName);
            if (db == null || !db.isOpen()) {
                db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
                DATABASES.put(dbName, db);
            }
            try (Cursor c = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?", new String[] {name})) {
                if (c.moveToFirst()) return db;
            }
        }
        throw new IllegalStateException("no database holds table " + name);
    }

    /** Runs the query and makes one model object per row. */
    public static <T> List<T> query(Class<T> table, String sql, String[] args) {
        List<T> rows = new ArrayList<>();
        try (Cursor c = getDatabaseForTable(table).rawQuery(sql, args)) {
            while (c.moveToNext()) {
                rows.add(toModel(table, c));
            }
        }
        return rows;
    }

    private static <T> T toModel(Class<T> table, Cursor c) {
        try {
            // Fields are filled by matching column names through reflection, skipping columns with
            // no field or a null value; DBFlow loads rows through the generated adapter instead.
            T model = table.getDeclaredConstructor().newInstance();
            for (int i = 0; i < c.getColumnCount(); i++) {
                Field field = findField(table, c.getColumnName(i));
                if (field == null || c.isNull(i)) continue;
                field.setAccessible(true);
                Class<?> type = field.getType();
                if (type == int.class || type == Integer.class) field.set(model, c.getInt(i));
                else if (type == long.class || type == Long.class) field.set(model, c.getLong(i));
                else if (type == double.class || type == Double.class) field.set(model, c.getDouble(i));
                else if (type == float.class || type == Float.class) field.set(model, c.getFloat(i));
                else if (type == short.class || type == Short.class) field.set(model, c.getShort(i));
                else if (type == boolean.class || type == Boolean.class) field.set(model, c.getInt(i) != 0);
                else if (type == byte[].class) field.set(model, c.getBlob(i));
                else if (type == String.class) field.set(model, c.getString(i));
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read a " + table.getName() + " row", e);
        }
    }

    private static Field findField(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }
}
