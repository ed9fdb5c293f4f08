/*
 * Offers fixed top-up amounts and pays for them through WeChat. A tap on an amount shows progress
 * and posts that fee to PayService with a PayListCallback. launchWechatPay, visible to the
 * package, copies a PayRespond's order fields into a PayReq and sends it to the WeChat app. The
 * progress indicator is hidden only in onResume, which also refreshes the diamond balance.
 */
package io.vellenor.chidaotv.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.request.PayService;
import io.vellenor.chidaotv.response.PayRespond;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值列表
 *
 */
public class PayListActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout pay30Layout;
    private RelativeLayout pay88Layout;
    private RelativeLayout pay298Layout;
    private RelativeLayout pay598Layout;
    private RelativeLayout pay998Layout;
    private RelativeLayout pay6Layout;
    private RelativeLayout backLayout;

    private TextView diamondsText;
    /**
     * Holds the result of registerApp in checkWechatInstalled. It stays false when WeChat is not
     * installed.
     */
    private boolean wechatRegistered;

    private void initViews() {
        setTranslucentWindow();
        pay6Layout = (RelativeLayout) findViewById(R.id.rl_pay_6);
        pay30Layout = (RelativeLayout) findViewById(R.id.rl_pay_30);
        pay88Layout = (RelativeLayout) findViewById(R.id.rl_pay_88);
        pay298Layout = (RelativeLayout) findViewById(R.id.rl_pay_298);
        pay598Layout = (RelativeLayout) findViewById(R.id.rl_pay_598);
        pay998Layout = (RelativeLayout) findViewById(R.id.rl_pay_998);
        backLayout = (RelativeLayout) findViewById(R.id.layout_back);
        diamondsText = (TextView) findViewById(R.id.my_diamonds);
    }

    /**
     * 请求订单
     *
     * @param fee
     */
    private void requestPayOrder(int fee) {
        // Progress is shown before the request and stays up until onResume hides it, for example
        // when the user returns from the WeChat app.
        prepareWechat();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", app.getAccessToken());
            jsonObject.put("body", "赤道直播-赤币");
            // The fee is the amount bound to the tapped row, so tapping rl_pay_88 sends 88.
            jsonObject.put("total_fee", fee);

            PayService service = new PayService();
            service.requestJson(app, jsonObject, PayRespond.class, new PayListCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用微信支付
     *
     * @param payBean
     */
    void launchWechatPay(PayRespond payBean) {
        // Every PayReq field is copied from the server's result and nothing is computed locally,
        // so the sign must already cover these exact values.
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        PayReq request = new PayReq();
        request.appId = payBean.getResult().getAppid();
        request.partnerId = payBean.getResult().getPartnerid();
        request.prepayId = payBean.getResult().getPrepayid();
        request.packageValue = payBean.getResult().getWx_package();
        request.nonceStr = payBean.getResult().getNoncestr();
        request.timeStamp = payBean.getResult().getTimestamp();
        request.sign = payBean.getResult().getSign();
        api.sendReq(request);
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        pay6Layout.setOnClickListener(this);
        pay30Layout.setOnClickListener(this);
        pay88Layout.setOnClickListener(this);
        pay298Layout.setOnClickListener(this);
        pay598Layout.setOnClickListener(this);
        pay998Layout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    /**
     * 检测微信安装状态
     */
    private void checkWechatInstalled() {
        // A missing WeChat app only triggers a toast, and the amount rows stay clickable.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(this, R.string.wechat_not_install, Toast.LENGTH_LONG).show();
        } else {
            wechatRegistered = api.registerApp("YOUR_WECHAT_APP_ID");
            if (!wechatRegistered) {
                Toast.makeText(this, R.string.wechat_fail, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void prepareWechat() {
        showProgress();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_pay_6:
                requestPayOrder(6);
                break;
            case R.id.rl_pay_30:
                requestPayOrder(30);
                break;
            case R.id.rl_pay_88:
                requestPayOrder(88);
                break;
            case R.id.rl_pay_298:
                requestPayOrder(298);
                break;
            case R.id.rl_pay_598:
                requestPayOrder(598);
                break;
            case R.id.rl_pay_998:
                requestPayOrder(998);
                break;
            case R.id.layout_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_list);
        initViews();
        bindClickListeners();
        checkWechatInstalled();
    }

    /**
     * Runs after onCreate and on every return to the screen, so the spinner left by a pending
     * order is cleared here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hideProgress();
        // The balance is re-read from app.getUserInfo() on every resume.
        diamondsText.setText(app.getUserInfo().getMy_diamonds() + "");
    }

}
