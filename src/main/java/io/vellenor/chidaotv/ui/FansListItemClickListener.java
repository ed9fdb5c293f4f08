/*
 * Opens OtherUserInfoActivity for the fan tapped in the list, passing that fan's account. The
 * intent is built and started from the app's current activity rather than from FansListActivity
 * itself.
 */
package io.vellenor.chidaotv.ui;

import android.content.Intent;
import android.view.View;

import io.vellenor.chidaotv.adapter.ItemClickListener;

class FansListItemClickListener implements ItemClickListener
{
    final FansListActivity activity;

    FansListItemClickListener(FansListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this.activity.app.getCurrentActivity(), OtherUserInfoActivity.class);
        intent.putExtra("account", (this.activity.adapter.getItem(position)).getAccount());
        this.activity.app.getCurrentActivity().startActivity(intent);
    }
}
