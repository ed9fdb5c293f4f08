package io.vellenor.chidaotv.model.enmu;

/**
 * Integer code accessors implemented by ChatMsgStatus and ChatSourceType.
 */
public interface IEnum {
    int getValue();
    void setValue(int val);
}
