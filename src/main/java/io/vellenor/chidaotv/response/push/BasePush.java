/*
 * Base for push messages, carrying only an integer func code that subclasses extend.
 */
package io.vellenor.chidaotv.response.push;

/**
 * 推送消息
 */
public class BasePush {
    private int func;

    public int getFunc() {
        return func;
    }

    public void setFunc(int func) {
        this.func = func;
    }
}
