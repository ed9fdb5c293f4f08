/*
 * Keeps every link tapped on the about page inside the same WebView.
 */
package io.vellenor.chidaotv.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class SettingAboutUrlClient extends WebViewClient {
    final SettingAboutActivity activity;

    SettingAboutUrlClient(SettingAboutActivity settingAboutActivity) {
        activity = settingAboutActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Loading the URL here and returning true stops the system from passing it to another app.
        webView.loadUrl(url);
        return true;
    }
}
