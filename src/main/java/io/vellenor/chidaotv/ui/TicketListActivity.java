/*
 * Shows a paged list of tickets for the account in the "account" extra. loadTickets sends account,
 * index and count through ContributionListService, and the reply goes to TicketListCallback with a
 * refresh flag. Pull-to-refresh resets index to 0 and reloads. TicketListScrollListener watches
 * scrolling, TicketListItemClickListener handles item taps and TicketListLayoutListener is
 * registered on the root view's global layouts. Each helper receives the activity and shares list
 * state through its package-private fields.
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
import io.vellenor.chidaotv.adapter.TicketListAdapter;
import io.vellenor.chidaotv.request.ContributionListService;
import io.vellenor.chidaotv.response.TicketListRespond;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener {

    private RelativeLayout backLayout;
    TextView nullTip;
    SwipeRefreshLayout refreshLayout;
    private RecyclerView ticketList;
    LinearLayoutManager layoutManager;
    /**
     * True until the reply to the refresh after the first layout arrives; the list's first layout
     * reaches the scroll listener before that refresh starts.
     */
    boolean loading = true;
    int lastVisiblePosition = 0;
    int index = 0;
    /**
     * Page size: 20 items per request.
     */
    int count = 20;
    /**
     * noMoreData and loading are not touched in this class, so whatever reads them must keep them
     * current.
     */
    boolean noMoreData = false;
    private String account;
    TicketListAdapter adapter;

    /**
     * Requests the page that index holds at call time; refresh is not read here and only travels
     * to TicketListCallback with the reply.
     */
    void loadTickets(boolean refresh) {
        JSONObject params = new JSONObject();
        // A missing account extra is null, and JSONObject.put with null removes the key, so the
        // request then has no account.
        try {
            params.put("account", account);
            params.put("index", index);
            params.put("count", count);
        } catch (JSONException e) {
            // A JSONException is only printed; the request is sent anyway.
            e.printStackTrace();
        }
        ContributionListService contributionListService = new ContributionListService();
        contributionListService.requestJson(app, params, TicketListRespond.class, new TicketListCallback(this, refresh));
    }

    private void initViews() {
        setTranslucentWindow();
        nullTip = (TextView) findViewById(R.id.tv_null_tip);
        backLayout = (RelativeLayout) findViewById(R.id.layout_back);
        refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipe_refresh_widget);
        ticketList = (RecyclerView) findViewById(android.R.id.list);
    }

    private void initListeners() {
        backLayout.setOnClickListener(this);
        // Declares that adapter changes do not change the list's own size, so the RecyclerView can
        // skip a full relayout on them.
        ticketList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        ticketList.setLayoutManager(layoutManager);
        ticketList.setItemAnimator(new DefaultItemAnimator());
        adapter = new TicketListAdapter(app);
        ticketList.setAdapter(adapter);
        // Item taps go to TicketListItemClickListener, which holds the activity.
        adapter.setItemClickListener(new TicketListItemClickListener(this));
        refreshLayout.setOnRefreshListener(this);
        // Added last, once layoutManager and adapter are both in place.
        ticketList.addOnScrollListener(new TicketListScrollListener(this));
    }

    @Override
    public void onRefresh() {
        System.out.println("refresh ..............");
        // Index 0 makes the refresh request ask for the first page.
        index = 0;
        loadTickets(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_list);
        // Read before the views are set up; every request later sends this value as "account".
        account = getIntent().getStringExtra("account");
        initViews();
        initListeners();
        View rootView = findViewById(R.id.root_view);
        ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
        // onCreate sends no request itself; the listener holds the activity and rootView and is
        // called on each global layout pass of the tree.
        viewTreeObserver.addOnGlobalLayoutListener(new TicketListLayoutListener(this, rootView));
    }

    @Override
    public void onClick(View v) {
        // Only backLayout registers this listener, so other ids do nothing.
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
        }
    }
}
