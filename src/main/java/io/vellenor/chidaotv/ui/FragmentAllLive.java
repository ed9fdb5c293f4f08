/*
 * Shows live streams in a two-column grid whose first row is an advert banner and whose last row
 * is a footer. It refreshes on swipe and pages through LiveListScrollListener. onCreateView wires
 * the grid, SampleAdapter and the listeners, and each onResume adds an AllLiveLayoutListener.
 * loadLives posts live_type, index and count to LiveListService with LiveListCallback as the
 * receiver. loadAdverts fetches banner adverts into AdvertCallback along with the ViewPager and
 * dot layout. The helper classes receive the fragment or the adapter and share its package-private
 * state.
 */
package io.vellenor.chidaotv.ui;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.app.MyApplication;
import io.vellenor.chidaotv.bean.AdvertBean;
import io.vellenor.chidaotv.request.AdvertListService;
import io.vellenor.chidaotv.request.LiveListService;
import io.vellenor.chidaotv.response.AdvertRespond;
import io.vellenor.chidaotv.response.LiveListRespond;
import io.vellenor.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentAllLive extends Fragment implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener {

	private RecyclerView recyclerView;
	GridLayoutManager layoutManager;
	SwipeRefreshLayout refreshLayout;
	SampleAdapter adapter;
	boolean loading;
	View rootView;
	int lastVisiblePosition = 0;
	/**
	 * Used by onRefresh to size the reload so it covers what is already shown.
	 */
	int currentCount = 0;
	int pageSize = 30;
	MyApplication app;
	boolean noMoreData = false;
	LinearLayout nullLayout;
	TextView nullTip;

	/**
	 * Sent as "live_type". A value of 1 also hides the banner in SampleAdapter.onBindViewHolder.
	 */
	protected int liveType = 0;
	List<ImageView> bannerViews;
	List<AdvertBean> adverts;
	MyViewPagerAdapter bannerAdapter;

	int currentBanner = 0;
	int bannerWidth;
	Handler handler;
	int visiblePosition;
	int dotCount = 0;
	double bannerScale;
	// Banner height in pixels, which also pads the empty tip below the banner.
	int bannerHeight;

	/**
	 * The ViewPager and dot layout come from the banner holder and are passed on to
	 * AdvertCallback.
	 */
	final void loadAdverts(final LinearLayout pointLayout,
						   final ViewPager viewpager) {
		JSONObject params = new JSONObject();
		try {
			params.put("access_token", app.getAccessToken());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AdvertListService service = new AdvertListService();
		service.requestJson(app, params, AdvertRespond.class,
				new AdvertCallback(this, viewpager, pointLayout));
	}

	/**
	 * page and pageSize are sent as "index" and "count". refresh is passed to LiveListCallback.
	 */
	final void loadLives(final boolean refresh, int page, int pageSize) {
		JSONObject params = new JSONObject();
		try {
			params.put("access_token", app.getAccessToken());
			params.put("live_type", liveType);
			params.put("index", page);
			params.put("count", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LiveListService service = new LiveListService();
		service.requestJson(app, params, LiveListRespond.class,
				new LiveListCallback(this, refresh));
	}


	@Override
	public void onRefresh() {
		System.out.println("refresh ..............");
		// A refresh restarts at index 0 but asks for max(currentCount, pageSize) items. With 75
		// loaded it requests 75, so the list keeps its length. With 10 loaded it requests 30.
		loadLives(true, 0,
				currentCount < pageSize ? pageSize : currentCount);
	}


	@Override
	public void onClick(View view) {
		view.getId();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The layout is inflated without a parent.
		rootView = inflater.inflate(R.layout.fragment_all_live, null);
		app = (MyApplication) getActivity().getApplication();
		refreshLayout = (SwipeRefreshLayout) rootView
				.findViewById(R.id.swipe_refresh_widget);
		recyclerView = (RecyclerView) rootView.findViewById(android.R.id.list);
        nullLayout = (LinearLayout) rootView.findViewById(R.id.ll_null_tip);
		nullTip = (TextView) rootView.findViewById(R.id.tv_null_tip);

		refreshLayout.setOnRefreshListener(this);
		recyclerView.addOnScrollListener(new LiveListScrollListener(this));

		recyclerView.setHasFixedSize(true);
		// The grid has two spans. LiveListSpanSizeLookup receives the fragment so it can decide
		// span sizes per position.
		layoutManager = new GridLayoutManager(getActivity(), 2);
		layoutManager.setSpanSizeLookup(new LiveListSpanSizeLookup(this));
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		adapter = new SampleAdapter(this);
		recyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(new LiveItemClickListener(this));


		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new listener is registered on every onResume, not only the first.
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new AllLiveLayoutListener(this));
		Log.i("==============", "第二次刷新");
	}

	public static class SampleAdapter
	  extends RecyclerView.Adapter<RecyclerView.ViewHolder>
	{
	  List<LiveListRespond.LiveListBean> lives = new ArrayList<>();
	  ItemClickCallback itemClickListener;
	  int headerMode = 1;
	  final FragmentAllLive owner;

	  public SampleAdapter(FragmentAllLive fragment)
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
	    // Two extra rows are counted: the banner at 0 and the footer at the end. With no lives the
	    // count is 2.
	    return this.lives.size() + 2;
	  }

	  @Override
	  public int getItemViewType(int position)
	  {
	    // Types are 2 for the banner at position 0, 0 for live items, and 1 for the footer. With 3
	    // lives: position 0 is the banner, 1 to 3 are items, and 4 is the footer.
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
	      // Item positions start at 1, so position - 1 indexes lives.
	      LiveListRespond.LiveListBean bean = this.lives.get(position - 1);
	      String picHeadLow = bean.getPic_head_low();
	      String picHeadHigh = bean.getPic_head_high();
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
	      // Type 0 hides the living label, and any other type shows it.
	      if (bean.getType() == 0) {
	        itemHolder.livingText.setVisibility(View.GONE);
	      } else {
	        itemHolder.livingText.setVisibility(View.VISIBLE);
	      }
	      itemHolder.countText.setText(String.valueOf(bean.getAudience_count()));
	      if (this.itemClickListener != null) {
	        // The row click listener is attached only when setOnItemClickListener was called
	        // before binding.
	        holder.itemView.setOnClickListener(new SampleItemClickListener(this, holder));
	      }
	      // Receives the adapter position, which still includes the banner offset of one.
	      itemHolder.imageView.setOnClickListener(new OpenUserInfoClickListener(this, position));
	    }
	    else if (holder instanceof BannerViewHolder)
	    {
	      Log.i("HeadViewHolder", "+++++++" + position);
	      BannerViewHolder bannerHolder = (BannerViewHolder)holder;
	      // Follow mode hides the banner, so no adverts are requested and no scroller is started.
	      if (this.owner.liveType == 1)
	      {
	        bannerHolder.viewPager.setVisibility(View.GONE);
	        bannerHolder.pointsLayout.setVisibility(View.GONE);
	      }
	      else
	      {
	        // Every bind of the banner, including those caused by notifyDataSetChanged in
	        // addLives, sends another advert request.
	        this.owner.loadAdverts(bannerHolder.pointsLayout, bannerHolder.viewPager);
	        bannerHolder.viewPager.setCurrentItem(0);
	        // The handler doubles as a started flag, so only one BannerAutoScroller is ever
	        // posted. Its first run is 3000 ms later.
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
	    // Any type other than 0, 1 or 2 returns a null holder.
	    RecyclerView.ViewHolder holder = null;
	    if (type == 0)
	    {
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

	/**
	 * Serves the banner pages straight from bannerViews. The same ImageView instances are added to
	 * and removed from the pager container.
	 */
	public class MyViewPagerAdapter
	  extends PagerAdapter
	{
	  final FragmentAllLive live;

	  public MyViewPagerAdapter()
	  {
	    this.live = FragmentAllLive.this;
	  }

	  @Override
	  public Object instantiateItem(ViewGroup container, int position)
	  {
	    // Returning the view itself as the page key is what lets isViewFromObject use identity
	    // comparison.
	    container.addView(this.live.bannerViews.get(position));
	    return this.live.bannerViews.get(position);
	  }

	  @Override
	  public void destroyItem(ViewGroup container, int position, Object object)
	  {
	    container.removeView(this.live.bannerViews.get(position));
	  }

	  @Override
	  public boolean isViewFromObject(View view, Object object)
	  {
	    return view == object;
	  }

	  @Override
	  public int getCount()
	  {
	    // bannerViews must be non-null before this adapter is attached to a pager.
	    return this.live.bannerViews.size();
	  }
	}
}
