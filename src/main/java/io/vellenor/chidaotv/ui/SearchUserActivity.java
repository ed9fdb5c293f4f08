/*
 * Searches accounts by keyword and lists the matches. SearchUserTextListener receives the search
 * view's events, SearchUserScrollListener watches the list and SearchUserItemClickListener handles
 * item taps. Each of them gets the activity, so they have access to searchUsers and the
 * package-private paging fields. searchUsers stores the keyword, then sends the access token,
 * keyword, index and count through SearchAccountService, and the reply goes to
 * SearchUserFansCallback with the refresh flag. Swipe-to-refresh is turned off.
 */
package io.vellenor.chidaotv.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.adapter.FansListAdapter;
import io.vellenor.chidaotv.request.SearchAccountService;
import io.vellenor.chidaotv.response.FansListRespond;
import io.vellenor.chidaotv.view.WKSearchView;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchUserActivity extends BaseActivity implements View.OnClickListener {

    private WKSearchView searchView;
    TextView nullTip;
    SwipeRefreshLayout refreshLayout;
    private RecyclerView userList;
    LinearLayoutManager layoutManager;
    boolean loading = true; // nothing to page through before the first search
    FansListAdapter adapter;
    int lastVisiblePosition = 0;
    /**
     * Sent as "index"; searchUsers never resets it, so whoever starts a new keyword must set it
     * back first.
     */
    int index = 0;
    /**
     * Page size: 10 results per request.
     */
    int count = 10;
    boolean noMoreData = false;
    /**
     * Overwritten by each searchUsers call, so later page loads can send the last search text
     * again.
     */
    String keyword = "";
    private void initViews() {
        setTranslucentWindow();
        searchView = (WKSearchView) findViewById(R.id.wk_search_view);
        nullTip = (TextView) findViewById(R.id.tv_null_tip);
        refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipe_refresh_widget);
        userList = (RecyclerView) findViewById(android.R.id.list);
        // Pull-to-refresh is off and no refresh listener is set, but refreshLayout and nullTip
        // stay reachable to the callbacks.
        refreshLayout.setEnabled(false);
    }

    /**
     * The keyword is stored before the request is built, so it is current even when the request
     * fails.
     */
    final void searchUsers(String keyword, boolean refresh) {
        this.keyword = keyword;
        JSONObject params = new JSONObject();
        try {
            params.put("access_token", app.getAccessToken());
            params.put("para", keyword);
            params.put("index", index);
            params.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SearchAccountService searchAccountService = new SearchAccountService();
        searchAccountService.requestJson(app, params, FansListRespond.class, new SearchUserFansCallback(this, refresh));
    }

    private void initListeners() {
        searchView.setSearchViewListener(new SearchUserTextListener(this));
        userList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        userList.setLayoutManager(layoutManager);
        userList.setItemAnimator(new DefaultItemAnimator());
        adapter = new FansListAdapter(app);
        userList.setAdapter(adapter);
        adapter.setListener(new SearchUserItemClickListener(this));
        userList.addOnScrollListener(new SearchUserScrollListener(this));
    }

    @Override
    public void onClick(View v) {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initViews();
        initListeners();
    }
}
