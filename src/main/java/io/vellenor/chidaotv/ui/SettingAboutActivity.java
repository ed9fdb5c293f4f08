/*
 * Shows a fixed about page in a WebView, with a back button that closes the screen.
 */
package io.vellenor.chidaotv.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import io.vellenor.chidaotv.R;

public class SettingAboutActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;
    private ProgressBar progressBar;
    private RelativeLayout backLayout;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTranslucentWindow();
        backLayout = (RelativeLayout) findViewById(R.id.layout_back);
        backLayout.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.wv_aboutus);
        progressBar = (ProgressBar) findViewById(R.id.pb_load_2);
        webView.setWebViewClient(new SettingAboutPageListener(this));
        // loadUrl only starts the load, so the page keeps loading after this line, under the
        // client set below.
        webView.loadUrl("http://m.host.example/about.html");
        // The progress bar is hidden at once, not when the page finishes loading.
        progressBar.setVisibility(View.GONE);
        // Replaces the client set above
        webView.setWebViewClient(new SettingAboutUrlClient(this));
    }
}
