package io.vellenor.chidaotv.ui;

import android.view.View;
import android.webkit.WebView;

/**
 * The activity's one web view client: keeps followed links in the web view, as AdvertWebViewClient
 * does, and makes the web view visible each time a page finishes loading.
 */
class AdvertisementWebViewClient extends AdvertWebViewClient {

    AdvertisementWebViewClient(AdvertisementActivity activity) {
        super(activity);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.webView.setVisibility(View.VISIBLE);
        super.onPageFinished(view, url);
    }
}
