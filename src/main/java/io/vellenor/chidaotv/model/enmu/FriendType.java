/*
 * Friend or not-friend flag with codes 0 and 1; unlike the chat enums it has no setter and does
 * not implement IEnum.
 */
package io.vellenor.chidaotv.model.enmu;

/**
 * 是否好友
 */
public enum FriendType {

    NotFriend(0),//非好友
    Friend(1);//好友

    /**
     * Unknown codes default to NotFriend.
     */
    public static FriendType valueOf(int val)
    {
        switch (val)
        {
            case 0: return NotFriend;
            case 1: return Friend;
            default: return NotFriend;
        }
    }

    private int mValue;

    FriendType(int val){
        mValue = val;
    }

    public int value() {
        return mValue;
    }
}
