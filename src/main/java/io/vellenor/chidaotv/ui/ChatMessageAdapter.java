/*
 * Feeds the activity's messageList into a ListView, one row per message with the sender's nickname
 * and the message text. Rows are recycled through a ChatViewHolder kept in each view's tag, so a
 * row's layout is inflated and searched once. Each row also gets a name colour and a decoration
 * chosen by its position modulo 7, and a fresh click listener on the name.
 */
package io.vellenor.chidaotv.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import io.vellenor.chidaotv.R;

/**
 * Adapter over activity.messageList.
 */
class ChatMessageAdapter extends BaseAdapter {
    /**
     * The list is read through this reference on every call and never copied, so the adapter
     * follows the activity's current messageList.
     */
    final ChatBaseActivity activity;

    ChatMessageAdapter(ChatBaseActivity chatBaseActivity) {
        activity = chatBaseActivity;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving zero rows instead of an exception.
        if (activity.messageList != null && activity.messageList.size() != 0)
            return activity.messageList.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        return activity.messageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id does not follow its message when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ChatViewHolder holder;
        // New row: inflate the layout, find the name, message and decoration views once and store
        // them in a holder on the tag.
        if (convertView == null) {
            convertView = View.inflate(activity.getApplicationContext(),
                    R.layout.mychat_listview, null);
            holder = new ChatViewHolder(activity);

            holder.nameView = (TextView) convertView
                    .findViewById(R.id.tv_chat_name);
            holder.messageView = (TextView) convertView
                    .findViewById(R.id.tv_chat_info);

            holder.decoration = (ImageView) convertView.findViewById(R.id.iv_pop);

            convertView.setTag(holder);
        } else {
            // Recycled row: its tag already holds the holder set in the branch above.
            holder = (ChatViewHolder) convertView.getTag();
        }
        // Text colour and decoration cycle through seven styles
        switch (position % 7) {
            // Positions 0, 7 and 14 take style 7; position 9 gives 9 % 7 = 2, so msg2 and
            // decoration02. Every case sets both the colour and the image, so a recycled row never
            // keeps another row's style.
            case 0:
                holder.nameView.setTextColor(activity.getResources().getColor(
                        R.color.room_item_msg7));

                holder.decoration.setImageResource(R.mipmap.decoration07);
                break;

            case 1:
                holder.nameView.setTextColor(activity.getResources().getColor(
                        R.color.room_item_msg1));

                holder.decoration.setImageResource(R.mipmap.decoration01);
                break;
            case 2:
                holder.nameView
                        .setTextColor(activity.getResources().getColor(R.color.room_item_msg2));

                holder.decoration.setImageResource(R.mipmap.decoration02);
                break;
            case 3:
                holder.nameView
                        .setTextColor(activity.getResources().getColor(R.color.room_item_msg3));

                holder.decoration.setImageResource(R.mipmap.decoration03);
                break;
            case 4:
                holder.nameView
                        .setTextColor(activity.getResources().getColor(R.color.room_item_msg4));

                holder.decoration.setImageResource(R.mipmap.decoration04);
                break;
            case 5:
                holder.nameView.setTextColor(activity.getResources().getColor(
                        R.color.room_item_msg5));

                holder.decoration.setImageResource(R.mipmap.decoration05);
                break;

            case 6:
                holder.nameView.setTextColor(activity.getResources().getColor(
                        R.color.room_item_msg6));

                holder.decoration.setImageResource(R.mipmap.decoration06);
                break;
        }

        // nameView (tv_chat_name) shows the nickname, and messageView (tv_chat_info) shows the
        // message text.
        holder.nameView.setText(activity.messageList.get(position)
                .getNickname());

        // Each message needs non-null data, since getMsg() is called on it.
        holder.messageView.setText(activity.messageList.get(position)
                .getData().getMsg());

        holder.nameView.setOnClickListener(new ChatNameClickListener(this));
        return convertView;
    }
}
