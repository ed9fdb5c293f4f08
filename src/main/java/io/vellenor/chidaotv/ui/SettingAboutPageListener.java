/*
 * WebViewClient for the about page whose onPageFinished override is empty, so a finished page load
 * triggers nothing.
 */
package io.vellenor.chidaotv.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class SettingAboutPageListener extends WebViewClient {
    final SettingAboutActivity activity;

    SettingAboutPageListener(SettingAboutActivity settingAboutActivity) {
        activity = settingAboutActivity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }
}
