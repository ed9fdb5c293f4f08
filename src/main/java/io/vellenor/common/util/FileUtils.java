/*
 * Static file helpers: read a stream into a UTF-8 string, check and locate external storage,
 * create directories, and turn a Uri into a file path.
 */
package io.vellenor.common.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import io.vellenor.common.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件处理工具类
 * 默认对byte的处理使用UTF-8编码
 * 
 *
 */
public class FileUtils {

    /**
     * 读取输入流中所有byte，并转换为String
     * 
     * @param is
     * @return
     */
    public static String readToString(InputStream is) {
        // Stays null when reading fails, so callers get null rather than partial text.
        String result = null;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int count;
            // Copies in 4096-byte chunks until read returns -1; only the output buffer is closed,
            // and the input stream is left for the caller.
            while ((count = is.read(buffer)) != -1) {
                outStream.write(buffer, 0, count);
            }
            result = new String(outStream.toByteArray(), "UTF-8");
        } catch (IOException e) {
            Logger.error("FileUtil", "", e);
        } finally {
            try {
                outStream.close();
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * 判断外部存储卡是否是加载完成的状态
     *
     * @return
     */
    public static boolean isExternalStorageMounted() {
        return android.os.Environment.getExternalStorageState()
                .equals(android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * 确保目录存在
     * 
     * @param file
     * @return
     */
    public static final boolean ensureDirectory(File file) {
        // A null file or an existing regular file cannot become a directory, so the result is
        // false.
        if (file == null || file.isFile()) {
            return false;
        }

        if (file.isDirectory()) {
            return true;
        }

        // True only if mkdirs created the directory along with any missing parents.
        return file.mkdirs();
    }

    /**
     * 获取外部存储卡路径
     *
     * @return
     */
    public static String getExternalStoragePath() {
        if (isExternalStorageMounted()) {
            return android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        // Null means external storage is not mounted.
        return null;
    }

    /**
     * 获取外部存储卡上的缓存路径
     * 
     * @param context
     * @return
     */
    public static String getExternalCacheDirPath(Context context) {
        return context.getExternalCacheDir().getAbsolutePath();
    }

    /**
     * 获取Uri对应的文件路径
     * 
     * @param context
     * @param uri
     * @return
     */
    public static String getPath(Context context, Uri uri) {
        String path = null;
        if (uri != null) {
            String scheme = uri.getScheme();
            // A Uri with no scheme or the file scheme already holds the path. Content Uris are
            // looked up in the _data column. Any other scheme, a null Uri, or a query with no row
            // yields null.
            if (scheme == null) {
                path = uri.getPath();
            } else if ("file".equals(scheme)) {
                path = uri.getPath();
            } else if ("content".equals(scheme)) {
                Cursor cursor = context.getContentResolver().query(uri, new String[] { "_data" }, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex("_data");
                        // getColumnIndex returns -1 when the provider has no _data column, leaving
                        // path null.
                        if (columnIndex > -1) {
                            path = cursor.getString(columnIndex);
                        }
                    }
                    cursor.close();
                }
            }
        }
        return path;
    }

}
