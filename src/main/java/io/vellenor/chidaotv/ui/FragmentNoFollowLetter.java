/*
 * Reports FriendType.NotFriend as the friend type for the BaseChatFragment it extends.
 */
package io.vellenor.chidaotv.ui;

import io.vellenor.chidaotv.model.enmu.FriendType;

public class FragmentNoFollowLetter extends BaseChatFragment{

    @Override
    protected FriendType getFriendType() {
        return FriendType.NotFriend;
    }

}
