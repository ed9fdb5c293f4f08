package io.vellenor.chidaotv.ui;

import android.view.View;
import android.widget.AdapterView;

class PublishAccountClickListener implements AdapterView.OnItemClickListener {
    final PublishActivity activity;

    PublishAccountClickListener(PublishActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // The clicked audience member's profile card opens, and position indexes the audience
        // adapter.
        String account = activity.audienceAdapter.getRoomMen(position).getAccount();
        activity.showUserDialog(account);
    }
}
