/*
 * Shows the accounts that the account named by the "account" intent extra follows, in a paged
 * RecyclerView with swipe-to-refresh. It reuses FansListAdapter and FansListRespond, but requests
 * through FollowListService. onCreate reads the extra, binds the views, wires the list, and then
 * registers FollowListLayoutListener on the root view. loadFollows sends pageIndex and pageCount
 * and hands the reply to FollowListCallback together with this activity and the refresh flag. The
 * listeners and callback share loading, noMoreData, pageIndex and lastVisiblePosition through
 * package-private fields.
 */
package io.vellenor.chidaotv.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.adapter.FansListAdapter;
import io.vellenor.chidaotv.request.FollowListService;
import io.vellenor.chidaotv.response.FansListRespond;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener {
	SwipeRefreshLayout refreshLayout;
	private RecyclerView recyclerView;
	LinearLayoutManager layoutManager;
	boolean loading = true; // the refresh after the first layout loads the first page
	FansListAdapter adapter;
	private String account;
	TextView nullTip;
	private RelativeLayout backLayout;

	int pageIndex = 0;
	int pageCount = 20;
	boolean noMoreData = false;
	int lastVisiblePosition = 0;

	/**
	 * refresh is passed straight to FollowListCallback. onRefresh passes true.
	 */
	void loadFollows(final boolean refresh) {
		// A JSONException is only printed, and the request is sent with the keys added so far.
		JSONObject params = new JSONObject();
		try {
			params.put("access_token", app.getAccessToken());
			params.put("account", account);
			// This is a page number. onRefresh resets it to 0 before calling.
			params.put("index", pageIndex);
			params.put("count", pageCount);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		FollowListService service = new FollowListService();
		service.requestJson(app,params, FansListRespond.class,new FollowListCallback(this,refresh));
	}
	private void initViews() {
		setTranslucentWindow();

		nullTip = (TextView) findViewById(R.id.tv_null_tip);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
		recyclerView = (RecyclerView) findViewById(android.R.id.list);
		backLayout = (RelativeLayout) findViewById(R.id.layout_back);
	}

	/**
	 * Depends on initViews having looked up backLayout, recyclerView and refreshLayout first.
	 */
	private void setupRecyclerView() {
		backLayout.setOnClickListener(this);
		recyclerView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		adapter = new FansListAdapter(app);
		recyclerView.setAdapter(adapter);
		adapter.setListener(new FollowListItemClickListener(this));
		refreshLayout.setOnRefreshListener(this);
		recyclerView.addOnScrollListener(new FollowListScrollListener(this));
	}

	@Override
	public void onRefresh() {
		System.out.println("refresh ..............");
		// The reset comes before the request, so a refresh always reloads from the first page of
		// 20.
		pageIndex = 0;
		loadFollows(true);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
			case R.id.layout_back:
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_follow_list);
		// A missing extra leaves account null, and put then stores no "account" key.
		account = getIntent().getStringExtra("account");
		initViews();
		setupRecyclerView();
		final View rootView = findViewById(R.id.root_view);
		// The layout listener gets both the activity and rootView.
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new FollowListLayoutListener(this,rootView));
	}
}
