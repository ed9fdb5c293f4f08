/*
 * Opens LivePlayActivity when a room in FragmentAllNewLive's grid is tapped. It reads the stored
 * Getui client id from LoginConfig and takes the LiveListBean at the tapped position from the
 * fragment's adapter. It then copies the room id, password, anchor name, stream URL, counts,
 * account, avatar, follow state and diamonds into Intent extras.
 */
package io.vellenor.chidaotv.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import io.vellenor.chidaotv.bean.LoginConfig;
import io.vellenor.chidaotv.response.LiveListRespond.LiveListBean;

class NewLiveItemClickListener implements AdapterView.OnItemClickListener {

    final FragmentAllNewLive liveFragment;

    NewLiveItemClickListener(FragmentAllNewLive liveFragment) {
        this.liveFragment = liveFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Empty when no client id has been stored.
        String geTuiCid = LoginConfig.getInstance().getStringValue("SP_GT_CLIENT_ID", "");
        // position is passed unchanged as the adapter index.
        LiveListBean room = liveFragment.adapter.getLive(position);
        Intent intent = new Intent();
        // These keys are matched by exact string on the receiving side, so a rename must match
        // there.
        Bundle extras = new Bundle();
        extras.putInt("liveRoomId", room.getRoom_id());
        extras.putString("liveRoomUserPwd", room.getUser_pwd());
        extras.putString("anchorName", room.getNickname());
        extras.putString("playFlvUrl", room.getPlay_flv_urls());
        extras.putString("geTuiCid", geTuiCid);
        extras.putInt("audienceCount", room.getAudience_count());
        extras.putInt("liveLogId", room.getLive_log_id());
        extras.putString("account", room.getAccount());
        extras.putString("head_url", room.getPic_head_low());
        extras.putInt("followState", room.getFollow_state());
        // Stored as a long, so reading it with getInt returns the default instead.
        extras.putLong("anchor_diamonds", room.getAnchor_diamonds());

        // putExtras copies the bundle's entries into the intent, so later changes to extras would
        // not reach it.
        intent.putExtras(extras);
        // The fragment must be attached, because getActivity() supplies both the Context for
        // setClass and the object that calls startActivity, and it is null once the fragment
        // detaches.
        intent.setClass(liveFragment.getActivity(), LivePlayActivity.class);
        liveFragment.getActivity().startActivity(intent);
    }

}
