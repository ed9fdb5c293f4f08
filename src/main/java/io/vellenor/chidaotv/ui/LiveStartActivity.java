/*
 * Pre-broadcast screen: it inflates its layout, makes the window translucent, and hands the start
 * text's clicks to LiveStartPublishClickListener and the close icon's to
 * LiveStartCloseClickListener, each given this activity.
 */
package io.vellenor.chidaotv.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import io.vellenor.chidaotv.R;

public class LiveStartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_start);
        setTranslucentWindow();
        TextView textView = (TextView) findViewById(R.id.tv_start);
        ImageView cancelView = (ImageView) findViewById(R.id.close);
        textView.setOnClickListener(new LiveStartPublishClickListener(this));
        cancelView.setOnClickListener(new LiveStartCloseClickListener(this));
    }
}
