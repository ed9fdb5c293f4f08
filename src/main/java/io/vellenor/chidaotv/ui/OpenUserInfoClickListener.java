/*
 * Opens OtherUserInfoActivity for the user behind a clicked list row. It passes that live's
 * account as the "account" extra and starts the activity from the app's current activity.
 */
package io.vellenor.chidaotv.ui;

import android.content.Intent;
import android.view.View;

class OpenUserInfoClickListener implements View.OnClickListener {

    final FragmentAllLive.SampleAdapter adapter;
    final int position;

    OpenUserInfoClickListener(FragmentAllLive.SampleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.owner.app.getCurrentActivity(), OtherUserInfoActivity.class);
        // Adapter positions are one ahead of lives, so position 1 maps to lives.get(0).
        intent.putExtra("account", adapter.lives.get(position-1).getAccount());
        adapter.owner.app.getCurrentActivity().startActivity(intent);
    }

}
