/*
 * Backs a RecyclerView of room managers followed by one footer row, with a button on each row that
 * removes that manager. setItems or addItems fill the list and refresh the whole view, and the
 * last position is always the footer. Each bound row's followText view gets a
 * RemoveManagerClickListener holding the adapter and the row's bean. removeManager posts the
 * request through ManagerService with RemoveManagerCallback. items, app and countView are
 * package-private, so other classes in this package can reach them.
 */
package io.vellenor.chidaotv.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.app.MyApplication;
import io.vellenor.chidaotv.bean.ManagerListBean;
import io.vellenor.chidaotv.request.ManagerService;
import io.vellenor.chidaotv.response.BaseRespond;
import io.vellenor.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理员的列表
 *
 */
public class ManagerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    MyApplication app;
    List<ManagerListBean> items = new ArrayList<>();
    private ListItemMarker listener;
    TextView countView;

    public ManagerListAdapter(MyApplication app, TextView countView) {
        this.app = app;
        this.countView = countView;
    }

    /**
     * Sends type 0 for the room of the current user. The bean is handed on to the callback. A
     * JSONException is only logged, and the request is still sent.
     */
    final void removeManager(String account, ManagerListBean bean) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", app.getAccessToken());
            jsonObject.put("type", 0);
            // The room id comes from the logged-in user's info at call time, not from the bean.
            jsonObject.put("room_id", app.getUserInfo().getRoom_id());
            jsonObject.put("to_account", account);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new ManagerService().requestJson(app, jsonObject, BaseRespond.class, new RemoveManagerCallback(this, bean));
    }

    public void setListener(ListItemMarker listener) {
        this.listener = listener;
    }

    /**
     * Clears the adapter's own list and refills it; addItems does the single refresh.
     */
    public void setItems(List<ManagerListBean> items) {
        this.items.clear();
        addItems(items);
    }

    public void addItems(List<ManagerListBean> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer: 2 managers give 3, and an empty list gives 1.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is type 1, the footer; with 2 managers, position 2 is the footer and
        // positions 0 and 1 are rows.
        return position + 1 == getItemCount() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer holder fails this check, so position items.size() never reaches items.get.
        if (holder instanceof ManagerViewHolder) {
            final ManagerViewHolder h = (ManagerViewHolder) holder;
            final ManagerListBean bean = items.get(position);
            h.nameText.setText(items.get(position).getNickname());

            String avatarUrl = items.get(position).getPic_head_low();
            Uri uri;
            // An empty avatar URL falls back to a fixed default image.
            if (StringUtils.isEmpty(avatarUrl)) {
                uri = Uri.parse("http://img3.duitang.com/uploads/item/201603/25/20160325150623_UcLGY.thumb.700_0.jpeg");
            } else {
                uri = Uri.parse(avatarUrl);
            }

            h.avatar.setImageURI(uri);

            String sign = bean.getSignature();
            // A missing signature shows the no_sign string resource.
            if (StringUtils.isEmpty(sign)) {
                sign = app.getString(R.string.no_sign);
            }
            h.signText.setText(sign);

            // Sex 0 puts ic_female to the right of the name; any other value gets ic_male.
            if (bean.getSex() == 0) {
                h.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_female, 0);
            } else {
                h.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_male, 0);
            }

            // Rewired on every bind, so a reused holder removes its current bean and not the one
            // it showed before.
            h.followText.setOnClickListener(new RemoveManagerClickListener(this, bean));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            // Inflated with no parent, so the layout params of the XML root are not applied to
            // either view.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manager_list, null);
            holder = new ManagerViewHolder(this, view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footerview, null);
            holder = new ManagerBaseHolder(this, view);
        }
        // Null only for an unknown view type; getItemViewType returns just 0 or 1.
        return holder;
    }
}
