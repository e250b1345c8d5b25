/*
 * create loads one serialized HashMap from a file. Reads are then served from memory, and each put
 * rewrites the whole file; both run under the instance's lock. A missing or unreadable file starts
 * the cache with an empty map.
 */
package com.velviria.compass.module.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

/**
 * The application's value cache: values kept in memory and written to one file in the app's
 * files directory, so they outlive the process.
 */
public class DataCache {
    private final File file;
    private final HashMap<String, Serializable> values;

    private DataCache(File file, HashMap<String, Serializable> values) {
        this.file = file;
        this.values = values;
    }

    @SuppressWarnings("unchecked")
    public static DataCache create(Context context) {
        File file = new File(context.getFilesDir(), "fslp_data_cache");
        HashMap<String, Serializable> values = new HashMap<>();
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                // The file must hold the map that put wrote. Any failure here, including an object
                // of another type, is printed and the empty map is kept.
                values = (HashMap<String, Serializable>) in.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new DataCache(file, values);
    }

    public synchronized Object get(String key) {
        return values.get(key);
    }

    public synchronized void put(String key, Serializable value) {
        values.put(key, value);
        // Every put writes the full map, so the cost of a put grows with the cache. A failed write
        // is only printed, and the value stays in memory.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
