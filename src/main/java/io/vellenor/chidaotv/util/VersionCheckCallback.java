/*
 * Handles the reply to VersionUpdater.checkVersion by comparing the server's version code with the
 * installed one, and opens the update dialog only when the server's is strictly greater. Error
 * responses are ignored.
 */
package io.vellenor.chidaotv.util;

import android.util.Log;

import io.vellenor.chidaotv.response.GetVersionRespond;
import io.vellenor.common.network.ResponseCallback;
import io.vellenor.common.util.StringUtils;

/**
 * 检查版本回调
 */
class VersionCheckCallback implements ResponseCallback{

    final VersionUpdater updater;

    VersionCheckCallback(VersionUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onResponse(Object o) {
        // The cast relies on the request having asked for GetVersionRespond, as checkVersion does.
        GetVersionRespond respond = (GetVersionRespond) o;
        handleVersionResponse(respond);
    }

    @Override
    public void onErrorResponse(int code, String message) {

    }

    /**
     * 判断版本
     */
    void handleVersionResponse(final GetVersionRespond respond) {
        int version = StringUtils.getVersionCode(updater.application);

        // Equal codes count as up to date.
        if (respond.getResult().getVersion_code() > version) {
            // 显示更新提示
            updater.showUpdateDialog(respond.getResult());
        } else {
            Log.i("++++++++++++++", "为最新版本");
        }
    }
}
