// Stand-in for the device's media provider (authority "media"), which Robolectric does not have: rows in SQLite, files under the app's files dir.
package com.oplus.screenshot;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashSet;
import java.util.Set;

public class MediaProviderStandIn extends ContentProvider {
    private static final String TABLE = "files";
    private SQLiteDatabase db;
    private final Set<String> columns = new HashSet<>();

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, volume TEXT, media_type TEXT, _data TEXT)");
        columns.add(MediaStore.MediaColumns._ID);
        columns.add("volume");
        columns.add("media_type");
        columns.add(MediaStore.MediaColumns.DATA);
        return true;
    }

    /**
     * Any unknown key becomes a new untyped column, where the device's media provider rejects
     * columns it does not know.
     */
    private void ensureColumns(ContentValues values) {
        for (String key : values.keySet()) {
            if (!columns.contains(key)) {
                db.execSQL("ALTER TABLE " + TABLE + " ADD COLUMN \"" + key.replace("\"", "") + "\"");
                columns.add(key);
            }
        }
    }

    private File fileOf(long id) {
        // Files sit in the app's files/media/<id>, not under shared storage paths as they do on a
        // device.
        File dir = new File(getContext().getFilesDir(), "media");
        dir.mkdirs();
        return new File(dir, String.valueOf(id));
    }

    private static String mediaType(Uri uri) {
        // content://media/<volume>/<images|video|file|downloads>/...
        return uri.getPathSegments().size() > 1 ? uri.getPathSegments().get(1) : "file";
    }

    /**
     * A row matches only the collection segment it was inserted under, so the file collection does
     * not list images or video as the device's Files collection does, and media_type here is that
     * text rather than MediaStore's integer.
     */
    private static String where(Uri uri, String selection) {
        String byType = "media_type = '" + mediaType(uri).replace("'", "") + "'";
        String byId = isItem(uri) ? " AND _id = " + ContentUris.parseId(uri) : "";
        return byType + byId + (selection != null && !selection.isEmpty() ? " AND (" + selection + ")" : "");
    }

    private static boolean isItem(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = values != null ? new ContentValues(values) : new ContentValues();
        row.put("volume", uri.getPathSegments().get(0));
        row.put("media_type", mediaType(uri));
        ensureColumns(row);
        long id = db.insert(TABLE, null, row);
        if (id < 0) {
            return null;
        }
        ContentValues data = new ContentValues();
        data.put(MediaStore.MediaColumns.DATA, fileOf(id).getAbsolutePath());
        db.update(TABLE, data, "_id = ?", new String[] {String.valueOf(id)});
        Uri item = ContentUris.withAppendedId(uri, id);
        getContext().getContentResolver().notifyChange(item, null);
        return item;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (projection != null) {
            for (String column : projection) {
                if (!columns.contains(column) && column.matches("[A-Za-z_]+")) {
                    ContentValues add = new ContentValues();
                    add.putNull(column);
                    ensureColumns(add);
                }
            }
        }
        return db.query(TABLE, projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (values == null || values.size() == 0) {
            return 0;
        }
        ensureColumns(values);
        int count = db.update(TABLE, values, where(uri, selection), selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try (Cursor cursor = db.query(TABLE, new String[] {"_id"}, where(uri, selection), selectionArgs, null, null, null)) {
            while (cursor.moveToNext()) {
                fileOf(cursor.getLong(0)).delete();
            }
        }
        return db.delete(TABLE, where(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        if (!isItem(uri)) {
            return null;
        }
        try (Cursor cursor = db.query(TABLE, null, "_id = ?", new String[] {uri.getLastPathSegment()}, null, null, null)) {
            int index = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE);
            return cursor.moveToFirst() && index >= 0 ? cursor.getString(index) : null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (!isItem(uri)) {
            throw new FileNotFoundException(uri.toString());
        }
        File file = fileOf(ContentUris.parseId(uri));
        int pfdMode = ParcelFileDescriptor.parseMode(mode);
        if (!file.exists() && (pfdMode & ParcelFileDescriptor.MODE_CREATE) == 0) {
            pfdMode |= ParcelFileDescriptor.MODE_CREATE;
        }
        return ParcelFileDescriptor.open(file, pfdMode);
    }
}
