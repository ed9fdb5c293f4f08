/*
 * Shows a page in a WebView. onCreate reads the "title" and "link_url" extras from the launching
 * intent, puts the title in the header and loads the URL. Page events go to an
 * AdvertisementWebViewClient and taps on the back area go to an AdvertisementCloseListener; both
 * are given this activity.
 */
package io.vellenor.chidaotv.ui;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.vellenor.chidaotv.R;

/**
 * 广告连接点击进入的页面
 */

public class AdvertisementActivity extends BaseActivity {
    private TextView titleView;
    private RelativeLayout backLayout;
    WebView webView;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement);
        // Inherited from BaseActivity; adds the translucent status bar and navigation bar flags to
        // the window.
        setTranslucentWindow();
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String url = intent.getStringExtra("link_url");

        webView = (WebView) findViewById(R.id.wv_advert);
        titleView = (TextView) findViewById(R.id.tv_title);
        backLayout = (RelativeLayout) findViewById(R.id.layout_back);
        progressBar = (ProgressBar) findViewById(R.id.pb_load_2);

        titleView.setText(title);
        webView.loadUrl(url);
        webView.setWebViewClient(new AdvertisementWebViewClient(this));
        backLayout.setOnClickListener(new AdvertisementCloseListener(this));
    }

}
