package io.vellenor.chidaotv.ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Makes the activity's web view visible each time a page finishes loading.
 */
class AdvertisementWebViewClient extends WebViewClient {

    final AdvertisementActivity activity;

    AdvertisementWebViewClient(AdvertisementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.webView.setVisibility(View.VISIBLE);
        super.onPageFinished(view, url);
    }
}
