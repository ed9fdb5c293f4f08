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
        // The clicked gift item's account is the one invited, and position indexes the gift
        // adapter.
        String account = activity.giftAdapter.getRoomMen(position).getAccount();
        activity.showInviteDialog(account);
    }
}
