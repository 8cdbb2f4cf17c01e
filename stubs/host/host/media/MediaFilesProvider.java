/*
 * Stand-in for the phone's media provider (MediaStore, authority "media"), which Robolectric lacks.
 * Registered by the tests and the start class as a phone would have it. It serves the one query
 * the app makes, a row by "_data" path for a file that exists, and deletes that file by its row id.
 */
package host.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

public class MediaFilesProvider extends ContentProvider {

    // A row's id is its path's index here plus one
    private final ArrayList<String> paths = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data"});
        // selectionArgs[0] is taken as the path whatever the selection says; MediaStore applies
        // the selection.
        String path = selectionArgs[0];
        if (new File(path).exists()) {
            if (!paths.contains(path)) {
                paths.add(path);
            }
            cursor.addRow(new Object[]{paths.indexOf(path) + 1, path});
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return new File(paths.get((int) ContentUris.parseId(uri) - 1)).delete() ? 1 : 0;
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
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
