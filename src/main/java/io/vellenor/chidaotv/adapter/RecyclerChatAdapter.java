/*
 * Shows chat messages as left bubbles for messages from others and right bubbles for the user's
 * own. A time label appears only when enough time has passed since the previous message. Messages
 * live in a private list filled by setMessages, addMessage or addMessages, and each of these
 * refreshes the whole view. getItemViewType maps each message's source type to a layout,
 * onCreateViewHolder inflates it, and onBindViewHolder fills the text, avatar and time label, plus
 * the send-status indicators for sent messages. Avatar and resend clicks go to listener classes
 * built from this adapter and the holder, and they are wired only when the matching listener is
 * set.
 */
package io.vellenor.chidaotv.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.app.MyApplication;
import io.vellenor.chidaotv.bean.ChartMsgBean;
import io.vellenor.chidaotv.model.enmu.ChatMsgStatus;
import io.vellenor.common.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class RecyclerChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private MyApplication app;
    private List<ChartMsgBean> messages = new ArrayList<ChartMsgBean>();

    OnRowClickListener itemClickListener;

    OnPositionSelectedListener resendListener;

    public RecyclerChatAdapter(MyApplication app) {
        this.app = app;
    }

    /**
     * Matches by the bean's equals and returns -1 when the message is not in the list.
     */
    public int indexOfMessage(ChartMsgBean msg) {
        return messages.indexOf(msg);
    }

    public ChartMsgBean getMessage(int position) {
        return messages.get(position);
    }

    public void setItemClickListener(OnRowClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setResendListener(OnPositionSelectedListener listener) {
        this.resendListener = listener;
    }

    /**
     * Replaces the contents of the adapter's own list; addMessages does the refresh.
     */
    public void setMessages(List<ChartMsgBean> messages) {
        this.messages.clear();
        addMessages(messages);
    }

    /**
     * Refreshes every row, not just the new one.
     */
    public void addMessage(ChartMsgBean message) {
        this.messages.add(message);
        notifyDataSetChanged();
    }

    public void addMessages(List<ChartMsgBean> messages) {
        this.messages.addAll(messages);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // No footer slot is added; the footer layout appears only for a message whose source type
        // is neither Other nor Myself.
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Other maps to 0 (left bubble), Myself maps to 2 (right bubble), and any other source
        // type maps to 1, which shows the footer layout.
        switch (getMessage(position).getSource_type()) {
            case Other:
                return 0;
            case Myself:
                return 2;
            default:
                return 1;
        }
    }

    /**
     * Time of the message before the row being bound, whatever order rows are bound in. 0 means
     * none (the first row).
     */
    private long lastTime = 0;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChartMsgBean msg = messages.get(position);
        // Recomputed from the previous message on each bind, so the result does not depend on
        // which row was bound last; the first row gets 0.
        lastTime = position > 0 ? messages.get(position - 1).getTime() : 0;

        if (holder instanceof ChatTextViewHolder) {
            final ChatTextViewHolder leftHolder = (ChatTextViewHolder) holder;

            // Received rows: the first row always shows its time. Later rows show it only if
            // DateUtils reports that the gap from the previous message's time is exceeded, with
            // both times read as yyyyMMddHHmmss digits.
            boolean showTime = true;
            if (lastTime > 0) {
                showTime = DateUtils.isTimeDifferenceExceeded(String.valueOf(lastTime), String.valueOf(msg.getTime()), "yyyyMMddHHmmss");
                lastTime = msg.getTime();
            }

            if (showTime) {
                String msgTime = DateUtils.formatMessageTime(app.getApplicationContext(), msg.getTime(),0);
                leftHolder.timeView.setVisibility(View.VISIBLE);
                leftHolder.timeView.setText(msgTime);
                lastTime = msg.getTime();
            } else {
                leftHolder.timeView.setVisibility(View.GONE);
            }

            leftHolder.contentView.setText(msg.getMessage());

            Uri uri = Uri.parse(msg.getHead_url());
            leftHolder.imageView.setImageURI(uri);

            if (itemClickListener != null) {
                leftHolder.imageView.setOnClickListener(new ChatReceivedAvatarClickListener(this, leftHolder));
            }

        } else if (holder instanceof ChatSendingViewHolder) {
            final ChatSendingViewHolder rightHolder = (ChatSendingViewHolder) holder;

            // A message that is still sending never shows a time label.
            if (msg.getChart_msg_status() != ChatMsgStatus.Sending) {

                boolean showTime = true;
                // Sent rows also need a positive time of their own; a message with time 0 is never
                // compared, and its label stays hidden.
                if (lastTime > 0 && msg.getTime() > 0) {
                    showTime = DateUtils.isTimeDifferenceExceeded(String.valueOf(lastTime), String.valueOf(msg.getTime()), "yyyyMMddHHmmss");
                    lastTime = msg.getTime();
                }

                if (showTime && msg.getTime() > 0) {
                    String msgTime = DateUtils.formatMessageTime(app.getApplicationContext(), msg.getTime(),0);
                    rightHolder.timeView.setVisibility(View.VISIBLE);
                    rightHolder.timeView.setText(msgTime);
                    lastTime = msg.getTime();
                } else {
                    rightHolder.timeView.setVisibility(View.GONE);
                }
            } else {
                rightHolder.timeView.setVisibility(View.GONE);
            }

            rightHolder.contentView.setText(msg.getMessage());

            Uri uri = Uri.parse(msg.getHead_url());
            rightHolder.imageView.setImageURI(uri);

            // Only these three statuses change the indicators; any other status leaves both as the
            // reused holder had them. INVISIBLE keeps their space, so the bubble does not shift.
            switch (msg.getChart_msg_status()) {
                case SendSucceeded:
                    rightHolder.resendView.setVisibility(View.INVISIBLE);
                    rightHolder.progressBar.setVisibility(View.INVISIBLE);
                    break;
                case Sending:
                    rightHolder.resendView.setVisibility(View.INVISIBLE);
                    rightHolder.progressBar.setVisibility(View.VISIBLE);
                    break;
                case Failed:
                    rightHolder.resendView.setVisibility(View.VISIBLE);
                    rightHolder.progressBar.setVisibility(View.INVISIBLE);
                    break;
            }

            if (itemClickListener != null) {
                rightHolder.imageView.setOnClickListener(new ChatSentAvatarClickListener(this, rightHolder));
            }

            if (resendListener != null) {
                // Given the holder rather than the message, like the avatar listeners.
                rightHolder.resendView.setOnClickListener(new ChatResendClickListener(this, holder));
            }

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                // Inflated against the parent without attaching it, so the XML layout params apply
                // and RecyclerView attaches the view itself.
                View leftView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_chart_left, parent, false);
                holder = new ChatTextViewHolder(this, leftView);
                break;
            case 1:
                View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.footerview, parent, false);
                holder = new ChatBaseHolder(this, footerView);
                break;
            case 2:
                View rightView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_chart_right, parent, false);
                holder = new ChatSendingViewHolder(this, rightView);
                break;
            default:
                break;
        }

        // Null for an unknown view type; getItemViewType only returns 0, 1 or 2.
        return holder;
    }
}
