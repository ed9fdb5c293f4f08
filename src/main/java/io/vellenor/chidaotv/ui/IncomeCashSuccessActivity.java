/*
 * Confirmation screen after a withdrawal: it shows the "open_nickname" and "cash" string extras of
 * the launching intent, and both the back layout and the OK button simply finish it.
 */
package io.vellenor.chidaotv.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.vellenor.chidaotv.R;
import io.vellenor.common.util.StringUtils;

public class IncomeCashSuccessActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout backLayout;
    private Button confirmButton;
    private TextView nicknameText;
    private TextView cashText;

    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.layout_back);
        confirmButton = (Button) findViewById(R.id.bt_ok);
        nicknameText = (TextView) findViewById(R.id.open_nickname);
        cashText = (TextView) findViewById(R.id.tv_cash);
    }

    private void setListeners() {
        backLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.bt_ok:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_cash_suc);
        initViews();
        setListeners();
        String openNickname = this.getIntent().getStringExtra("open_nickname");
        String money = this.getIntent().getStringExtra("cash");
        // Each extra is applied only when StringUtils.isEmpty reports it as not empty; otherwise
        // the view keeps the text from the layout.
        if (!StringUtils.isEmpty(openNickname)) {
            // The nickname fills the placeholder of the cash_tip_suc format string, so that
            // resource needs one string specifier for the name to appear.
            String text = String.format(getString(R.string.cash_tip_suc), openNickname);
            nicknameText.setText(text);
        }

        if (!StringUtils.isEmpty(money)) {
            cashText.setText(money);
        }
    }
}
