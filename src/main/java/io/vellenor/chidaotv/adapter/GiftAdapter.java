/*
 * Feeds one page of a gift grid from a list of gifts. The constructor copies the gifts from index
 * columns*pageSize to the end, so columns acts as the page index, while getCount uses the full
 * list size to decide whether this is the last page. getView reuses cells through a GiftViewHolder
 * kept in the view's tag and marks selected or continuous gifts with an overlay icon.
 */
package io.vellenor.chidaotv.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.bean.GiftBean;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter extends BaseAdapter {

    private Context context;
    private int columns;
    private int pageSize;//每页显示个数
    private int size;
    private List<GiftBean>  gifts;
    /**
     * Every element is cast to GiftBean, so any other element type throws ClassCastException.
     * Example: with 20 gifts, pageSize 8 and columns 2, indices 16 to 19 are copied.
     */
    public GiftAdapter(Context context, List<?> gifts,int columns,int pageSize) {
        this.context = context;
        this.columns = columns;
        this.pageSize = pageSize;
        this.gifts = new ArrayList<>();
        size = gifts.size();
        for (int i = columns*pageSize;i<gifts.size();i++){
            this.gifts.add((GiftBean) gifts.get(i));
        }

    }

    public GiftBean getGift(int i) {
        return gifts.get(i);
    }
    /**
     * 将进行分页操作：
     长度大于pageSize则直接设置为pageSize
     */
    @Override
    public int getCount() {
        // Example: size 20 and pageSize 8 give p = 2. For columns 2, p matches, so the count is 20
        // - 16 = 4. For columns 1, p differs, so the count is 8. A pageSize of 0 makes this
        // division throw.
        int p = size/pageSize;

        if(columns==p){
            return size-(pageSize*columns);
        }else {
            return pageSize;
        }
    }

    @Override
    public Object getItem(int i) {
        return getGift(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GiftViewHolder holder;
        if (view == null) {
            holder = new GiftViewHolder(this);
            view = LayoutInflater.from(context).inflate(R.layout.gift_gridview_item,null);
            holder.iconView = (SimpleDraweeView) view.findViewById(R.id.iv_gv_item_icon);
            holder.nameView = (TextView) view.findViewById(R.id.tv_gv_item_Name);
            holder.chosenView = (ImageView) view.findViewById(R.id.iv_chosen);
            view.setTag(holder);
        }else{
            holder = (GiftViewHolder) view.getTag();
        }
        GiftBean gift = getGift(i);
        Uri uri = Uri.parse(gift.getPic_url());
        holder.iconView.setImageURI(uri);
        holder.nameView.setTag(gift);
        holder.nameView.setText(gift.getPrice() + "");
        // Continuous gifts always show the icon and switch its image on selection; other gifts
        // show the chosen image only when selected and are hidden otherwise.
        if (gift.getIs_continue() != 0) {
            holder.chosenView.setVisibility(View.VISIBLE);
            if (gift.isSelect()) {
                holder.chosenView.setImageResource(R.mipmap.icon_continue_gift_chosen);
            } else {
                holder.chosenView.setImageResource(R.mipmap.icon_continue_gift);
            }
        } else {
            if (gift.isSelect()){
                holder.chosenView.setVisibility(View.VISIBLE);
                holder.chosenView.setImageResource(R.mipmap.icon_continue_gift_chosen);
            } else {
                holder.chosenView.setVisibility(View.INVISIBLE);
            }
        }
        return view;
    }
}
