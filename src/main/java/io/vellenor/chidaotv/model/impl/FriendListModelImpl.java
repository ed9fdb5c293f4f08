/*
 * Friend list model that keeps conversation rows in the local database through UserListDbHelper
 * and, when reading, attaches unread message counts from ChartDBHelper. Results come back through
 * BiCallback with an integer code; 10 is the code passed on a read and on a delete that removed
 * rows.
 */
package io.vellenor.chidaotv.model.impl;

import android.content.Context;

import io.vellenor.chidaotv.model.Interface.IFriendListRecordModel;
import io.vellenor.chidaotv.model.db.ChartDBHelper;
import io.vellenor.chidaotv.model.db.UserListDbHelper;
import io.vellenor.chidaotv.model.enmu.Friend;
import io.vellenor.chidaotv.model.enmu.FriendType;
import io.vellenor.common.app.BaseApplication;
import io.vellenor.common.util.BiCallback;

import java.util.List;

/**
 * 好友列表数据
 */
public class FriendListModelImpl implements IFriendListRecordModel {

    @Override
    public void delFriend(BaseApplication application, String friendId, BiCallback<Integer, List<Friend>> callback) {
        UserListDbHelper helper = new UserListDbHelper(application);
        // Code 10 when the conversation was removed, 12 when none was.
        callback.invoke(helper.delete(UserListDbHelper.ACCOUNT + "=?", new String[]{friendId}) > 0 ? 10 : 12, null);
    }

    /**
     * Synchronous; the callback always receives code 10 with the list read from the database,
     * each conversation with its unread letters counted.
     */
    @Override
    public void getLocalFriendList(BaseApplication application,FriendType friendType, BiCallback<Integer, List<Friend>> callback) {
        UserListDbHelper helper=new UserListDbHelper(application);
        List<Friend> friendList = helper.getFriends(friendType);
        ChartDBHelper chartHelper = new ChartDBHelper(application);
        for (Friend friend : friendList) {
            // One unread-count query per friend, keyed by account, so 30 friends mean 30 extra
            // queries before the callback fires.
            friend.unReadCount = chartHelper.getUnReadChatRecordCount(friend.getAccount());
        }
        callback.invoke(10,friendList);
    }

    @Override
    public void insertOrUpdateFriend(Context context, Friend friend) {
        UserListDbHelper helper = new UserListDbHelper(context.getApplicationContext());
        helper.updateOrInsert(friend);
    }

    @Override
    public void insertAll(BaseApplication application, List<Friend> datas, FriendType friendType) {
        UserListDbHelper helper = new UserListDbHelper(application);
        // The stored rows are cleared by deleteAll first, so datas and friendType replace what was
        // stored instead of being merged into it.
        helper.deleteAll();
        helper.insert(datas, friendType);
    }
}
