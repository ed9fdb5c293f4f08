/*
 * Shows the fans of the account named by the "account" intent extra in a paged RecyclerView with
 * swipe-to-refresh. onCreate reads the extra, binds the views, wires the list, and then registers
 * FansListLayoutListener on the root view. loadFans sends the current pageIndex and pageCount
 * through FansListService and hands the reply to FansListCallback together with this activity and
 * the refresh flag. The helper listeners and the callback reach the list state through
 * package-private fields: loading, noMoreData, pageIndex and lastVisiblePosition.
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
import io.vellenor.chidaotv.request.FansListService;
import io.vellenor.chidaotv.response.FansListRespond;

import org.json.JSONException;
import org.json.JSONObject;

public class FansListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener {
	SwipeRefreshLayout refreshLayout;
	private RecyclerView recyclerView;
	LinearLayoutManager layoutManager;
	boolean loading = true; // the refresh after the first layout loads the first page
	FansListAdapter adapter;
	private String account;
	private RelativeLayout backLayout;
	TextView nullTip;
	int pageIndex = 0;
	int pageCount = 20;
	boolean noMoreData = false;
	int lastVisiblePosition = 0;

	/**
	 * refresh is passed straight to FansListCallback. onRefresh passes true.
	 */
	void loadFans(final boolean refresh) {
		// A JSONException is only printed, so the request still goes out with whatever keys were
		// added before the failure.
		JSONObject params = new JSONObject();
		try {
			params.put("access_token", app.getAccessToken());
			params.put("account", account);
			// The server receives the page number, not an item offset. onRefresh resets it to 0.
			params.put("index", pageIndex);
			params.put("count", pageCount);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		FansListService service = new FansListService();
		service.requestJson(app,params, FansListRespond.class,new FansListCallback(this,refresh));
	}
	private void initViews() {
		setTranslucentWindow();
		nullTip = (TextView) findViewById(R.id.tv_null_tip);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
		recyclerView = (RecyclerView) findViewById(android.R.id.list);
		backLayout = (RelativeLayout) findViewById(R.id.layout_back);
	}

	/**
	 * This must run after initViews, because it uses backLayout, recyclerView and refreshLayout,
	 * which initViews looks up.
	 */
	private void setupRecyclerView() {
		backLayout.setOnClickListener(this);
		recyclerView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		adapter = new FansListAdapter(app);
		recyclerView.setAdapter(adapter);
		adapter.setListener(new FansListItemClickListener(this));
		refreshLayout.setOnRefreshListener(this);
		recyclerView.addOnScrollListener(new FansListScrollListener(this));
	}

	@Override
	public void onRefresh() {
		// The page is reset before the request, so a refresh always asks for the first 20 fans,
		// however far the list was paged.
		pageIndex = 0;
		loadFans(true);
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
		setContentView(R.layout.activity_fans_list);
		// If the extra is missing, account is null, and JSONObject.put with a null value stores no
		// "account" key.
		account = getIntent().getStringExtra("account");
		initViews();
		setupRecyclerView();

		final View rootView = findViewById(R.id.root_view);
		// The listener gets both the activity and rootView so it can act on the first layout pass.
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new FansListLayoutListener(this,rootView));

	}
}
