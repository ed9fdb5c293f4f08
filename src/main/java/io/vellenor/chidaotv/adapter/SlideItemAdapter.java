/*
 * Shows a list of conversations, each a Friend row with avatar, nickname, last message, time and
 * unread badge, and lets rows slide sideways through ItemSlideHelper. When attached, the adapter
 * records its RecyclerView and installs the slide helper, which calls back into findTargetView,
 * getChildViewHolder and getHorizontalRange. Binding stores each row's position in the item view's
 * tag, and the four listeners set in onCreateViewHolder read that tag to report events to the
 * optional listener fields.
 */
package io.vellenor.chidaotv.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.model.enmu.Friend;
import io.vellenor.common.util.DateUtils;
import io.vellenor.common.util.StringUtils;
import io.vellenor.common.widget.recyclerview.ItemSlideHelper;

import java.util.ArrayList;
import java.util.List;

public class SlideItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ItemSlideHelper.Callback{
    private List<Friend> friendList = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * These fields are package-private so the click listener classes can read them at event time,
     * and any of them may stay null.
     */
    OnItemClickListener itemClickListener;
    OnItemLongClickListener itemLongClickListener;
    OnDeleteListener deleteListener;
    OnHeadClickListener headClickListener;
    private Context context;
    public SlideItemAdapter(Context context) {
        this.context = context;
    }

    public Friend getItem(int position) {
        return friendList.get(position);
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setHeadClickListener(OnHeadClickListener headClickListener) {
        this.headClickListener = headClickListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Example: with [A(2 unread), B(0)], adding a new B object copies 0, raises it to 1, removes
     * the old B and puts the new one first, giving [B(1), A(2)]. An unknown account starts at 1.
     * The argument itself is stored and changed, and every stored Friend needs a non-null account.
     */
    public void addFriend(Friend friend){
        boolean flag = false;
        for (int i = 0; i < friendList.size();i++){
            if(friendList.get(i).getAccount().equals(friend.getAccount())){
                friend.unReadCount  = friendList.get(i).unReadCount;
                friend.unReadCount++;
                friendList.remove(i);
                friendList.add(0,friend);
                flag = true;
                break;
            }
        }
        if(!flag){
            friend.unReadCount = 1;
            friendList.add(0, friend);
        }
        notifyDataSetChanged();
    }

    /**
     * A null list leaves the current friends untouched.
     */
    public void setFriends(List<Friend> friendList){
        if(friendList != null){
            this.friendList.clear();
            this.friendList.addAll(friendList);
            notifyDataSetChanged();
        }
    }

    public void removeFriend(Friend friend) {
        friendList.remove(friend);
        notifyDataSetChanged();
    }

    @Override
    public View findTargetView(float x, float y) {
        return recyclerView.findChildViewUnder(x, y);
    }

    @Override
    public RecyclerView.ViewHolder getChildViewHolder(View childView) {
        return recyclerView.getChildViewHolder(childView);
    }

    @Override
    public int getHorizontalRange(RecyclerView.ViewHolder holder) {
        // The range is the second child's layout-params width when the row is a LinearLayout with
        // exactly two children, and 0 otherwise. The raw width is returned, so match_parent or
        // wrap_content would give their negative constants.
        if (holder.itemView instanceof LinearLayout) {
            ViewGroup ll = (ViewGroup) holder.itemView;
            if (ll.getChildCount() == 2) {
                return ll.getChildAt(1).getLayoutParams().width;
            }
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return friendList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        this.recyclerView.addOnItemTouchListener(new ItemSlideHelper(this.recyclerView.getContext(), this));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Friend friend = getItem(position);
        // Rows with time 0 or 1, or with no account, return before any view is touched, so a
        // recycled view keeps the text, image and position tag from its previous bind.
        if (friend.getTime() == 1 || friend.getTime() == 0 || friend.getAccount() == null || friend.getAccount().equals("")) {
            // invalid, ignore, do nothing!
            return;
        }
        FriendViewHolder friendHolder = (FriendViewHolder) holder;

        friendHolder.nicknameView.setText(friend.getNickname());
        friendHolder.messageView.setText(friend.getMessage());
        String time = DateUtils.formatMessageTime(this.context,friend.getTime(),0);
        friendHolder.timeView.setText(time);
        // This tag is the position that all four row listeners read, and it is updated on every
        // bind.
        friendHolder.itemView.setTag(position);

        if(!StringUtils.isEmpty(friend.getPic_head_low())){
            Uri uri = Uri.parse(friend.getPic_head_low());
            friendHolder.headView.setImageURI(uri);
        }
        if(friend.unReadCount <= 0){
            friendHolder.unreadView.setVisibility(View.GONE);
        }else{
            friendHolder.unreadView.setVisibility(View.VISIBLE);
            friendHolder.unreadView.setText(String.valueOf(friend.unReadCount));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_im_friend_list,parent,false);
        // Each listener keeps the row view and reads its tag on every event, so one set of
        // listeners per created view serves every later bind.
        view.setOnClickListener(new SlideItemClickListener(this, view));
        view.setOnLongClickListener(new SlideItemLongClickListener(this, view));
        view.findViewById(R.id.iv_head).setOnClickListener(new HeadClickListener(this, view));
        view.findViewById(R.id.tv_delete).setOnClickListener(new DeleteClickListener(this, view));
        FriendViewHolder holder = new FriendViewHolder(this, view);
        return holder;
    }
}
