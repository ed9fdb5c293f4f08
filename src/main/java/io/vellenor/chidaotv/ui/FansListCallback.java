package io.vellenor.chidaotv.ui;

import android.view.View;
import android.widget.Toast;

import io.vellenor.chidaotv.response.FansListRespond;
import io.vellenor.common.network.ResponseCallback;

/**
 * Applies one page of fans. When refresh is set the adapter data is replaced; otherwise the page
 * is appended.
 */
class FansListCallback implements ResponseCallback
{
    final FansListActivity activity;
    final boolean refresh;

    FansListCallback(FansListActivity activity, boolean refresh)
    {
        this.activity = activity;
        this.refresh = refresh;
    }

    public void handleRespond(FansListRespond respond) {
        // A null result only ends the load and stops the spinner. Data and paging fields stay as
        // they were.
        if(respond.getResult() == null) {
            activity.loading = false;
            activity.refreshLayout.setRefreshing(false);
        } else {
            // noMoreData is set when the page came back shorter than pageCount, e.g. 7 rows against
            // 20.
            activity.noMoreData = respond.getResult().size() < activity.pageCount;
            // pageIndex advances by the rows received, so it acts as an offset. Pages of 20 and 7
            // give 27.
            activity.pageIndex += respond.getResult().size();
            if(refresh) {
                activity.adapter.setItems(respond.getResult());
            } else {
                activity.adapter.addItems(respond.getResult());
            }

            activity.loading = false;
            activity.refreshLayout.setRefreshing(false);

            // An item count of 1 is treated as no fans and shows the empty tip.
            if(activity.adapter.getItemCount() == 1) {
                activity.nullTip.setVisibility(View.VISIBLE);
            } else {
                activity.nullTip.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onErrorResponse(int code, String message) {
        // Shows the server's message, ends the load, stops the spinner and re-evaluates the empty
        // tip.
        Toast.makeText(this.activity, message, Toast.LENGTH_LONG).show();
        activity.loading = false;
        activity.refreshLayout.setRefreshing(false);

        if(activity.adapter.getItemCount() == 1) {
            activity.nullTip.setVisibility(View.VISIBLE);
        } else {
            activity.nullTip.setVisibility(View.GONE);
        }
    }


    @Override
    public void onResponse(Object response) {
        handleRespond((FansListRespond) response);
    }
}
