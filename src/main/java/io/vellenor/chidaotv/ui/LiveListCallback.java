package io.vellenor.chidaotv.ui;

import android.util.Log;
import android.view.View;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.response.LiveListRespond;
import io.vellenor.common.network.ResponseCallback;

class LiveListCallback implements ResponseCallback
{
    final FragmentAllLive fragment;
    final boolean refresh;

    LiveListCallback(FragmentAllLive fragment, boolean refresh)
    {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    /**
     * A null respond or result leaves the data unchanged and only ends the load and the spinner.
     */
    public void handleRespond(LiveListRespond respond) {
        if(respond != null && respond.getResult() != null)
        {
            Log.d("FragmentAllLive", respond.getResult().size()+"");
            // noMoreData is set when the page is shorter than pageSize. currentCount is the offset
            // for the next load; 20 plus 13 gives 33. A refresh starts from index 0: it is the size.
            this.fragment.noMoreData = respond.getResult().size() < this.fragment.pageSize;
            this.fragment.currentCount = (refresh ? 0 : this.fragment.currentCount) + respond.getResult().size();

            if(refresh)
                this.fragment.adapter.setLives(respond.getResult());
            else {
                Log.i("累加中", "+++++++++++++++++");
                this.fragment.adapter.addLives(respond.getResult());
            }

            this.fragment.loading = false;
            this.fragment.refreshLayout.setRefreshing(false);

            // An item count of 2 is treated as empty. The empty layout then shows a tip chosen by
            // liveType, where 0 uses the all-live tip.
            if(this.fragment.adapter.getItemCount() == 2){
                this.fragment.nullLayout.setVisibility(View.VISIBLE);
                if(fragment.liveType == 0)
                    this.fragment.nullTip.setText(R.string.live_all_tip);
                else
                    this.fragment.nullTip.setText(R.string.live_follow_tip);
            }
            else
                this.fragment.nullLayout.setVisibility(View.GONE);
        }
        else
        {
            this.fragment.loading = false;
            this.fragment.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onErrorResponse(int i, String s) {
        // Errors clear only loading and the spinner, so a later scroll can try again.
        this.fragment.loading = false;
        this.fragment.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onResponse(Object o) {
        handleRespond((LiveListRespond) o);
    }
}
