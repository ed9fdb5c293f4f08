// Stand-in for the WeChat app as the SDK reaches it, which cannot be had here. It answers each
// request the way WeChat does, by starting the app's wxapi activity with the answer, which
// handleIntent then hands to the activity's handler:
// - sign-in (SendAuth.Req) succeeds with a code that names this device's WeChat user, which the
//   WeChat API stand-in (at BaseVolleyService.getWeChatUrl()) exchanges for a token and a user;
// - a share (SendMessageToWX.Req) is accepted;
// - a payment (PayReq) asks WeChat Pay's stand-in (pay/orderquery at the same address) whether the
//   order is paid, and answers 0 if it is, else -2, the user left without paying. Nothing here
//   pays: only a test's own call on the server marks an order paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;

import io.vellenor.chidaotv.request.BaseVolleyService;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

class WeChatAppStandIn implements IWXAPI {

    private static final String EXTRA_TYPE = "_wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_CODE = "_wxapi_sendauth_resp_token";

    private final Context context;

    WeChatAppStandIn(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean registerApp(String appId) {
        // Always true without reaching WeChat, while the SDK registers the app id with the
        // installed WeChat app.
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        // Always true, while the SDK checks whether WeChat is actually installed.
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (req instanceof SendAuth.Req) {
            String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            answer("WXEntryActivity", 1, BaseResp.ErrCode.ERR_OK, "device-" + device);
        } else if (req instanceof SendMessageToWX.Req) {
            answer("WXEntryActivity", 2, BaseResp.ErrCode.ERR_OK, null);
        } else if (req instanceof PayReq) {
            final String prepayId = ((PayReq) req).prepayId;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    answer("WXPayEntryActivity", 5, isPaid(prepayId) ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL, null);
                }
            }).start();
        } else {
            return false;
        }
        return true;
    }

    private static boolean isPaid(String prepayId) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(BaseVolleyService.getWeChatUrl()
                    + "pay/orderquery?prepayid=" + URLEncoder.encode(prepayId, "UTF-8")).openConnection();
            try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                return scanner.useDelimiter("\\A").next().contains("\"trade_state\":\"SUCCESS\"");
            }
        } catch (Exception e) {
            return false;
        }
    }

    /** Starts the app's wxapi activity with the answer, on the main thread, as WeChat would. */
    private void answer(final String activity, final int type, final int errCode, final String code) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setClassName(context, context.getPackageName() + ".wxapi." + activity);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(EXTRA_TYPE, type);
                intent.putExtra(EXTRA_ERR_CODE, errCode);
                intent.putExtra(EXTRA_CODE, code);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
            return false;
        }
        BaseResp resp;
        switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
            case 1:
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra(EXTRA_CODE);
                resp = auth;
                break;
            case 2:
                resp = new SendMessageToWX.Resp();
                break;
            // Any type but 1 or 2 becomes a pay answer here, while the SDK builds the response
            // that its command type names.
            default:
                resp = new PayReq.Resp();
                break;
        }
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
        handler.onResp(resp);
        return true;
    }
}
