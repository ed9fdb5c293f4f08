/*
 * Results from the conversation-list presenter: the full list, one row with a new letter, a
 * removed conversation, or an error state number.
 */
package io.vellenor.chidaotv.presenter.Interface;

import io.vellenor.chidaotv.model.enmu.Friend;

import java.util.List;

/**
 * 私信会话列表
 */
public interface IFriendListView {

    void updateUnReadListData(Friend unReadFriend);

    void delFriendSuccess(Friend friend);

    void respondErrorState(int errorState);

    void setFriendListAdapterData(List<Friend> list);
}
