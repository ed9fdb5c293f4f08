/*
 * Conversation-list presenter: getLocalListData also picks which FriendType incoming letters are
 * matched against, and delFriend reports back through IFriendListView.
 */
package io.vellenor.chidaotv.presenter.Interface;

import android.os.Bundle;

import io.vellenor.chidaotv.bean.User;
import io.vellenor.chidaotv.model.enmu.Friend;
import io.vellenor.chidaotv.model.enmu.FriendType;

/**
 * 私信会话列表
 */
public interface IFriendListPresenter {

    void onCreate(Bundle savedInstanceState);

    void onDestroy();

    void onPause();

    void onResume();

    void getLocalListData(FriendType type);

    void delFriend(User myself, Friend friend);
}
