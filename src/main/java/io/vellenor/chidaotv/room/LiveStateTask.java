/*
 * Shows the summary dialog once a live broadcast has ended, using the end result and the
 * RoomMenuManager that holds the room state. The two listener classes later read this task's
 * dialog and presenter fields.
 */
package io.vellenor.chidaotv.room;

import io.vellenor.chidaotv.response.GetLiveStateRespond;
import io.vellenor.chidaotv.view.dialog.LiveSummaryDialog;

/**
 * 直播结束时显示结束弹窗的任务
 */
class LiveStateTask implements Runnable {

    final RoomMenuManager presenter;
    final GetLiveStateRespond.Result result;

    LiveSummaryDialog dialog;

    LiveStateTask(RoomMenuManager presenter, GetLiveStateRespond.Result result) {
        this.presenter = presenter;
        this.result = result;

        dialog = null;
    }

    @Override
    public void run() {
        // A title equal to the signed-in user's account means this user hosted the room: the
        // publisher is released and the dialog is built on the current activity. Otherwise the
        // module logs out and the dialog also gets the seat count and title.
        if (presenter.title.equals(presenter.app.getUserInfo().getUser_account())) {
            presenter.app.getModuleManager().releasePublisher();
            dialog = new LiveSummaryDialog(presenter.app.getCurrentActivity(), result);
        } else {
            presenter.app.getModuleManager().logout();
            dialog = new LiveSummaryDialog(presenter.app, result, presenter.seatCount, presenter.title);
        }
        dialog.show();

        // The listeners are attached after show, and both keep this task so they can reach the
        // dialog and the presenter.
        dialog.setBackClickListener(new DismissClickListener(this));
        dialog.setOnDismissListener(new FinishOnDismissListener(this));
    }

}
