/*
 * onCreate stores the provider context's application context, which outlives any activity, in the
 * package-visible static appContext. It then attaches that context to AppContextHolder, and
 * returning true marks the provider as loaded. query, getType, insert, delete and update answer
 * null or 0 for every call.
 */
package com.velviria.fengshui.lib_base.contextprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Started by the system before the Application's onCreate: keeps the application context and
 * hands it to AppContextHolder. It serves no data.
 */
public class ApplicationContextProvider extends ContentProvider {

    static Context appContext;

    @Override
    public boolean onCreate() {
        // Runs only if the provider is declared in the manifest; otherwise appContext stays null
        // and AppContextHolder gets nothing.
        appContext = getContext().getApplicationContext();
        AppContextHolder.get().attachContext(appContext);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
