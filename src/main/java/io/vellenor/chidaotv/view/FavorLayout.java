/*
 * A RelativeLayout that stores its measured width and height in fields after every measure pass.
 */
package io.vellenor.chidaotv.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.Random;

@SuppressLint("NewApi")
public class FavorLayout extends RelativeLayout {

    private final static String TAG = FavorLayout.class.getSimpleName();

    private int height;
    private int width;

    private Random random = new Random();

    public FavorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FavorLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure has to run first, because getMeasuredWidth and getMeasuredHeight only
        // hold this pass's size after it has set them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

}
