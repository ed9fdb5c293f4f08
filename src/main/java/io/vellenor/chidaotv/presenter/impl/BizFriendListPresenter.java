/*
 * Feeds the private-letter conversation list. getLocalListData loads the stored conversations of
 * one FriendType and remembers that type; between onResume and onPause a receiver takes letters
 * rebroadcast by PushReceiver, drops other types, and either reloads the list or passes the
 * letter's row to the view. delFriend removes a conversation by the partner's account and reports
 * the outcome.
 */
package io.vellenor.chidaotv.presenter.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.google.gson.Gson;

import io.vellenor.chidaotv.app.MyApplication;
import io.vellenor.chidaotv.bean.ChartMsgBean;
import io.vellenor.chidaotv.bean.User;
import io.vellenor.chidaotv.model.enmu.Friend;
import io.vellenor.chidaotv.model.enmu.FriendType;
import io.vellenor.chidaotv.model.impl.FriendListModelImpl;
import io.vellenor.chidaotv.presenter.Interface.IFriendListPresenter;
import io.vellenor.chidaotv.presenter.Interface.IFriendListView;
import io.vellenor.chidaotv.util.BroadcastActions;
import io.vellenor.common.util.BiCallback;

import java.util.List;

/**
 * 私信会话列表：本地会话（含未读数），删除，以及页面显示时新到的私信
 */
public class BizFriendListPresenter implements IFriendListPresenter {

    private final MyApplication app;
    private final IFriendListView view;
    private final FriendListModelImpl model = new FriendListModelImpl();
    /**
     * Null until getLocalListData runs, so every letter fails the type check and is ignored until
     * a list is loaded.
     */
    private FriendType type;

    private final BroadcastReceiver letterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Friend friend = new Friend(new Gson().fromJson(intent.getStringExtra("data"), ChartMsgBean.class));
            if (friend.getType() != type) {
                return;
            }
            // MyApplication.openChatAccount is the same shared static PushReceiver checks when it
            // chooses read or unread.
            if (friend.getAccount().equals(MyApplication.openChatAccount)) {
                // that conversation is open, so the letter is read: the stored list has it
                getLocalListData(type);
            } else {
                // The row passed has unReadCount 0, as the Friend constructor leaves it.
                view.updateUnReadListData(friend);
            }
        }
    };

    public BizFriendListPresenter(MyApplication app, IFriendListView view) {
        this.app = app;
        this.view = view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onPause() {
        // Pairs with onResume: letters are handled only while the list is shown, and unregistering
        // a receiver that is not registered throws IllegalArgumentException.
        app.unregisterReceiver(letterReceiver);
    }

    @Override
    public void onResume() {
        app.registerReceiver(letterReceiver, new IntentFilter(BroadcastActions.broadcastPrivateLetter));
    }

    @Override
    public void getLocalListData(FriendType type) {
        this.type = type;
        model.getLocalFriendList(app, type, new BiCallback<Integer, List<Friend>>(null) {
            @Override
            public void invoke(Integer code, List<Friend> list) {
                view.setFriendListAdapterData(list);
            }
        });
    }

    /**
     * 删除会话：成功时从列表移除，失败时提示（状态 12）
     */
    @Override
    public void delFriend(User myself, final Friend friend) {
        model.delFriend(app, friend.getAccount(), new BiCallback<Integer, List<Friend>>(null) {
            @Override
            public void invoke(Integer code, List<Friend> list) {
                // Only code 10 counts as success; any other code, 0 included, takes the error
                // path.
                if (code == 10) {
                    view.delFriendSuccess(friend);
                } else {
                    view.respondErrorState(12);
                }
            }
        });
    }

}
