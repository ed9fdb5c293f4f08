/*
 * Two message sources, Myself with code 0 and Other with code 1. valueOf returns Other for every
 * code except 0, so 2 or -1 also map to Other.
 */
package io.vellenor.common.im.entity.enums;

public enum ChatSourceType {
    Myself(0),
    Other(1);

    private int mValue;

    ChatSourceType(int value) {
        mValue = value;
    }

    public static ChatSourceType valueOf(int value) {
        ChatSourceType type;
        switch(value) {
            case 0: type = Myself; break;
            case 1: type = Other; break;
            default: type = Other;
        }
        return type;
    }

    public int value() {
        return mValue;
    }
}
