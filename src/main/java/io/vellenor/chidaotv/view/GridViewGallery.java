/*
 * Gift picker panel for a live room. Gifts are split into pages of eight, each page a four-column
 * GridView inside a ViewPager, with dot indicators when there is more than one page. Tapping a
 * gift selects only that gift and enables sending. Sending checks the cached diamond balance, then
 * posts one JSON request that combines the purchase with an IM payload through ImPushService;
 * SendGiftCallback handles the reply. Gifts flagged as continuous swap the send button for a combo
 * area and schedule a CountdownTask every second, and each combo tap raises the count sent with
 * the next request.
 */
package io.vellenor.chidaotv.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.adapter.GiftAdapter;
import io.vellenor.chidaotv.adapter.ViewPagerGridViewAdapter;
import io.vellenor.chidaotv.app.MyApplication;
import io.vellenor.chidaotv.bean.GiftBean;
import io.vellenor.chidaotv.bean.LoginConfig;
import io.vellenor.chidaotv.bean.User;
import io.vellenor.chidaotv.request.ImPushService;
import io.vellenor.chidaotv.response.SendGiftRespond;
import io.vellenor.chidaotv.ui.PayListActivity;
import io.vellenor.common.network.HttpRequester;
import io.vellenor.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class GridViewGallery extends LinearLayout implements View.OnClickListener,
        GiftBean.onGridViewItemClickListener {
    private User user;

    /**
     * The recipient account and live record id are copied into business_data on every send.
     */
    private String toAccount;
    private int liveRecordId;

    private ViewPager viewPager;
    private List<View> pageViews;
    private GiftBean selectedGift;
    private HttpRequester requester;

    Button sendButton;
    private LinearLayout dotsLayout;
    private ImageView[] dots;
    private int pageCount;
    private Context context;

    List<GiftBean> gifts;

    MyApplication app;

    private TextView balanceText;
    private TextView rechargeText;

    RelativeLayout continuityLayout;
    TextView continuityText;
    /**
     * The countdown for the current combo; it is replaced each time combo mode starts.
     */
    TimerTask timerTask;
    private Timer timer;

    int currentDot;
    /**
     * Starts at 12, but the gift-list constructor calls initDots, which sets it to 8 before any
     * page is built.
     */
    int pageSize = 12;

    /**
     * Sent as cont_num. A new selection or a fresh send sets it to 1, and each combo tap adds one
     * before sending.
     */
    private int continueCount = 0;
    int continueSeconds = 0;

    /**
     * Inflation constructor: it builds the views and the balance text only. Because gifts is null,
     * no pages, dots, requester or timer are created.
     */
    public GridViewGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.app = (MyApplication) context.getApplicationContext();
        this.user = app.getUserInfo();
        gifts = null;
        initViews();
    }

    /**
     * Registers this panel as each gift's grid-item listener, so taps on grid items reach
     * ongvItemClickListener.
     */
    public GridViewGallery(MyApplication app, List<GiftBean> gifts,
                           String toAccount, int liveRecordId) {
        super(app.getApplicationContext());
        this.app = app;
        this.toAccount = toAccount;
        this.liveRecordId = liveRecordId;
        this.user = app.getUserInfo();

        for (GiftBean bean : gifts) {
            bean.setOnClickListener(this);
        }

        this.context = app.getApplicationContext();
        this.gifts = gifts;
        // Order matters: initViews supplies dotsLayout and viewPager, initDots sets pageSize and
        // pageCount, and initPages then uses both.
        initViews();
        initDots();
        initPages();
        initRequester();
        initTimer();
    }

    /**
     * Builds one page. The GiftAdapter receives the whole list along with this page's index and
     * pageSize. The GridView itself, not the inflated wrapper, is returned, which is why
     * ongvItemClickListener can cast page views to GridView.
     */
    private View createPageView(int index) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View gridview = inflater.inflate(
                R.layout.item_viewpage_gridview, null);
        GridView gv = (GridView) gridview.findViewById(R.id.vp_gv);

        StringUtils.getScreenWidth(this.context);
        gv.setNumColumns(4);
        gv.setAdapter(new GiftAdapter(context, gifts, index, pageSize));
        gv.setOnItemClickListener(new GiftItemClickListener(this));
        return gv;
    }

    private void initRequester() {
        this.requester = new ImPushService();
    }

    private void initPages() {
        pageViews = new ArrayList<View>();
        for (int i = 0; i < pageCount; i++) {

            pageViews.add(createPageView(i));
        }
        // pageViews index i holds page i, so currentDot can look up the visible page's grid.
        viewPager.setAdapter(new ViewPagerGridViewAdapter(pageViews));
    }

    private void initViews() {
        View layout = LayoutInflater.from(context).inflate(
                R.layout.gridview_viewpage, null);
        viewPager = (ViewPager) layout.findViewById(R.id.vPager);
        dotsLayout = (LinearLayout) layout
                .findViewById(R.id.ll_channel_dots);

        sendButton = (Button) layout.findViewById(R.id.bt_send);
        balanceText = (TextView) layout.findViewById(R.id.tv_balance);
        continuityLayout = (RelativeLayout) layout
                .findViewById(R.id.rl_continu);
        continuityText = (TextView) layout.findViewById(R.id.tv_continuity);
        rechargeText = (TextView) layout.findViewById(R.id.tv_chong_zhi);

        this.addView(layout);
        sendButton.setOnClickListener(this);
        continuityLayout.setOnClickListener(this);
        rechargeText.setOnClickListener(this);
        balanceText.setOnClickListener(this);
        // The balance shown comes from the cached user info, not from a server call.
        setDiamondsText(this.user.getMy_diamonds());
    }

    private void initDots() {

        int screenWidth = StringUtils.getScreenWidth(this.context);
        int screenHeight = StringUtils.getScreenHeight(this.context);
        int rows;
        if (screenWidth / 160 > 2) {
            rows = screenWidth / 160;
        }
        if (screenHeight / 400 > 4) {
            rows = screenHeight / 400;
        }

        // every page shows a fixed number of gifts
        this.pageSize = 8;
        // Ceiling division: 20 gifts give 20 / 8 = 2 with remainder 4, so 3 pages. 16 gifts give
        // exactly 2. An empty list gives 0, which leaves the dots layout untouched.
        pageCount = gifts.size() / pageSize;

        if (gifts.size() % pageSize > 0) {
            pageCount++;
        }
        if (pageCount > 0) {
            // Old dots are removed before rebuilding, so child index i is always dot i.
            dotsLayout.removeAllViews();
            if (1 == pageCount) {
                dotsLayout.setVisibility(View.GONE);
            } else if (1 < pageCount) {
                dotsLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < pageCount; i++) {
                    ImageView iv = new ImageView(context);
                    // LayoutParams are in pixels, so each dot is 10 by 10 pixels with 3-pixel side
                    // margins.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            10, 10);
                    params.setMargins(3, 0, 3, 0);
                    iv.setBackgroundResource(R.mipmap.dot_unselected);
                    dotsLayout.addView(iv, params);
                }
            }
        }

        // no page indicator is needed for a single page or an empty gift list
        if (pageCount <= 1) {
            return;
        }

        // dots is only created when there are two or more pages, and setCurDot needs it; with one
        // page no page listener is registered, so setCurDot is never driven by paging.
        dots = new ImageView[pageCount];

        for (int i = 0; i < pageCount; i++) {
            dots[i] = (ImageView)dotsLayout.getChildAt(i);
        }

        currentDot = 0;
        dots[currentDot].setBackgroundResource(R.mipmap.dot_selected);

        viewPager.setOnPageChangeListener(new GalleryPageListener(this));
    }

    private void initTimer() {
        // A daemon timer does not keep the process alive. Its tasks run on the timer's background
        // thread, not the UI thread.
        timer = new Timer(true);
    }

    private void startContinueTimer() {
        // A countdown still running from an earlier gift stops here.
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new CountdownTask(this);
        // First run after a second, then every second, until the task is cancelled.
        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * Resets every gift's flag, so that after the caller selects one gift, only that gift is
     * selected.
     */
    private void clearGiftSelection() {
        for (GiftBean bean : this.gifts) {
            bean.setSelect(false);
        }
    }

    private void showRechargeDialog() {
        // Built on the current activity, because the gift-list constructor leaves this panel with
        // the application context.
        AlertDialog.Builder dialog = new AlertDialog.Builder(app.getCurrentActivity());
        dialog.setMessage("余额不足，去充值？");
        dialog.setPositiveButton("确认", new PayDialogConfirmListener(this));
        dialog.setNegativeButton("取消", new DialogDismissListener(this));
        dialog.create().show();
    }

    /**
     * Builds three objects. im carries the sender and gift details for the room message, the inner
     * json carries the purchase (recipient, price as ticket, live record, gift id), and the outer
     * envelope adds the token, the room id as a string, and business type 3.
     */
    private void sendGift() {

        try {
            // Falls back to an empty client id when none is stored.
            String clientId = LoginConfig.getInstance().getStringValue("SP_GT_CLIENT_ID", "");
            JSONObject im = new JSONObject();
            JSONObject imData = new JSONObject();
            im.put("business_type", 3);
            im.put("client_id", clientId);
            im.put("account", this.user.getUser_account());
            im.put("nickname", this.user.getNickname());
            im.put("data", imData);
            im.put("head_url", this.user.getPic_head_low());
            imData.put("cont_num", continueCount);
            imData.put("gift_id", this.selectedGift.getGift_id());
            imData.put("gift_img", this.selectedGift.getPic_url());
            imData.put("gift_name", this.selectedGift.getName());

            JSONObject json = new JSONObject();
            json.put("to_account", this.toAccount);
            json.put("ticket", this.selectedGift.getPrice());
            json.put("live_record_id", this.liveRecordId);
            json.put("gift_id", this.selectedGift.getGift_id());

            JSONObject jsonBean = new JSONObject();
            jsonBean.put("access_token", app.getAccessToken());
            jsonBean.put("msg_type", 0);
            jsonBean.put("to_id", "" + app.getRoomId());
            jsonBean.put("business_type", 3);
            jsonBean.put("business_data", json);
            jsonBean.put("im_data", im);

            // If building the JSON throws, the catch below skips this call, so no request is sent.
            this.requester.requestJson(app, jsonBean, SendGiftRespond.class,
                    new SendGiftCallback(this));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores positions outside 0..pageCount-1 and the dot already marked; with 3 pages, -1 or 3
     * returns at once. Otherwise it unmarks every dot and marks the new one.
     */
    final void setCurDot(int position) {
        if (position < 0 || position > pageCount - 1 || currentDot == position) {
            return;
        }
        for (int i = 0; i < dots.length; i++) {
            dots[i].setBackgroundResource(R.mipmap.dot_unselected);
        }
        dots[position].setBackgroundResource(R.mipmap.dot_selected);
        currentDot = position;
    }


    /**
     * The label text from resources is followed directly by the number.
     */
    final void setDiamondsText(int balance) {

        this.balanceText.setText(getResources().getString(R.string.my_balance) + balance);

    }

    /**
     * The background colour follows the enabled state, so the button looks disabled whenever it
     * cannot be pressed.
     */
    private void setTvSendState(boolean enable) {
        this.sendButton.setEnabled(enable);
        if (enable) {
            this.sendButton.setBackgroundResource(R.color.zhu_se);
        } else {
            this.sendButton.setBackgroundResource(R.color.send_bg);
        }

    }

    @Override
    public void onClick(View v) {
        Intent i;
        switch (v.getId()) {
            case R.id.bt_send:

                // Pressing send with no gift selected does nothing.
                if (selectedGift != null) {
                    this.continueCount = 1;
                    // The check uses the cached diamond count; nothing is deducted here.
                    if (this.user.getMy_diamonds() < this.selectedGift.getPrice()) {
                        showRechargeDialog();
                    } else {
                        sendGift();
                        // Only gifts whose is_continue is non-zero switch to combo mode; other
                        // gifts leave the send button visible.
                        if (this.selectedGift.getIs_continue() != 0) {
                            continueSeconds = 30;
                            sendButton.setVisibility(View.INVISIBLE);
                            continuityLayout.setVisibility(View.VISIBLE);
                            startContinueTimer();
                        }
                    }
                }
                break;
            case R.id.rl_continu:
                if (this.user.getMy_diamonds() < this.selectedGift.getPrice()) {
                    showRechargeDialog();
                } else {
                    // The count goes up before sendGift, so the request carries the new value.
                    // After the first send (1), the third combo tap sends cont_num 4.
                    continueSeconds = 30;
                    this.continueCount++;
                    sendGift();
                }
                break;
            case R.id.tv_chong_zhi:
            // The balance label and the recharge link both open PayListActivity on the current
            // activity.
            case R.id.tv_balance:

                i = new Intent(app.getCurrentActivity(), PayListActivity.class);
                app.getCurrentActivity().startActivity(i);
                break;
            default:
                break;
        }
    }

    @Override
    public void ongvItemClickListener(View v) {
        // The tapped row's name view holds its GiftBean as a tag.
        GiftBean item = (GiftBean) v.findViewById(R.id.tv_gv_item_Name)
                .getTag();
        // Tapping the selected gift deselects it, disables send, hides the combo area and shows
        // the send button again.
        if (item.isSelect()) {
            item.setSelect(false);
            this.setTvSendState(false);
            continuityLayout.setVisibility(View.INVISIBLE);
            sendButton.setVisibility(View.VISIBLE);
        } else {
            // Picking a different gift clears all the others first and restarts the combo count at
            // 1.
            this.clearGiftSelection();
            item.setSelect(true);
            this.setTvSendState(true);
            this.selectedGift = item;
            this.continueCount = 1;
        }

        // Only the adapter of the page at currentDot is refreshed, so selection marks on other
        // pages redraw when they are next shown.
        GiftAdapter adapter = (GiftAdapter) ((GridView) pageViews
                .get(this.currentDot)).getAdapter();
        adapter.notifyDataSetChanged();
    }

}
