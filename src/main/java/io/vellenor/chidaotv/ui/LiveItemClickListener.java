/*
 * Opens a player for a tapped item in the live list. Type 1 entries go to LivePlayActivity, with
 * the room, stream and anchor details in a bundle. Any other type opens RedioLivingActivity with
 * the replay's video URL, replay id, account and nickname.
 */
package io.vellenor.chidaotv.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import io.vellenor.chidaotv.bean.LoginConfig;
import io.vellenor.chidaotv.response.LiveListRespond;

class LiveItemClickListener implements ItemClickCallback
{
    final FragmentAllLive fragment;

    LiveItemClickListener(FragmentAllLive fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onItemClick(View view, int position) {
        if (fragment.adapter.getLive(position).getType() == 1)
        {
            // The stored push client id, or an empty string when none is stored, is passed along
            // with the room details.
            String geTuiCid = LoginConfig.getInstance().getStringValue("SP_GT_CLIENT_ID", "");
            LiveListRespond.LiveListBean liveBean = fragment.adapter.getLive(position);
            Intent intent = new Intent();
            Bundle args = new Bundle();
            args.putInt("liveRoomId", liveBean.getRoom_id());
            args.putString("liveRoomUserPwd", liveBean.getUser_pwd());
            args.putString("anchorName", liveBean.getNickname());
            args.putString("playFlvUrl", liveBean.getPlay_flv_urls());
            args.putString("geTuiCid", geTuiCid);
            args.putInt("audienceCount", liveBean.getAudience_count());
            args.putInt("liveLogId", liveBean.getLive_log_id());
            args.putString("account", liveBean.getAccount());
            args.putString("head_url", liveBean.getPic_head_low());
            args.putInt("followState", liveBean.getFollow_state());
            // anchor_diamonds is put as a long, unlike the other numeric extras, which are ints,
            // so the receiver must read it with getLong.
            args.putLong("anchor_diamonds", liveBean.getAnchor_diamonds());
            args.putString("nickname", liveBean.getNickname());
            intent.putExtras(args);
            // The target and the start both go through getActivity(), so the fragment must be
            // attached to an activity when the item is tapped.
            intent.setClass(fragment.getActivity(), LivePlayActivity.class);
            fragment.getActivity().startActivity(intent);
        }
        else
        {
            // This branch covers every type other than 1. Each value is read again from the
            // adapter by position.
            Intent it = new Intent(fragment.getContext(), RedioLivingActivity.class);
            it.putExtra("video_url", fragment.adapter.getLive(position).getVideo_url());
            it.putExtra("replay_id", fragment.adapter.getLive(position).getReplay_id());
            it.putExtra("account", fragment.adapter.getLive(position).getAccount());
            it.putExtra("nickname", fragment.adapter.getLive(position).getNickname());
            // This branch starts the activity through the fragment, while the type 1 branch starts
            // it through the fragment's activity.
            fragment.startActivity(it);
        }
    }
}
