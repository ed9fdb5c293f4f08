/*
 * Maps each chat message status to a fixed integer code, spaced in steps of ten, and back again
 * through valueOf(int).
 */
package io.vellenor.chidaotv.model.enmu;

/**
 * 聊天消息状态
 */
public enum ChatMsgStatus implements IEnum{
    Default(0),
    SendSucceeded(10),//发送成功
    RemoteUnRead(20),//对方未读
    RemoteRead(30),//对方已读
    LocalUnRead(40),//本地未读
    LocalRead(50),//本地已读
    Failed(60),//发送失败
    Sending(70);//正在发送

    /**
     * Unknown codes, such as 15 or -1, fall back to Default rather than throwing.
     */
    public static ChatMsgStatus valueOf(int val)
    {
        switch (val)
        {
            case 0: return Default;
            case 10: return SendSucceeded;
            case 20: return RemoteUnRead;
            case 30: return RemoteRead;
            case 40: return LocalUnRead;
            case 50: return LocalRead;
            case 60: return Failed;
            case 70: return Sending;
            default: return Default;
        }
    }

    private int mValue;

    ChatMsgStatus(int val){
        mValue = val;
    }

    public int value() {
        return mValue;
    }

    @Override
    public int getValue() {
        return mValue;
    }

    /**
     * Changes the code of this shared constant for every user of it, while valueOf(int) still
     * matches the fixed numbers.
     */
    @Override
    public void setValue(int value) {
        mValue = value;
    }
}
