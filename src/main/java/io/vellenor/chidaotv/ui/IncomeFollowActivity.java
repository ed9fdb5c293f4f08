/*
 * Shows activity_income_follow and does nothing more. The activity listens to layout_back itself,
 * and because that is the only view it registers, any click finishes the screen.
 */
package io.vellenor.chidaotv.ui;

import android.os.Bundle;
import android.view.View;

import io.vellenor.chidaotv.R;

/**
 * 提现前关注官方公众号的提示
 */
public class IncomeFollowActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_follow);
        findViewById(R.id.layout_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
