/*
 * Meets the ContentProvider contract with no storage behind it. onCreate reports success, query,
 * getType and insert return null, and delete and update report zero rows. CONTENT_URI is the bare
 * authority URI, used as a target for change notifications.
 */
package com.selraro.merchant.manager;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * The content provider of the sync account's authority. It holds no data: the sync adapter only
 * needs an authority to sync, and FlashSyncService notifies changes on it.
 */
public class FlashAccountProvider extends ContentProvider {
    public static final String AUTHORITY = "com.selraro.merchant.authority";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    @Override
    public boolean onCreate() {
        // Returning true tells the system the provider loaded; there is nothing to open.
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
