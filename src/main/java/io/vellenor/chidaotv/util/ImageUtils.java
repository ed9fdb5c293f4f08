/*
 * Opens, decodes and saves images given as content:, file: or plain path strings, and maps content
 * Uris to file paths through MediaStore's DATA column. It also sets follow icons and text and
 * starts the countdown animation. openInputStream falls back to getPathFromString when a file URI
 * cannot be opened by the ContentResolver. That method routes through getPathFromUri, which picks
 * one of three lookups by SDK level, and failed lookups return null or an empty string depending
 * on the branch.
 */
package io.vellenor.chidaotv.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import io.vellenor.chidaotv.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    /**
     * inSampleSize 4 shrinks each side to a quarter, so a 4000×3000 image decodes to 1000×750, one
     * sixteenth of the pixels. BitmapFactory returns null if the data cannot be decoded, and the
     * stream is closed in every case.
     */
    public static Bitmap decodeSampledBitmap(Context context, String imageUrl) throws IOException {
        InputStream is = null;

        try {
            is = openInputStream(context, imageUrl);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            return BitmapFactory.decodeStream(is, null, options);

        } finally {
            if (is != null)
                try {
                    is.close();
                } catch (IOException e) {
                }
        }
    }

    public static String getPathFromUri(Context context, Uri imageUri) {
        // Below Honeycomb the Uri is queried directly, from Honeycomb up to KitKat through a
        // CursorLoader, and from KitKat on by document id.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return getPathFromContentUri(context, imageUri);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return getPathFromCursorLoader(context, imageUri);
        } else {
            return getPathFromDocumentUri(context, imageUri);
        }
    }

    public static void setFollowIcon(Context context, ImageView imageView, int followState) {
        // States 1 and 2 share the selected icon. Any other value leaves the image unchanged.
        switch (followState) {
            case 0:
                imageView.setImageResource(R.mipmap.taren_moren);
                break;
            case 1:
                imageView.setImageResource(R.mipmap.taren_selected);
                break;
            case 2:
                imageView.setImageResource(R.mipmap.taren_selected);
                break;
        }
    }

    public static void playCountdownAnimation(final Context context,final TextView textView) {
        // The view is made visible before the animation starts. fillAfter false drops the scale
        // when it ends, and a listener built from the view and context handles what follows.
        textView.setVisibility(View.VISIBLE);
        Animation scaleAnimation = AnimationUtils.loadAnimation(context,R.anim.scalesmall);
        scaleAnimation.setFillAfter(false);
        scaleAnimation.setAnimationListener(new CountdownShowTwoListener(textView, context));
        textView.startAnimation(scaleAnimation);
    }

    /**
     * 根据关注状态改变图标样式
     */
    public static void setFollowState(Context context, TextView followText, ImageView followImg,
            int followState) {
        // Each state sets text, icon and colour together, and state 2 differs from state 1 only in
        // its text. An unknown state leaves all three unchanged.
        switch (followState) {
            case 0:
                followText.setText(R.string.follow);
                followImg.setImageResource(R.mipmap.taren_moren);
                followText.setTextColor(ContextCompat.getColor(context, R.color.gray_text));
                break;
            case 1:
                followText.setText(R.string.followed);
                followImg.setImageResource(R.mipmap.taren_selected);
                followText.setTextColor(ContextCompat.getColor(context, R.color.title_text_));
                break;
            case 2:
                followText.setText(R.string.follow_each);
                followImg.setImageResource(R.mipmap.taren_selected);
                followText.setTextColor(ContextCompat.getColor(context, R.color.title_text_));
                break;
        }
    }

    /**
     * Creates or truncates the file at url. If it cannot be opened, the error is printed and
     * nothing is written. PNG is lossless, so the quality value of 80 has no effect.
     */
    public static void saveBitmap(Bitmap bitmap, String url) {
        File file = new File(url);
        FileOutputStream fileOutputStream = null;

        try {
            fileOutputStream = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, fileOutputStream);
        try {
            fileOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static InputStream openInputStream(Context context, String imageUri)
            throws IOException {
        InputStream is = null;
        // Content URIs go straight to the ContentResolver.
        if (imageUri.startsWith("content")) {
            Uri uri = Uri.parse(imageUri);
            is = context.getContentResolver().openInputStream(uri);
        } else if (imageUri.startsWith("file://")) {
            int index = imageUri.indexOf("?");
            if (index > -1) {
                imageUri = imageUri.substring(0, index);
            }

            if (imageUri.startsWith("file:///android_asset/")) {
                Uri uri = Uri.parse(imageUri);
                // The Uri path starts with "/android_asset/", which is 15 characters, so
                // "/android_asset/img/a.png" becomes "img/a.png", relative to the assets root.
                String assetPath = uri.getPath().substring(15);

                is = context.getAssets().open(assetPath);
            } else {
                // Any exception is swallowed so that is stays null and the path fallback below
                // runs.
                try {
                    is = context.getContentResolver().openInputStream(Uri.parse(imageUri));
                } catch (Exception e) {

                }

                // If no path can be resolved, constructing the FileInputStream throws.
                if (is == null) {
                    is = new FileInputStream(getPathFromString(context, imageUri));
                }
            }
        } else {
            is = new FileInputStream(imageUri);
        }
        return is;
    }

    @SuppressLint("NewApi")
    public static String getPathFromDocumentUri(Context context, Uri uri) {
        String path = "";

        try {
            // An id such as "image:42" is split, and "42" is used as the MediaStore _ID. An id
            // containing ';' is split the same way, and an id with neither separator is used
            // whole.
            String wholeId = DocumentsContract.getDocumentId(uri);
            String[] splits;
            String id;
            if (wholeId.indexOf(":") > -1) {
                splits = wholeId.split(":");
                id = splits[1];
            } else if (wholeId.indexOf(";") > -1) {
                splits = wholeId.split(";");
                id = splits[1];
            } else {
                id = wholeId;
            }

            String[] column = {MediaStore.Images.Media.DATA};
            String sel = MediaStore.Images.Media._ID + "=?";
            // Only the first matching row is read. No match, or any exception on the way, yields
            // an empty string.
            Cursor cursor =
                    context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            column, sel, new String[]{id}, null);
            int columnIndex = cursor.getColumnIndex(column[0]);
            if (cursor.moveToFirst()) {
                path = cursor.getString(columnIndex);
            }
            cursor.close();
        } catch (Exception e) {
            path = "";
        }

        return path;
    }

    @SuppressLint("NewApi")
    public static String getPathFromCursorLoader(Context context, Uri contentUri) {
        String path = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        try {
            // loadInBackground runs the query on the calling thread. A null cursor or any
            // exception leaves the result null.
            CursorLoader loader = new CursorLoader(context, contentUri, proj, null, null, null);
            Cursor cursor = loader.loadInBackground();
            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                path = cursor.getString(column_index);
            }
        } catch (Exception e) {

        }

        return path;
    }

    public static String getPathFromString(Context context, String path) {
        // Parses the string and applies the same SDK-dependent lookup as getPathFromUri.
        return getPathFromUri(context, Uri.parse(path));
    }

    public static String getPathFromContentUri(Context context, Uri contentUri) {
        String path = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        try {
            // Any failure, including a null cursor or an empty result, is caught and returns null.
            Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
        } catch (Exception e) {

        }

        return path;
    }
}
