/*
 * Backs a RecyclerView of follower rows followed by one footer row, and lets each row's button
 * follow or unfollow that user. setItems or addItems fill the private list and refresh the whole
 * view. getItemCount and getItemViewType reserve the last position for the footer, and
 * onCreateViewHolder and onBindViewHolder turn positions into views. followUser builds a follow or
 * unfollow request, posts it through AddCancelFollowService and hands the adapter, bean and button
 * to FansFollowCallback. Each bound row's button gets a FansFollowClickListener built from the
 * same adapter, bean and holder.
 */
package io.vellenor.chidaotv.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.app.MyApplication;
import io.vellenor.chidaotv.bean.FansListBean;
import io.vellenor.chidaotv.request.AddCancelFollowService;
import io.vellenor.chidaotv.response.FollowRespond;
import io.vellenor.chidaotv.util.ImageUtils;
import io.vellenor.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FansListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    MyApplication app;
    private List<FansListBean> items = new ArrayList<>();
    ItemClickListener listener;

    public FansListAdapter(MyApplication app) {
        this.app = app;
    }

    /**
     * Flips the bean's current state: follow_state 0 sends follow_type 1, and any other state
     * sends 0. A null bean sends nothing. The access token is read from the application when the
     * call is made.
     */
    final void followUser(FansListBean bean, ImageView followButton) {
        if (bean != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("access_token", app.getAccessToken());
                jsonObject.put("follow_type", bean.getFollow_state() == 0 ? 1 : 0);
                jsonObject.put("to_account", bean.getAccount());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            new AddCancelFollowService().requestJson(app, jsonObject, FollowRespond.class, new FansFollowCallback(this, bean, followButton));
        }
    }

    /**
     * Positions cover the bean list only; the footer position, which equals the list size, has no
     * bean, and asking for it throws IndexOutOfBoundsException.
     */
    public FansListBean getItem(int position) {
        return items.get(position);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the contents rather than the list reference, so the adapter keeps its own list; the
     * single refresh happens in addItems.
     */
    public void setItems(List<FansListBean> items) {
        this.items.clear();
        addItems(items);
    }

    public void addItems(List<FansListBean> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer: 3 beans give a count of 4, and an empty list still gives
        // 1, so the footer always shows.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer (type 1). With 3 beans, position 3 gives 3 + 1 == 4
        // and so type 1, while positions 0 to 2 give type 0.
        return position + 1 == getItemCount() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer holder is not a FansViewHolder, so it is left unbound and no bean lookup
        // happens for the last position.
        if (holder instanceof FansViewHolder) {
            final FansViewHolder h = (FansViewHolder) holder;
            final FansListBean bean = items.get(position);
            h.nameText.setText(items.get(position).getNickname());

            String avatarUrl = bean.getPic_head_low();
            Uri uri;
            // An empty avatar URL falls back to a fixed default image.
            if (StringUtils.isEmpty(avatarUrl)) {
                uri = Uri.parse("http://img3.duitang.com/uploads/item/201603/25/20160325150623_UcLGY.thumb.700_0.jpeg");
            } else {
                uri = Uri.parse(avatarUrl);
            }

            h.avatar.setImageURI(uri);

            String sign = bean.getSignature();
            // A missing signature shows the no_sign string resource instead.
            if (StringUtils.isEmpty(sign)) {
                sign = app.getString(R.string.no_sign);
            }
            h.signText.setText(sign);

            // Sex 0 gets the female icon to the right of the name; every other value, including
            // unknown ones, gets the male icon.
            if (bean.getSex() == 0) {
                h.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.female_2x_, 0);
            } else {
                h.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.male_2x_, 0);
            }

            ImageUtils.setFollowIcon(app.getApplicationContext(),h.followButton, bean.getFollow_state());

            // The row click is wired only if a listener was set before this bind; rows bound
            // earlier are not updated until they are bound again.
            if (listener != null) {
                holder.itemView.setOnClickListener(new FansClickListener(this, holder));
            }
            // The follow button is wired on every bind, replacing the listener left from the
            // holder's previous bean.
            h.followButton.setOnClickListener(new FansFollowClickListener(this, bean, h));

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            // Inflated without a parent, so the layout params of the XML root are not applied; the
            // footer below sets its own full-width params for that reason.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fans_list, null);
            holder = new FansViewHolder(this, view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footerview, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            holder = new FansBaseHolder(this, view);
        }
        // Null only for a view type other than 0 or 1, and getItemViewType never returns such a
        // type.
        return holder;
    }
}
