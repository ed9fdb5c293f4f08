/*
 * A test ContentProvider under the "media" authority, standing in for the device's media store.
 * picked packs a file's whole path into a single URI segment, and query hands that path back in a
 * one-row "_data" cursor, so code resolving a picked image reaches the original file. Every other
 * operation answers a fixed value; call returns an empty Bundle.
 */
package io.vellenor.chidaotv.ui;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

/**
 * The device's media store, as far as the pickers and the camera need it: a picked picture's
 * file by its content URI, and a scan of the camera's file that gives it no URI of its own.
 */
public class Gallery extends ContentProvider {

    static final String AUTHORITY = "media";

    /** The content URI a picker hands back for file. */
    static Uri picked(File file) {
        // Uri.encode escapes the slashes as well, so /sdcard/a.png becomes one last segment that
        // getLastPathSegment decodes back.
        return Uri.parse("content://" + AUTHORITY + "/external/images/media/" + Uri.encode(file.getPath()));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor files = new MatrixCursor(new String[] {"_data"});
        files.addRow(new Object[] {uri.getLastPathSegment()});
        return files;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        return new Bundle();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
