/*
 * Shows a swipe-to-refresh paging grid of live entries, fetched with live_type 2. onCreateView
 * wires the grid, its adapter and the load-more, item-click, layout and refresh listeners, and
 * each helper object is handed this fragment. loadLives builds the JSON request and passes the
 * refresh flag on to the callback. onRefresh reloads from index 0, and onStop resets loadedCount
 * and noMoreData so the next visit starts counting from zero.
 */
package io.vellenor.chidaotv.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.app.MyApplication;
import io.vellenor.chidaotv.request.LiveListService;
import io.vellenor.chidaotv.response.LiveListRespond;
import io.vellenor.chidaotv.view.pgridview.PagingGridAdapter;
import io.vellenor.chidaotv.view.pgridview.PagingGridView;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentAllNewLive extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
	PagingGridView pagingGridView;
	PagingGridAdapter adapter;

    private MyApplication app;

    LinearLayout nullTip;
	SwipeRefreshLayout swipeRefresh;

	boolean loadingMore;
	int loadedCount = 0;
    /**
     * Smallest batch a refresh asks for.
     */
    int pageSize = 30;

    /**
     * Requests one slice of the live list with live_type 2, starting at fromIndex; refresh is
     * handed on to the callback. With no access token it returns without a request, so the grid
     * stays empty.
     */
    final void loadLives(final boolean refresh, int fromIndex, int count){
        String accessToken = app.getAccessToken();
        if(accessToken==null || accessToken.length()<1)
            return;

        JSONObject params = new JSONObject();
        try {
            params.put("access_token", app.getAccessToken());
            params.put("live_type", 2);
            params.put("index", fromIndex);
            params.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LiveListService s = new LiveListService();

        s.request(app, params, LiveListRespond.class, new NewLiveListCallback(this, refresh));
    }


    @Override
    public void onRefresh() {
        System.out.println("refresh ..............");
        // A refresh re-requests everything shown so far, and at least one page: with loadedCount
        // 12 it asks for 30, and with loadedCount 75 it asks for 75.
        loadLives(true, 0, loadedCount<pageSize?pageSize:loadedCount);
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // With a null root, the layout's root layout_* attributes are not applied against a
        // parent.
        View view = inflater.inflate(R.layout.fragment_all_new_live, null);

        // app is set before the listeners below are registered, because onRefresh and loadLives
        // both read it.
        app = (MyApplication)getActivity().getApplication();

        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);

        nullTip = (LinearLayout) view.findViewById(R.id.ll_null_tip);

        pagingGridView = (PagingGridView) view.findViewById(R.id.paging_grid_view);
        swipeRefresh.setOnRefreshListener(this);

        adapter = new PagingGridAdapter();
        pagingGridView.setHasMoreItems(true);
        pagingGridView.setPagingableListener(new NewLiveLoadMoreListener(this));
        pagingGridView.setAdapter(adapter);

        pagingGridView.setOnItemClickListener(new NewLiveItemClickListener(this));

        // onCreateView itself starts no request, so the first load must come from one of the
        // listeners registered here.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new NewLiveLayoutListener(this, view));
		return view;
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // After a stop, the next refresh asks for one pageSize from index 0.
        loadedCount = 0;
        noMoreData = false;
    }

    boolean noMoreData = false;
}
