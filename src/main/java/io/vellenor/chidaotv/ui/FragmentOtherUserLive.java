/*
 * Lists another user's recorded lives in a RecyclerView, with pull-to-refresh and paged loading.
 * Each load posts the account, page index and page size to LiveRecordService. The reply goes to
 * OtherUserLiveCallback together with a flag telling whether it starts a fresh list. onRefresh
 * resets to page 0, and OtherUserLiveScrollListener and OtherUserLiveLayoutListener are each given
 * this fragment.
 */
package io.vellenor.chidaotv.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.adapter.RecordListAdapter;
import io.vellenor.chidaotv.app.MyApplication;
import io.vellenor.chidaotv.response.RecordListRespond;
import io.vellenor.chidaotv.request.LiveRecordService;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentOtherUserLive extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

	private MyApplication app;
	LinearLayoutManager layoutManager;
	boolean loading = true; // the refresh after the first layout loads the first page
	SwipeRefreshLayout refreshLayout;
	boolean noMoreData = false;
	private RecyclerView recyclerView;


	RecordListAdapter adapter;
	TextView emptyView;
	int pageIndex = 0;
	int pageSize = 20;
	int scrollOffset = 0;
	private String account;

	/**
	 * Requests pageSize records starting at pageIndex for account. The newData flag is handed to
	 * OtherUserLiveCallback along with the reply.
	 */
	final void loadRecords(final boolean newData) {
		JSONObject json = new JSONObject();
		try {
			json.put("account", account);
			// For example, the first request after onRefresh sends index 0 and count 20. A
			// JSONException is only printed, and the request is still sent.
			json.put("index", pageIndex);
			json.put("count", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		new LiveRecordService().requestJson(app, json, RecordListRespond.class, new OtherUserLiveCallback(this, newData));
	}

	/**
	 * 初始化RecyclerView
	 */
	private void initRecyclerView() {
		recyclerView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());

		adapter = new RecordListAdapter(app);
		recyclerView.setAdapter(adapter);

		refreshLayout.setOnRefreshListener(this);

		recyclerView.addOnScrollListener(new OtherUserLiveScrollListener(this));

	}

	@Override
	public void onRefresh() {
		System.out.println("refresh ..............");
		// Resetting pageIndex before loading makes the reply the first page, and true marks it as
		// fresh data for the callback.
		pageIndex = 0;
		loadRecords(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_other_live, null);
		app = (MyApplication) this.getActivity().getApplication();
		Bundle args = getArguments();
		if (args != null) {
			// Without arguments, account stays null, and JSONObject.put with a null value leaves
			// the "account" key out of the request.
			account = args.getString("account");
		}

		emptyView = (TextView) v.findViewById(R.id.tv_null);
		refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_widget);
		recyclerView = (RecyclerView) v.findViewById(android.R.id.list);

		// initRecyclerView needs recyclerView and refreshLayout assigned above, so it must stay
		// after these lookups.
		initRecyclerView();

		final View rootView = v.findViewById(R.id.root_view);
		// 在布局结束后才做分配
		ViewTreeObserver vto = rootView.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new OtherUserLiveLayoutListener(this, rootView));

		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
