/*
 * Declares friend-list operations: reading the local friends of one FriendType, inserting or
 * updating a single friend, bulk insertion, and deletion by user ID. The read and delete calls
 * report back through a BiCallback that carries a friend list.
 */
package io.vellenor.chidaotv.model.Interface;

import android.content.Context;

import io.vellenor.chidaotv.model.enmu.Friend;
import io.vellenor.chidaotv.model.enmu.FriendType;
import io.vellenor.common.app.BaseApplication;
import io.vellenor.common.util.BiCallback;

import java.util.List;

/**
 * <p/>
 * 功能描述：好友列表model类
 * <p/>
 *
 */

public interface IFriendListRecordModel {


    /**
     * 获取当前好友列表数据
     */
    void getLocalFriendList(BaseApplication mApplication, FriendType type, BiCallback<Integer, List<Friend>> callback);


    /**
     * 插入或者更新好友数据
     *
     */
    void insertOrUpdateFriend(Context mContext, Friend friend);


    /**
     * Unlike insertOrUpdateFriend, the FriendType comes as a separate argument here, so the whole
     * batch is stored under one type.
     */
    void insertAll(BaseApplication mApplication, List<Friend> mFriend, FriendType type);

    /**
     * 删除好友数据
     *
     * @param userId 删除好友ID
     */
    void delFriend(BaseApplication mApplication, String userId, BiCallback<Integer, List<Friend>> callback);


}
