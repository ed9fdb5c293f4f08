/*
 * Holds the views of one chat row in the sending state, found once by id in the constructor so
 * binding code can reuse them without repeated lookups. Besides content, time and image, it keeps
 * a progress bar, a resend icon and a reference to the adapter that built it.
 */
package io.vellenor.chidaotv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import io.vellenor.chidaotv.R;

class ChatSendingViewHolder extends RecyclerView.ViewHolder {
    final RecyclerChatAdapter adapter;
    TextView contentView;
    TextView timeView;
    SimpleDraweeView imageView;
    ProgressBar progressBar;
    ImageView resendView;

    public ChatSendingViewHolder(RecyclerChatAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        contentView = (TextView) itemView.findViewById(R.id.tv_content);
        timeView = (TextView) itemView.findViewById(R.id.tv_time);
        imageView = (SimpleDraweeView) itemView.findViewById(R.id.iv_img);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progressBarSending);
        resendView = (ImageView) itemView.findViewById(R.id.imageViewResend);
    }
}
