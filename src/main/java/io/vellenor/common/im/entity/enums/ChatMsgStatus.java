/*
 * Delivery and read states for a chat message, each with an integer code in steps of ten from 0 to
 * 70. valueOf maps a code back to its constant.
 */
package io.vellenor.common.im.entity.enums;

public enum ChatMsgStatus {

    Default(0),
    SendSucceeded(10),
    RemoteUnRead(20),
    RemoteRead(30),
    LocalUnRead(40),
    LocalRead(50),
    Failed(60),
    Sending(70);

    private int mValue;

    ChatMsgStatus(int value) {
        mValue = value;
    }

    /**
     * Code 0 has no case of its own: it lands in default along with every unlisted code, so 15 or
     * -10 also yield Default.
     */
    public static ChatMsgStatus valueOf(int value) {
        ChatMsgStatus type;
        switch (value) {
            case 10: type = SendSucceeded; break;
            case 20: type = RemoteUnRead; break;
            case 30: type = RemoteRead; break;
            case 40: type = LocalUnRead; break;
            case 50: type = LocalRead; break;
            case 60: type = Failed; break;
            case 70: type = Sending; break;
            default: type = Default;
        }
        return type;
    }

    public int value() {
        return mValue;
    }
}
