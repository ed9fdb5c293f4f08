/*
 * Keeps links tapped inside the advert page in the same WebView and hides the activity's progress
 * bar once a new URL starts loading.
 */
package io.vellenor.chidaotv.ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdvertWebViewClient extends WebViewClient
{
    final AdvertisementActivity activity;

    AdvertWebViewClient(AdvertisementActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        activity.progressBar.setVisibility(View.GONE);
        // Returning true tells WebView the navigation was handled here.
        return true;
    }
}
