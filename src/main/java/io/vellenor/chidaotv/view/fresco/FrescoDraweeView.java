/*
 * Subclass of Fresco's SimpleDraweeView that adds no behaviour: each of its three constructors
 * passes the context, attributes and default style straight to the parent.
 */
package io.vellenor.chidaotv.view.fresco;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * the view of Fresco.
 */
public class FrescoDraweeView extends SimpleDraweeView{
    public FrescoDraweeView(Context context) {
        super(context);
    }

    public FrescoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrescoDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
