package io.vellenor.chidaotv.ui;

import io.vellenor.chidaotv.response.BaseRespond;
import io.vellenor.common.network.ResponseCallback;

/**
 * Both the response and errors are ignored, so a config request gives the user no feedback either
 * way.
 */
class SettingConfigCallback implements ResponseCallback {
    final SettingConfigActivity activity;

    SettingConfigCallback(SettingConfigActivity settingConfigActivity) {
        activity = settingConfigActivity;
    }

    private void handleConfigResponse(BaseRespond respond) {
    }

    @Override
    public void onErrorResponse(int code, String message) {
    }

    @Override
    public void onResponse(Object response) {
        this.handleConfigResponse((BaseRespond) response);
    }
}
