/*
 * Bottom-anchored dialog that fetches the gift list and shows it in a GridViewGallery built for
 * the given account and type. onCreate binds rootLayout and tipView, then starts loadGifts.
 * GiftListCallback then either adds the gallery or turns tipView into a retry button whose
 * listeners call loadGifts again.
 */
package io.vellenor.chidaotv.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.app.MyApplication;
import io.vellenor.chidaotv.response.GiftListRespond;
import io.vellenor.chidaotv.request.GiftService;

public class GiftDialog extends Dialog {

    String account;

    TextView tipView;

    LinearLayout rootLayout;

    int type;

    MyApplication app;

    private Window window;

    public GiftDialog(final MyApplication application, final String account, final int type) {
        super(application.getCurrentActivity(), R.style.ShareDialogStyle);
        this.app = application;
        this.account = account;
        this.type = type;
    }

    /**
     * Needs tipView from onCreate. Clearing the click listener stops taps on the loading text from
     * firing a second request while this one is pending.
     */
    public void loadGifts() {
        tipView.setText("玩命加载中...");
        tipView.setOnClickListener(null);
        new GiftService().requestString(app, "", GiftListRespond.class, new GiftListCallback(this));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.dialog_gift);

        window = getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();

        lp.gravity = Gravity.BOTTOM;

        window.setAttributes(lp);

        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        tipView = (TextView) findViewById(R.id.tip);

        loadGifts();
    }
}
