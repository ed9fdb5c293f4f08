/*
 * Opens OtherUserInfoActivity for the tapped search result, passing its account as the only extra.
 * The intent is built and started from the app's current activity, not from SearchUserActivity
 * itself.
 */
package io.vellenor.chidaotv.ui;

import android.content.Intent;
import android.view.View;

import io.vellenor.chidaotv.adapter.ItemClickListener;

class SearchUserItemClickListener implements ItemClickListener {
    final SearchUserActivity activity;

    SearchUserItemClickListener(SearchUserActivity searchUserActivity) {
        activity = searchUserActivity;
    }

    @Override
    public void onItemClick(View v, int position) {
        Intent intent = new Intent(this.activity.app.getCurrentActivity(), OtherUserInfoActivity.class);
        intent.putExtra("account", activity.adapter.getItem(position).getAccount());
        this.activity.app.getCurrentActivity().startActivity(intent);
    }
}
