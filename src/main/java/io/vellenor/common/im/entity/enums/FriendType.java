/*
 * Two relation states, NotFriend with code 0 and Friend with code 1. valueOf returns Friend only
 * for 1, so any other code, such as 2 or -1, maps to NotFriend.
 */
package io.vellenor.common.im.entity.enums;

public enum FriendType {
    NotFriend(0),
    Friend(1);

    private int mValue;

    FriendType(int value) {
        mValue = value;
    }

    public static FriendType valueOf(int value) {
        FriendType type;
        switch (value) {
            case 0: type = NotFriend; break;
            case 1: type = Friend; break;
            default: type = NotFriend;
        }
        return type;
    }

    public int value() {
        return mValue;
    }
}
