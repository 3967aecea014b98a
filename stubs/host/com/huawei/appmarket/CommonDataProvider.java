// Stand-in for AppGallery's attribution provider (authority com.huawei.appmarket.commondata): item/5 answers a package's record.
package com.huawei.appmarket;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class CommonDataProvider extends ContentProvider {
    public static final String AUTHORITY = "com.huawei.appmarket.commondata";
    public static final Uri ITEM_URI = Uri.parse("content://" + AUTHORITY + "/item/5");
    /** Columns, also the keys insert() reads; "package" is the record's key. */
    public static final String[] COLUMNS = {"package", "enterTime", "installTime", "downloadTime", "trackId"};

    private final Map<String, Object[]> records = new HashMap<String, Object[]>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Object[] row = new Object[COLUMNS.length];
        for (int i = 0; i < row.length; i++) {
            row[i] = values.getAsString(COLUMNS[i]);
        }
        records.put((String) row[0], row);
        return Uri.withAppendedPath(uri, (String) row[0]);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        Object[] row = selectionArgs != null && selectionArgs.length > 0 && ITEM_URI.equals(uri) ? records.get(selectionArgs[0]) : null;
        if (row != null) {
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
