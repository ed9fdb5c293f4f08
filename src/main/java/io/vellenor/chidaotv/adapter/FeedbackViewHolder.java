/*
 * Holds the child views of one feedback row. FeedbackListAdapter.getView fills it in and stores it
 * as the row view's tag for reuse.
 */
package io.vellenor.chidaotv.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

class FeedbackViewHolder {
	final FeedbackListAdapter adapter;
    TextView timeText;
    TextView contentText;
    SimpleDraweeView avatarView;
    ImageView pictureView;

    FeedbackViewHolder(FeedbackListAdapter adapter) {
    	this.adapter = adapter;
    }
}
