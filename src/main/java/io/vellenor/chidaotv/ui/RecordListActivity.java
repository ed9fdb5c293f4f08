/*
 * Shows a paged list of records for the account in the "account" extra. loadRecords sends account,
 * index and count through LiveRecordService, and the reply goes to RecordListResponseCallback
 * along with whether the load was a refresh. Pull-to-refresh resets index to 0 before loading.
 * RecordListScrollListener watches scrolling and RecordListLayoutListener is registered on the
 * root view's global layouts. Each helper receives the activity itself and shares the paging state
 * and views through its package-private fields.
 */
package io.vellenor.chidaotv.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.adapter.RecordListAdapter;
import io.vellenor.chidaotv.request.LiveRecordService;
import io.vellenor.chidaotv.response.RecordListRespond;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener {

    private RelativeLayout backLayout;
    TextView nullTip;
    SwipeRefreshLayout refreshLayout;
    private RecyclerView recordList;
    LinearLayoutManager layoutManager;
    boolean loading = true; // the refresh after the first layout loads the first page

    private String account;
    RecordListAdapter adapter;
    int index = 0;
    /**
     * Page size: 20 items per request.
     */
    int count = 20;
    /**
     * noMoreData, lastVisiblePosition and loading are not touched in this class, so whatever
     * reads them must keep them current.
     */
    boolean noMoreData = false;
    int lastVisiblePosition = 0;

    /**
     * Asks for the page that index holds at call time, which is why onRefresh zeroes index first;
     * refresh is not read here and only travels to RecordListResponseCallback.
     */
    void loadRecords(boolean refresh) {
        JSONObject params = new JSONObject();
        try {
            params.put("account", account);
            params.put("index", index);
            params.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LiveRecordService liveRecordService = new LiveRecordService();
        liveRecordService.requestJson(app, params, RecordListRespond.class, new RecordListResponseCallback(this, refresh));
    }

    private void initViews() {
        setTranslucentWindow();
        nullTip = (TextView) findViewById(R.id.tv_null_tip);
        refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipe_refresh_widget);
        recordList = (RecyclerView) findViewById(android.R.id.list);
        backLayout = (RelativeLayout) findViewById(R.id.layout_back);
    }

    private void initListeners() {
        backLayout.setOnClickListener(this);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip a
        // full relayout on them.
        recordList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recordList.setLayoutManager(layoutManager);
        recordList.setItemAnimator(new DefaultItemAnimator());
        adapter = new RecordListAdapter(app);
        recordList.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        // Added last, after layoutManager and adapter are both set on the list.
        recordList.addOnScrollListener(new RecordListScrollListener(this));
    }

    @Override
    public void onRefresh() {
        System.out.println("refresh ..............");
        // Index 0 makes the refresh request ask for the first page instead of the next one.
        index = 0;
        loadRecords(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_record_list);
        // A missing extra gives null, and JSONObject.put with a null value removes the key, so
        // requests then carry no account.
        account = getIntent().getStringExtra("account");
        initViews();
        initListeners();
        View rootView = findViewById(R.id.root_view);
        ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
        // onCreate sends no request itself; the listener gets the activity and rootView and is
        // called on each global layout pass of the tree.
        viewTreeObserver.addOnGlobalLayoutListener(new RecordListLayoutListener(this, rootView));
    }

    @Override
    public void onClick(View v) {
        // Only backLayout registers this activity as its click listener, so any other id falls
        // through with no effect.
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
        }
    }
}
