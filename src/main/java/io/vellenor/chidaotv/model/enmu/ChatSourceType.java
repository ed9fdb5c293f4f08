/*
 * Marks whether a chat message came from the local user (code 0) or another party (code 1), and
 * valueOf(int) turns stored codes back into constants.
 */
package io.vellenor.chidaotv.model.enmu;

/**
 * 消息来源
 */
public enum ChatSourceType implements IEnum{
    Myself(0),//自己
    Other(1);//其他

    /**
     * Any code other than 0, such as 2, is read as Other.
     */
    public static ChatSourceType valueOf(int val)
    {
        switch (val)
        {
            case 0: return Myself;
            case 1: return Other;
            default: return Other;
        }
    }

    private int mValue;

    ChatSourceType(int val){
        mValue = val;
    }

    public int value() {
        return mValue;
    }

    @Override
    public int getValue() {
        return mValue;
    }

    @Override
    public void setValue(int value) {
        mValue = value;
    }
}
