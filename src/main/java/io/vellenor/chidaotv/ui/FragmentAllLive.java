package io.vellenor.chidaotv.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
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

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A two-column grid of live streams with a banner header and a footer. liveType is sent with every
 * list request.
 */
public class FragmentAllLive extends Fragment implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener {

	private RecyclerView recyclerView;
	GridLayoutManager layoutManager;
	SwipeRefreshLayout refreshLayout;
	FragmentAllLive$SampleAdapter adapter;
	boolean loading;
	View rootView;
	int pageIndex = 0;
	int currentCount = 0;
	int pageSize = 30;
	MyApplication app;
	boolean hasMore = false;
	LinearLayout nullLayout;
	TextView nullTip;

	protected int liveType = 0;
	List<ImageView> bannerViews;
	List<AdvertBean> adverts;
	FragmentAllLive$MyViewPagerAdapter bannerAdapter;

	/**
	 * handler stays null until the adapter starts the banner auto-scroll. It is created only once.
	 */
	int bannerCount = 0;
	int bannerPosition;
	Handler handler;
	int visiblePosition;
	int visibleCount = 0;
	double scrollRatio;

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
	 * page and pageSize are sent as "index" and "count". spread is passed to LiveListCallback.
	 */
	final void loadLives(final boolean spread, int page, int pageSize) {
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
				new LiveListCallback(this, spread));
	}


	@Override
	public void onRefresh() {
		System.out.println("refresh ..............");
		// A refresh reloads from index 0 with at least pageSize entries, so everything loaded so
		// far comes back in one request. For example, currentCount 75 gives count 75, and
		// currentCount 10 gives count 30.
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
		// Inflated with a null parent, so layout params from the XML root are not applied.
		rootView = inflater.inflate(R.layout.fragment_all_live, null);
		// getActivity() is non-null here, because onCreateView runs only while the fragment is
		// attached.
		app = (MyApplication) getActivity().getApplication();
		refreshLayout = (SwipeRefreshLayout) rootView
				.findViewById(R.id.swipe_refresh_widget);
		recyclerView = (RecyclerView) rootView.findViewById(android.R.id.list);
        nullLayout = (LinearLayout) rootView.findViewById(R.id.ll_null_tip);
		nullTip = (TextView) rootView.findViewById(R.id.tv_null_tip);

		refreshLayout.setOnRefreshListener(this);
		recyclerView.addOnScrollListener(new LiveListScrollListener(this));

		recyclerView.setHasFixedSize(true);
		layoutManager = new GridLayoutManager(getActivity(), 2);
		layoutManager.setSpanSizeLookup(new LiveListSpanSizeLookup(this));
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		// The adapter reads liveType and handler from this fragment, so both must be ready before
		// binding.
		adapter = new FragmentAllLive$SampleAdapter(this);
		recyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(new LiveItemClickListener(this));


		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new layout listener is added on each resume, not only the first.
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new LiveListLayoutListener(this));
		Log.i("==============", "第二次刷新");
	}

}
