/*
 * Handles the back button of the live summary dialog. It dismisses the dialog held by the task,
 * then finishes whatever activity the application reports as current.
 */
package io.vellenor.chidaotv.room;

import android.view.View;

/**
 * 点击后关闭结束弹窗并结束当前页面
 */
class DismissClickListener implements View.OnClickListener {

    final LiveStateTask task;

    DismissClickListener(LiveStateTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        task.dialog.dismiss();

        task.presenter.app.getCurrentActivity().finish();
    }

}
