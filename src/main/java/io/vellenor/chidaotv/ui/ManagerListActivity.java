/*
 * Screen listing a room's managers with pull-to-refresh. onCreate binds the views and builds the
 * RecyclerView with a ManagerListAdapter, the adapter's listener, the refresh listener and a
 * scroll listener. It then registers ManagerListLayoutListener on the root view. loadList posts
 * the access token and the user's room id to ManagerListService and passes the refresh flag on to
 * ManagerListCallback. The package-visible fields hold the loading and paging state next to these
 * helpers, each of which receives this activity.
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
import io.vellenor.chidaotv.adapter.ManagerListAdapter;
import io.vellenor.chidaotv.response.ManagerListRespond;
import io.vellenor.chidaotv.request.ManagerListService;

import org.json.JSONException;
import org.json.JSONObject;

public class ManagerListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    private RelativeLayout backLayout;
    TextView emptyTipText;
    TextView peopleCountText;
    ManagerListAdapter adapter;
    /**
     * True until the refresh after the first layout answers, as in TicketListActivity.
     */
    boolean isLoading = true;
    int lastVisiblePosition = 0;
    boolean noMoreData = false;
    /**
     * The paging values are not put into the request by loadList, which sends only the token and
     * the room id.
     */
    int pageSize = 20;
    /**
     * Starts equal to pageSize, while onRefresh resets it to 0.
     */
    int offset = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_list);
        initViews();
        setupRecycler();
        View rootView = findViewById(R.id.root_view);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ManagerListLayoutListener(this, rootView));
    }

    /**
     * The refresh flag does not change the request body; it only reaches the callback.
     */
    void loadList(boolean refresh) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", app.getAccessToken());
            jsonObject.put("room_id", app.getUserInfo().getRoom_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new ManagerListService().requestJson(app, jsonObject, ManagerListRespond.class, new ManagerListCallback(this, refresh));
    }

    private void setupRecycler() {
        backLayout.setOnClickListener(this);
        // Fixed size tells the RecyclerView that adapter changes do not alter its own dimensions,
        // so it can skip relayout for them.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The people-count text view is handed to the adapter instead of being set here.
        adapter = new ManagerListAdapter(app, peopleCountText);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new ManagerListAdapterCallback(this));
        refreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new ManagerListScrollListener(this));
    }

    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.layout_back);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        recyclerView = (RecyclerView) findViewById(android.R.id.list);
        emptyTipText = (TextView) findViewById(R.id.tv_null_tip);
        peopleCountText = (TextView) findViewById(R.id.tv_renshu);
    }

    @Override
    public void onRefresh() {
        offset = 0;
        loadList(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
        }
    }
}
