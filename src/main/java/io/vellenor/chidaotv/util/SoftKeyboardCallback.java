package io.vellenor.chidaotv.util;

/**
 * 键盘变化回调
 */
public interface SoftKeyboardCallback {

    //键盘隐藏或展开时回调方法，父控件布局变化的参数。
    void onKeyboardChanged(int keyboardHeight, boolean showKeyboard);
}
