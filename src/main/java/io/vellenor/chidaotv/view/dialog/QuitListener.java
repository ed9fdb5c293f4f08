/*
 * Callback run when the user taps quit in LiveEndDialog.
 */
package io.vellenor.chidaotv.view.dialog;

/** 退出直播对话框 */
public abstract interface QuitListener
{
  public abstract void onQuit();
}
