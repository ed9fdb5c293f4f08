/*
 * Handles confirmation in the update dialog opened by VersionUpdater.showUpdateDialog: it starts
 * the download of the result's URL and closes the dialog.
 */
package io.vellenor.chidaotv.util;

import io.vellenor.chidaotv.response.GetVersionRespond;
import io.vellenor.chidaotv.view.dialog.UpdateConfirmCallback;
import io.vellenor.chidaotv.view.dialog.UpdateDialog;

/**
 * 升级对话框回调
 */
class UpdateDialogCallback implements UpdateConfirmCallback{
    final VersionUpdater updater;

    final GetVersionRespond.Result result;

    final UpdateDialog dialog;

    UpdateDialogCallback(VersionUpdater versionUpdater,
            GetVersionRespond.Result result, UpdateDialog dialog) {
        this.updater = versionUpdater;
        this.result = result;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        // downloadApk only enqueues the request, so the dialog closes at once without waiting for
        // the download.
        updater.downloadApk(result.getUrl());
        dialog.dismiss();
    }
}
