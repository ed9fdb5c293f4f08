/*
 * A square slot that shows either a grey add button or a photo, never both. A tap on the button
 * goes through PhotoAddButtonListener to addPhoto(), which asks the callback for a photo. The host
 * passes the chosen bitmap or uri back to addPhoto(Bitmap) or addPhoto(Uri), and setDefault()
 * returns the slot to the empty state.
 */
package io.vellenor.chidaotv.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One photo slot: an add button until a photo is set, then the photo. The host hears of both
 * through its PhotoAddCallback.
 */
public class WKPhotoAddView extends LinearLayout {

    PhotoAddCallback callback;
    /**
     * When false, addPhoto() ignores taps even if a callback is set.
     */
    boolean clickEnabled = true;

    private final TextView addButton;
    private final ImageView photoView;

    public WKPhotoAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is 80 dp converted to pixels; on a screen with density 2.0, both children are 160 ×
        // 160 px.
        int size = (int) (80 * getResources().getDisplayMetrics().density);
        addButton = new TextView(context);
        addButton.setText("添加图片");
        addButton.setGravity(Gravity.CENTER);
        addButton.setBackgroundColor(0xFFE0E0E0);
        addButton.setTextColor(0xFF333333);
        addButton.setOnClickListener(new PhotoAddButtonListener(this));
        addView(addButton, new LayoutParams(size, size));
        photoView = new ImageView(context);
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        photoView.setOnClickListener(new PhotoItemClickListener(this));
        addView(photoView, new LayoutParams(size, size));
        // The slot starts empty, with the photo hidden and the button shown.
        setDefault();
    }

    /**
     * Only one callback is held: a later call replaces it, and null stops add requests.
     */
    public void setOnFeedbackOperListener(PhotoAddCallback callback) {
        this.callback = callback;
    }

    public void addPhoto() {
        if (callback != null && clickEnabled) {
            callback.onAddPhoto();
        }
    }

    public void addPhoto(Bitmap bitmap) {
        // Setting a new image replaces any earlier photo in the slot.
        photoView.setImageBitmap(bitmap);
        showPhoto();
    }

    public void addPhoto(Uri uri) {
        photoView.setImageURI(uri);
        showPhoto();
    }

    private void showPhoto() {
        addButton.setVisibility(View.GONE);
        photoView.setVisibility(View.VISIBLE);
    }

    public void setDefault() {
        photoView.setImageDrawable(null);
        photoView.setVisibility(View.GONE);
        addButton.setVisibility(View.VISIBLE);
    }
}
