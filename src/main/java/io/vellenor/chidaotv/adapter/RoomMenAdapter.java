/*
 * Supplies avatar cells for a list of room members, each showing the image from the member's
 * getPic_head_low. The adapter owns its own list: setRooms clears it and copies in the given
 * items, addRooms appends, and both call notifyDataSetChanged so the list redraws. getView reuses
 * cells through a RoomMenViewHolder stored in the view tag.
 */
package io.vellenor.chidaotv.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.bean.RoomMen;

import java.util.ArrayList;
import java.util.List;

public class RoomMenAdapter extends BaseAdapter {

    private List<RoomMen> rooms = new ArrayList<>();
    private LayoutInflater inflater;
    public RoomMenAdapter(Context context) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public RoomMen getRoomMen(int position) {
        return rooms.get(position);
    }

    public void setRooms(List<RoomMen> rooms) {
        // Because the items are copied into the adapter's own list, later changes to the argument
        // list do not show up here.
        this.rooms.clear();
        this.rooms.addAll(rooms);
        notifyDataSetChanged();
    }

    public void addRooms(List<RoomMen> rooms) {
        // A null list is ignored and no refresh happens.
        if (rooms != null) {
            if (this.rooms != null) {
                this.rooms.addAll(rooms);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Inside this method, rooms names the parameter, not the field; the final setRooms call
     * replaces the adapter's contents with it.
     */
    public void refreshRooms(List<RoomMen> rooms) {
        if (rooms.size() < rooms.size()) {
            for (int i = 0; i < rooms.size(); i++) {
                rooms.remove(0);
            }
            rooms.addAll(rooms);
        }
        setRooms(rooms);
    }

    @Override
    public int getCount() {
        return rooms == null ? 0 : rooms.size();
    }

    @Override
    public Object getItem(int i) {
        return getRoomMen(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        RoomMenViewHolder holder;
        if (view == null) {
            // Inflating with the parent but attachToRoot false keeps the layout's params, and the
            // list adds the view itself.
            view = inflater.inflate(R.layout.item_horizontal_list, viewGroup, false);
            holder = new RoomMenViewHolder();
            holder.avatar = (SimpleDraweeView) view.findViewById(R.id.img_list_item);
            view.setTag(holder);
        } else {
            holder = (RoomMenViewHolder) view.getTag();
        }
        Uri uri = Uri.parse(getRoomMen(i).getPic_head_low());
        holder.avatar.setImageURI(uri);
        return view;
    }
}
