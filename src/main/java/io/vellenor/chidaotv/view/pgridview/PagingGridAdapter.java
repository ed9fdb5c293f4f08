/*
 * Backs a grid with an in-memory list of live entries that only grows by appended pages or is
 * emptied at once. Each change calls notifyDataSetChanged so the grid lays itself out again.
 * PagingGridView.setData appends through addLives. getView fills a recycled or newly inflated cell
 * from the entry at its position.
 */
package io.vellenor.chidaotv.view.pgridview;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.response.LiveListRespond;
import io.vellenor.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The lives of a PagingGridView, one cell each: cover, audience count, city.
 */
public class PagingGridAdapter extends BaseAdapter {

    /**
     * addAll copies element references into this list, so later changes to a caller's list do not
     * reach the grid.
     */
    private final List<LiveListRespond.LiveListBean> lives = new ArrayList<>();

    public void clear() {
        lives.clear();
        notifyDataSetChanged();
    }

    /**
     * Package-private, so pages normally arrive through PagingGridView.setData; a null list makes
     * addAll throw NullPointerException.
     */
    void addLives(List<LiveListRespond.LiveListBean> list) {
        lives.addAll(list);
        notifyDataSetChanged();
    }

    public LiveListRespond.LiveListBean getLive(int position) {
        return lives.get(position);
    }

    @Override
    public int getCount() {
        return lives.size();
    }

    @Override
    public Object getItem(int position) {
        return getLive(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a different entry after clear().
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the cell the grid recycles; inflating with attachToRoot false leaves adding the
        // view to the grid.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_list, parent, false);
        LiveListRespond.LiveListBean live = getLive(position);
        SimpleDraweeView cover = (SimpleDraweeView) view.findViewById(R.id.iv_list_pic);
        // Both branches set an image, so a recycled cell never keeps the previous entry's cover; a
        // null or empty URL gets the bundled picture instead of an empty Uri.
        if (StringUtils.isEmpty(live.getPic_head_high())) {
            cover.setImageResource(R.mipmap.home_123);
        } else {
            cover.setImageURI(Uri.parse(live.getPic_head_high()));
        }
        ((TextView) view.findViewById(R.id.tv_conunt)).setText(String.valueOf(live.getAudience_count()));
        ((TextView) view.findViewById(R.id.tv_set_city)).setText(StringUtils.isEmpty(live.getCity()) ? "未知地点" : live.getCity());
        return view;
    }
}
