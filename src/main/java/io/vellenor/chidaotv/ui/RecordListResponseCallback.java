package io.vellenor.chidaotv.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import io.vellenor.chidaotv.response.RecordListRespond;
import io.vellenor.common.network.ResponseCallback;

class RecordListResponseCallback implements ResponseCallback {
    final RecordListActivity activity;
    final boolean refresh;

    RecordListResponseCallback(RecordListActivity a, boolean r) {
        activity = a;
        refresh = r;
    }

    @Override
    public void onResponse(Object response) {
        handleRecordList((RecordListRespond) response);
    }

    public void handleRecordList(RecordListRespond response) {
        // A reply without a list (the server refused it) only ends the load.
        if (response.getResult() == null) {
            activity.loading = false;
            activity.refreshLayout.setRefreshing(false);
            return;
        }
        Log.d("RecordListActivity", response.getResult().size() + "");
        // noMoreData turns true when a page comes back short. With count 20, a result of 20
        // leaves it false so scrolling loads again, while 7 sets it true.
        activity.noMoreData = response.getResult().size() < activity.count;
        // index accumulates the number of rows received, on refresh as well as on append.
        activity.index += response.getResult().size();

        if (refresh) {
            activity.adapter.setRecords(response.getResult());
        } else {
            activity.adapter.addRecords(response.getResult());
        }
        activity.loading = false;
        activity.refreshLayout.setRefreshing(false);
        // An adapter count of exactly 1 shows the empty tip, and any other count hides it.
        if (activity.adapter.getItemCount() == 1) {
            activity.nullTip.setVisibility(View.VISIBLE);
        } else {
            activity.nullTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onErrorResponse(int errcode, String errmsg) {
        Toast.makeText(activity, errmsg, Toast.LENGTH_LONG).show();
        // Ends the load, so a later scroll asks for the page again.
        activity.loading = false;
        activity.refreshLayout.setRefreshing(false);
        if (activity.adapter.getItemCount() == 1) {
            activity.nullTip.setVisibility(View.VISIBLE);
        } else {
            activity.nullTip.setVisibility(View.GONE);
        }
    }
}
