/*
 * Shows a one-to-one chat screen: it builds the message list and input views, reads the chat
 * partner from the fragment arguments, and creates a BizChartPresenter that holds this fragment as
 * its IChartView. The presenter is asked for the partner's records and to clear unread counts, and
 * it pushes messages back through the setChatListAdapterData, setChatListAdapterDatas and
 * updateChatListItem callbacks. Clicks and touches go to small listener classes that each get this
 * fragment. While the fragment is resumed, the static MyApplication.openChatAccount holds the
 * partner's account.
 */
package io.vellenor.chidaotv.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

import java.util.List;

/**
 * 聊天主页面
 */
public class PrivateLetterFragment extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener,OnPositionSelectedListener,IChartView{
    private TextView nicknameView;
    private TextView sendView;
    private RelativeLayout recordLayout;

    EditText messageInput;

    private RecyclerView recyclerView;
    RecyclerChatAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private RelativeLayout containerLayout;

    String nickname;
    String account;        // 聊天对象的账号
    String headUrl;
    int followState;
    /**
     * Set by newInstance but replaced in onCreateView with the activity's application, so a
     * restored fragment still has one.
     */
    MyApplication application;

    IChatPresenter presenter;
    int lastPosition = 0;
    /**
     * Sets no arguments, so readArguments leaves nickname, account and headUrl null and
     * followState 0.
     */
    public static PrivateLetterFragment newInstance(MyApplication application){
        PrivateLetterFragment fragment = new PrivateLetterFragment();
        fragment.application = application;
        return fragment;
    }
    public static PrivateLetterFragment newInstance(MyApplication app,String account,
                                                    String nickname, String headUrl, int followState){
        // The partner goes into the arguments, which readArguments reads and which a fragment
        // restored by the system gets back.
        PrivateLetterFragment fragment = new PrivateLetterFragment();
        fragment.application = app;
        Bundle bundle = new Bundle();
        bundle.putString("account", account);
        bundle.putString("nickname", nickname);
        bundle.putString("head_url", headUrl);
        bundle.putInt("follow_state", followState);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Needs the application field set first, since the presenter is built with it.
     */
    private void initPresenter(Bundle savedInstanceState) {
        presenter = new BizChartPresenter(application,this);
        presenter.onCreate(savedInstanceState);
    }

    /**
     * 加载聊天数据
     */
    private void loadChatRecords(View view) {
        // Keyed by the partner account from the arguments. With the argument-free newInstance this
        // account is null.
        presenter.getChatRecords(account);
        //将当前会话的所有未读信息置为已读状态
        markAsRead();
    }

    /**
     * 将当前会话的所有未读信息置为已读状态
     */
    private void markAsRead() {
        presenter.cleanUnRead(account);
    }

    private void bindListeners(View view){
        sendView.setOnClickListener(new PrivateLetterFragmentSendListener(this));

        containerLayout.setOnClickListener(new PrivateLetterFragmentHideKeyboardListener(this));
        recordLayout.setOnTouchListener(new PrivateLetterFragmentTouchListener(this));

    }

    private void readArguments(View view){
        Bundle bundle = getArguments();
        // Both newInstance forms end here with the partner in the arguments. A missing key gives
        // null for the strings and 0 for follow_state.
        if (bundle != null) {
            nickname = bundle.getString("nickname");
            account = bundle.getString("account");
            headUrl = bundle.getString("head_url");
            followState = bundle.getInt("follow_state");
        }
        // Folds any stored value into 0 or 1: for example 2 or -1 becomes 1, and 0 stays 0.
        if (followState == 0) {
            followState = 0;
        } else {
            followState = 1;
        }

        // Needs initViews to have run first, or nicknameView is still null here.
        nicknameView.setText(nickname);
    }

    private void initViews(View view){
        nicknameView = (TextView) view.findViewById(R.id.tv_nickname);
        messageInput = (EditText) view.findViewById(R.id.et_send_msg);

        sendView = (TextView) view.findViewById(R.id.tv_send_chat);

        recordLayout = (RelativeLayout) view.findViewById(R.id.rl_record);

        containerLayout = (RelativeLayout) view.findViewById(R.id.rl);


        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        // The list uses the platform id android.R.id.list, not an app id.
        recyclerView = (RecyclerView) view.findViewById(android.R.id.list);

        // The adapter starts empty; rows arrive later through the IChartView callbacks.
        adapter = new RecyclerChatAdapter(application);
        LinearLayoutManager layoutManager = new LinearLayoutManager(application, LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        // The scroll, item-click and resend listeners each get this fragment rather than sharing
        // state through fields here.
        recyclerView.addOnScrollListener(new PrivateLetterFragmentScrollListener(this));
        adapter.setItemClickListener(new PrivateLetterFragmentItemClickListener(this));
        adapter.setResendListener(new PrivateLetterFragmentResendClickListener(this));
    }

    /**
     * 停止刷新布局
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh loads nothing; the spinner is stopped as soon as it starts.
        refreshLayout.setRefreshing(false);
    }

    //重发
    @Override
    public void onPositionSelected(final int position) {
        // Asks before resending; the chosen row's position goes to the positive-button listener,
        // and cancel gets its own listener.
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.is_resend))
                .setPositiveButton(getString(R.string.ok), new PrivateLetterFragmentResendListener(this,position))
                .setNegativeButton(getString(R.string.cancel), new PrivateLetterFragmentCancelListener(this))
                .create()
                .show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root the layout's own root layout params are not applied.
        View view= inflater.inflate(R.layout.activity_private_letter, null);
        // A fragment the system restores had no newInstance call: the application comes from its
        // activity.
        application = (MyApplication) getActivity().getApplication();
        // The order matters: views exist before readArguments fills the nickname, listeners before
        // the presenter, and the presenter before loadChatRecords calls it.
        initViews(view);
        readArguments(view);
        bindListeners(view);
        initPresenter(savedInstanceState);
        loadChatRecords(view);
        return view;
    }

    @Override
    public void onDestroy() {
        // The presenter is created in onCreateView, so it is released here together with the
        // fragment.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared on every pause, so the static value names a chat only while this screen is in
        // the foreground.
        MyApplication.openChatAccount = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on each resume from the account read in onCreateView.
        MyApplication.openChatAccount = account;
    }

    @Override
    public void setChatListAdapterData(ChartMsgBean data) {
        adapter.addMessage(data);
        // Appends one message, then scrolls toward the end of the list so the newest row shows.
        recyclerView.smoothScrollToPosition(adapter.getItemCount());
    }

    @Override
    public void setChatListAdapterDatas(List<ChartMsgBean> data) {
        // Replaces the whole list rather than appending to it.
        adapter.setMessages(data);
        recyclerView.smoothScrollToPosition(adapter.getItemCount());
    }
    @Override
    public void updateChatListItem(ChartMsgBean data) {
        // Finds the adapter's own copy of the message and copies over only its status, then
        // redraws that single row.
        int index = adapter.indexOfMessage(data);

        adapter.getMessage(index).setChart_msg_status(data.getChart_msg_status());
        adapter.notifyItemChanged(index);
    }
}
