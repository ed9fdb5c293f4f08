package io.vellenor.chidaotv.ui;

import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.response.LiveListRespond;
import io.vellenor.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Position 0 is the banner (type 2), positions 1 to size are live items (type 0), and the last
 * position is the footer (type 1).
 */
public class FragmentAllLive$SampleAdapter
  extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
  List<LiveListRespond.LiveListBean> lives = new ArrayList<>();
  ItemClickCallback itemClickListener;
  int headerMode = 1;
  final FragmentAllLive owner;
  
  public FragmentAllLive$SampleAdapter(FragmentAllLive fragment)
  {
    this.owner = fragment;
  }
  
  public void setOnItemClickListener(ItemClickCallback listener)
  {
    this.itemClickListener = listener;
  }
  
  // Adapter position 0 is the banner header, so item positions are shifted by one.
  public LiveListRespond.LiveListBean getLive(int position)
  {
    return this.lives.get(position - 1);
  }
  
  public void setLives(List<LiveListRespond.LiveListBean> list)
  {
    // setLives replaces the list and addLives appends to it. Both refresh the whole list.
    this.lives.clear();
    addLives(list);
  }
  
  public void addLives(List<LiveListRespond.LiveListBean> list)
  {
    this.lives.addAll(list);
    notifyDataSetChanged();
  }
  
  @Override
  public int getItemCount()
  {
    // With 3 lives there are 5 positions: banner 0, items 1 to 3, footer 4. An empty list still
    // shows the banner and the footer.
    return this.lives.size() + 2;
  }
  
  @Override
  public int getItemViewType(int position)
  {
    if (position < 1) {
      return 2;
    }
    if (position < this.lives.size() + 1) {
      return 0;
    }
    return 1;
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    if (holder instanceof LiveItemViewHolder)
    {
      LiveItemViewHolder itemHolder = (LiveItemViewHolder)holder;
      Log.i("ItemViewHolder", "+++++++" + position);
      // Uses the same one-position offset as getLive.
      LiveListRespond.LiveListBean bean = this.lives.get(position - 1);
      String picHeadLow = bean.getPic_head_low();
      String picHeadHigh = bean.getPic_head_high();
      // An empty URL falls back to the placeholder images.
      if (StringUtils.isEmpty(picHeadLow))
      {
        itemHolder.imageView.setImageResource(R.mipmap.home_touxiang);
      }
      else
      {
        Uri uri = Uri.parse(picHeadLow);
        itemHolder.imageView.setImageURI(uri);
      }
      if (StringUtils.isEmpty(picHeadHigh))
      {
        itemHolder.picView.setImageResource(R.mipmap.home_123);
      }
      else
      {
        Uri uri = Uri.parse(picHeadHigh);
        itemHolder.picView.setImageURI(uri);
      }
      if (StringUtils.isEmpty(bean.getCity())) {
        itemHolder.cityText.setText("未知地点");
      } else {
        itemHolder.cityText.setText(bean.getCity());
      }
      // Type 0 hides the living label. Any other value shows it.
      if (bean.getType() == 0) {
        itemHolder.livingText.setVisibility(View.GONE);
      } else {
        itemHolder.livingText.setVisibility(View.VISIBLE);
      }
      itemHolder.countText.setText(String.valueOf(bean.getAudience_count()));
      // The item click is wired only when a listener is set. The avatar click is always wired,
      // with its position.
      if (this.itemClickListener != null) {
        holder.itemView.setOnClickListener(new SampleItemClickListener(this, holder));
      }
      ((LiveItemViewHolder)holder).imageView.setOnClickListener(new OpenUserInfoClickListener(this, position));
    }
    else if (holder instanceof BannerViewHolder)
    {
      Log.i("HeadViewHolder", "+++++++" + position);
      BannerViewHolder bannerHolder = (BannerViewHolder)holder;
      // Type 1 hides the banner and sends no advert request.
      if (this.owner.liveType == 1)
      {
        bannerHolder.viewPager.setVisibility(View.GONE);
        bannerHolder.pointsLayout.setVisibility(View.GONE);
      }
      else
      {
        // Adverts are requested again every time the header is bound.
        this.owner.loadAdverts(bannerHolder.pointsLayout, bannerHolder.viewPager);
        bannerHolder.viewPager.setCurrentItem(0);
        // The null check makes sure only one auto-scroller starts. Its first run is after 3000 ms.
        if (this.owner.handler == null)
        {
          this.owner.handler = new Handler();
          BannerAutoScroller scroller = new BannerAutoScroller(this, bannerHolder);
          this.owner.handler.postDelayed(scroller, 3000L);
        }
        bannerHolder.viewPager.setOnPageChangeListener(new BannerPageChangeListener(this, bannerHolder));
      }
    }
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type)
  {
    // Unknown types would return null, but getItemViewType only yields 0, 1 or 2.
    RecyclerView.ViewHolder holder = null;
    if (type == 0)
    {
      // The view is inflated without a parent, so explicit params give full width and wrapped
      // height.
      View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_live_list, null);
      view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      holder = new LiveItemViewHolder(this, view);
    }
    else if (type == 2)
    {
      View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.advertisement_layout, null);
      view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      holder = new BannerViewHolder(this, view);
    }
    else if (type == 1)
    {
      View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.footerview, null);
      view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      holder = new SampleItemViewHolder(this, view);
    }
    return holder;
  }
}
