/*
 * Withdrawal request screen. onCreate binds the views, wires the back layout and the confirm
 * button to onClick, and shows the withdrawable balance from the cached user info. On confirm, the
 * typed amount is parsed as a whole number and checked to be positive and no more than that
 * balance. Only then is it handed to submitCash, which posts the access token and amount through
 * WithdrawCashService with a CashRequestCallback that also receives the amount.
 */
package io.vellenor.chidaotv.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.response.RequestCashRespond;
import io.vellenor.chidaotv.request.WithdrawCashService;

import org.json.JSONException;
import org.json.JSONObject;

public class IncomeCashActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout backLayout;
    private Button confirmButton;
    private EditText cashInput;
    private TextView balanceText;

    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.layout_back);
        confirmButton = (Button) findViewById(R.id.bt_ok);
        cashInput = (EditText) findViewById(R.id.et_cash);
        balanceText = (TextView) findViewById(R.id.tv_moneys);
    }

    /**
     * Progress is shown before the body is built; if a put fails, no request is sent, so the
     * progress is hidden here instead.
     */
    private void submitCash(final int cash) {
        showProgress();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", app.getAccessToken());
            jsonObject.put("cash", cash);
            new WithdrawCashService().requestJson(app, jsonObject, RequestCashRespond.class, new CashRequestCallback(this, cash));
        } catch (JSONException e) {
            e.printStackTrace();
            hideProgress();
        }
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
                // Trimming lets " 50 " parse as 50; empty text or a decimal such as 1.5 throws
                // NumberFormatException and shows the error_number toast.
                String cashStr = cashInput.getText().toString().trim();
                try {
                    int cash = Integer.parseInt(cashStr);
                    if (cash > 0) {
                        // The limit is inclusive: with a balance of 100, entering 100 submits
                        // while 101 shows the greater_than_cash toast.
                        if (cash <= app.getUserInfo().getWithdraw_cash()) {
                            submitCash(cash);
                        } else {
                            Toast.makeText(this, R.string.greater_than_cash, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, R.string.greater_than_zero, Toast.LENGTH_SHORT).show();
                    }
                } catch (NumberFormatException e) {
                    Toast.makeText(this, R.string.error_number, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_cash);
        initViews();
        setListeners();
        balanceText.setText(String.valueOf(app.getUserInfo().getWithdraw_cash()));
    }
}
