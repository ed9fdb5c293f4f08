/*
 * Private chat with one account, opened with the nickname, account, head_url and follow_state
 * extras. A BizChartPresenter loads the history and clears the unread count. It reports back
 * through the IChartView methods at the end of the class, which append, replace or update messages
 * in RecyclerChatAdapter and scroll the list. While the screen is resumed,
 * MyApplication.openChatAccount holds this account. A touch that starts outside the focused
 * EditText hides the keyboard before normal dispatch.
 */
package io.vellenor.chidaotv.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.adapter.OnPositionSelectedListener;
import io.vellenor.chidaotv.adapter.RecyclerChatAdapter;
import io.vellenor.chidaotv.app.MyApplication;
import io.vellenor.chidaotv.bean.ChartMsgBean;
import io.vellenor.chidaotv.presenter.Interface.IChartView;
import io.vellenor.chidaotv.presenter.Interface.IChatPresenter;
import io.vellenor.chidaotv.presenter.impl.BizChartPresenter;
import io.vellenor.common.util.StringUtils;

import java.util.List;

public class PrivateLetterActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnPositionSelectedListener,
        IChartView {

    EditText messageInput;
    private TextView sendButton;
    private ImageView closeButton;
    private TextView nicknameText;

    RecyclerChatAdapter chatAdapter;
    private RecyclerView chatRecyclerView;
    private SwipeRefreshLayout refreshLayout;
    private RelativeLayout recordLayout;

    String nickname;
    String account;
    String headUrl;
    /**
     * readIntentExtras reduces this to 0 or 1.
     */
    int followState;
    int pageIndex = 0;

    IChatPresenter chatPresenter;

    private void initPresenter(Bundle savedInstanceState) {
        chatPresenter = new BizChartPresenter(this, this);
        chatPresenter.onCreate(savedInstanceState);
    }

    /**
     * 加载聊天记录
     */
    private void loadChatRecords() {
        // Requests the history and then clears the unread count for the same account. Both need
        // chatPresenter and account to be set first.
        chatPresenter.getChatRecords(account);
        markAsRead();
    }

    /**
     * 清理未读
     */
    private void markAsRead() {
        chatPresenter.cleanUnRead(account);
    }

    private void readIntentExtras() {
        nickname = getIntent().getStringExtra("nickname");
        account = getIntent().getStringExtra("account");
        headUrl = getIntent().getStringExtra("head_url");
        followState = getIntent().getIntExtra("follow_state", 0);

        // Any non-zero value becomes 1, so 2 turns into 1, and 0 stays 0.
        if (followState == 0) {
            followState = 0;
        } else {
            followState = 1;
        }
        // Needs initViews to have run first, because nicknameText is looked up there.
        nicknameText.setText(nickname);
    }

    private void bindListeners() {
        closeButton.setOnClickListener(new PrivateLetterCloseListener(this));
        sendButton.setOnClickListener(new PrivateLetterSendListener(this));
    }

    private void initViews() {
        setTranslucentWindow();
        nicknameText = (TextView) findViewById(R.id.tv_nickname);
        messageInput = (EditText) findViewById(R.id.et_send_msg);
        sendButton = (TextView) findViewById(R.id.tv_send_chat);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        recordLayout = (RelativeLayout) findViewById(R.id.rl_record);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        chatRecyclerView = (RecyclerView) findViewById(android.R.id.list);

        chatAdapter = new RecyclerChatAdapter(app);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        chatRecyclerView.setLayoutManager(layoutManager);
        chatRecyclerView.setItemAnimator(new DefaultItemAnimator());

        chatRecyclerView.setAdapter(chatAdapter);

        refreshLayout.setOnRefreshListener(this);
        // Scroll handling on the list and touch handling on the record area are delegated to
        // listener classes that receive this activity.
        chatRecyclerView.addOnScrollListener(new PrivateLetterActivityScrollListener(this));
        recordLayout.setOnTouchListener(new PrivateLetterActivityTouchListener(this));
    }

    @Override
    public void onRefresh() {
        // Only stops the spinner; pulling down does not load older messages.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onPositionSelected(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The tapped position is passed to the resend listener, so confirming acts on that
        // position. Cancelling goes to a separate dismiss listener.
        builder.setMessage(getString(R.string.is_resend)).setPositiveButton(getString(R.string.ok), new PrivateLetterActivityResendListener(this, position)).setNegativeButton(getString(R.string.cancel), new PrivateLetterActivityDismissListener(this)).create().show();
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside its window bounds. The
     * comparisons are strict, so edges count as outside: for a field at x 100 with width 200, x
     * values of 100 and 300 are outside and 150 is inside. A null view or any non-EditText view
     * gives false.
     */
    public boolean isOutsideEditText(View v, MotionEvent event) {
        boolean result = false;
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked, so a gesture that starts inside the field never hides the
        // keyboard, even if it moves outside.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isOutsideEditText(v, event)) {
                // 隐藏软键盘
                StringUtils.hideKeyboard(this);
            }
        }
        // The event goes to the window first, and onTouchEvent runs only when no view consumed it.
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_letter);
        // The order matters: views before extras because of nicknameText, and the presenter before
        // the records are loaded.
        initViews();
        readIntentExtras();
        bindListeners();
        initPresenter(savedInstanceState);
        loadChatRecords();

    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down before super.onDestroy runs.
        chatPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // openChatAccount holds this chat's account only while the screen is resumed.
        MyApplication.openChatAccount = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.openChatAccount = account;
    }

    @Override
    public void setChatListAdapterData(ChartMsgBean chartMsgBean) {
        // Appends one message and scrolls to the item count, which is the end of the list.
        chatAdapter.addMessage(chartMsgBean);
        chatRecyclerView.smoothScrollToPosition(chatAdapter.getItemCount());
    }

    @Override
    public void setChatListAdapterDatas(List<ChartMsgBean> chartMsgBeans) {
        // Replaces the whole list with the presenter's records and scrolls to the end.
        chatAdapter.setMessages(chartMsgBeans);
        chatRecyclerView.smoothScrollToPosition(chatAdapter.getItemCount());
    }

    @Override
    public void updateChatListItem(ChartMsgBean chartMsgBean) {
        // Finds the message in the adapter, copies only the new status onto the stored instance
        // and redraws that single row.
        int position = chatAdapter.indexOfMessage(chartMsgBean);
        chatAdapter.getMessage(position).setChart_msg_status(chartMsgBean.getChart_msg_status());
        chatAdapter.notifyItemChanged(position);
    }
}
