/*
 * Callback run when the user confirms in ResendDialog.
 */
package io.vellenor.chidaotv.view.dialog;

/** 重新发送确认回调 */
public abstract interface ResendListener
{
  public abstract void onResend();
}
