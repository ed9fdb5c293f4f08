/*
 * Share sheet that sends a link to the current live or replay to a WeChat chat, the WeChat
 * timeline, QQ or QQ Zone, and shows a toast for the fifth icon. initView, an override of
 * BottomDialog, runs bindViews, which finds the five icons and gives each one listener. Every
 * listener dismisses the sheet, then calls the matching share method here. Each share method
 * builds the same share address from account, type and replayId, uses title plus a fixed suffix as
 * title and summary, and attaches ic_title as PNG bytes.
 */
package io.vellenor.chidaotv.view.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXVideoObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.ui.TencentAuthListener;
import io.vellenor.chidaotv.ui.TencentAuthLogListener;

import java.io.ByteArrayOutputStream;

public class ShareDialog extends BottomDialog {

    private ImageView wechatView;
    private ImageView momentsView;
    private ImageView weiboView;
    private ImageView qqView;
    private ImageView qqZoneView;

    private String account;
    private String title;
    private int type;
    /**
     * Goes into the share address as replay_id; bindViews forces it to 0 when type is 1, and the
     * live constructor leaves it at its default 0.
     */
    private int replayId;
    private Activity activity;

    /**
     * Each constructor sets exactly one of these two listeners; QQ shares pick liveListener when
     * type is 1 and replayListener otherwise.
     */
    private TencentAuthListener replayListener;
    private TencentAuthLogListener liveListener;
    /**
     * Field initializers run after super(context) returns, so getContext() is already usable here.
     */
    private IWXAPI wxApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);

    public ShareDialog(Activity context, TencentAuthListener listener, String account, String title, int type, int replayId) {
        super(context);
        this.replayListener = listener;
        this.activity = context;
        this.account = account;
        this.title = title;
        this.type = type;
        this.replayId = replayId;
    }

    public ShareDialog(Activity context, TencentAuthLogListener listener, String account, String title, int type) {
        super(context);
        this.liveListener = listener;
        this.activity = context;
        this.account = account;
        this.title = title;
        this.type = type;
    }

    private void bindViews() {
        wechatView = (ImageView) findViewById(R.id.iv_sharetowchart);
        momentsView = (ImageView) findViewById(R.id.iv_sharetoquan);
        qqView = (ImageView) findViewById(R.id.iv_sharetoqq);
        qqZoneView = (ImageView) findViewById(R.id.iv_sharetoqqzone);
        weiboView = (ImageView) findViewById(R.id.iv_sharetowb);

        // Because this reset happens at bind time, the share address carries replay_id=0 for type
        // 1; e.g. account abc with type 1 gives account=abc&type=1&replay_id=0.
        if(type == 1)
            replayId = 0;

        wechatView.setOnClickListener(new WechatShareClickListener(this));
        momentsView.setOnClickListener(new TimelineShareClickListener(this));
        qqView.setOnClickListener(new QqShareClickListener(this));
        qqZoneView.setOnClickListener(new QzoneShareClickListener(this));
        weiboView.setOnClickListener(new ComingSoonClickListener(this));
    }

    final void showComingSoon() {
        Toast.makeText(getContext(), "敬请期待", Toast.LENGTH_LONG).show();
    }

    /**
     * Puts req_type 1, the title, the summary, the target address and the icon bytes under the
     * picture key, then passes the bundle to tencent.b with the listener chosen by type.
     */
    final void shareToQq() {
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title + "正在赤道直播！");
        params.putString("summary", title + "正在赤道直播！");
        params.putString("targetUrl", "http://m.live.example/share.html?account=" + account + "&type=" + type + "&replay_id=" + replayId);

        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.ic_title);
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect; the whole bitmap is encoded
        // into memory on each share.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        params.putByteArray("picture", os.toByteArray());

        if(type == 1)
            tencent.b(activity, params, liveListener);
        else
            tencent.b(activity, params, replayListener);
    }

    /**
     * Uses the same address, title, summary and icon as shareToQq, but the icon goes under the
     * image key, an appName is added, and the bundle goes to tencent.a.
     */
    final void shareToQzone() {
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
        final Bundle params = new Bundle();
        params.putString("targetUrl", "http://m.live.example/share.html?account=" + account + "&type=" + type + "&replay_id=" + replayId);
        params.putString("title", title + "正在赤道直播！");

        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.ic_title);
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        params.putByteArray("image", os.toByteArray());
        params.putString("summary", title + "正在赤道直播！");
        params.putString("appName", "星期几YOUR_QQ_APP_ID");

        if(type == 1)
            tencent.a(activity, params, liveListener);
        else
            tencent.a(activity, params, replayListener);
    }

    /**
     * Sends the share address as a WeChat video object with the icon as thumbnail to the timeline
     * scene; shareToWechat differs only in using the session scene.
     */
    final void shareToTimeline() {
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = "http://m.live.example/share.html?account=" + account + "&type=" + type + "&replay_id=" + replayId;

        WXMediaMessage msg = new WXMediaMessage(video);
        msg.title = title + "正在赤道直播！";
        msg.description = title + "正在赤道直播！";

        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.ic_title);
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        msg.thumbData = os.toByteArray();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction string is the same fixed value for every share.
        req.transaction = "video";
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    final void shareToWechat() {
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = "http://m.live.example/share.html?account=" + account + "&type=" + type + "&replay_id=" + replayId;

        WXMediaMessage msg = new WXMediaMessage(video);
        msg.title = title + "正在赤道直播！";
        msg.description = title + "正在赤道直播！";

        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.ic_title);
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        msg.thumbData = os.toByteArray();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "video";
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    @Override
    protected void initView() {
        bindViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share;
    }
}
