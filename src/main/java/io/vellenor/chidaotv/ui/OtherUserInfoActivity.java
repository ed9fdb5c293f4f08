/*
 * Shows another user's profile for the account passed in the "account" intent extra. onCreate
 * sends a QueryAccountService request with an OtherUserInfoCallback. bindUser fills the header
 * views from a User and forwards the age, signature and address to the FragmentOtherUser tab. Two
 * tabs share R.id.content_framelayout: switchTab creates each fragment once with the account as
 * its argument, then only hides and shows them. onClick opens the fan and follow lists, toggles
 * following and opens the private chat; the follow toggle and the chat act only once the user
 * field holds a profile.
 */
package io.vellenor.chidaotv.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.bean.User;
import io.vellenor.chidaotv.request.AddCancelFollowService;
import io.vellenor.chidaotv.request.QueryAccountService;
import io.vellenor.chidaotv.response.FollowRespond;
import io.vellenor.chidaotv.response.QueryAccountRespond;
import io.vellenor.chidaotv.util.DateUtils;
import io.vellenor.chidaotv.util.ImageUtils;
import io.vellenor.common.util.RateLimiter;
import io.vellenor.common.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherUserInfoActivity extends BaseActivity implements View.OnClickListener {

    private SimpleDraweeView avatarView;
    private ImageView sexIcon;
    private TextView nicknameText;
    private TextView ageText;
    private TextView usernameText;
    private TextView fansCountText;
    private TextView fansLabelText;
    private TextView followCountText;
    private TextView followLabelText;
    private TextView signText;
    private LinearLayout chatLayout;

    private TextView mainPageText;
    private TextView livePageText;
    private TextView leftTabIndicator;
    private TextView rightTabIndicator;
    private LinearLayout followButtonLayout;
    TextView followButton;
    private TextView sendCountText;
    private int selectedTab = 0;

    private String account;

    /**
     * Profile read by toggleFollow and the chat click, and both do nothing while it is null.
     * bindUser reads its parameter and does not assign this field.
     */
    User user;

    /**
     * Kept as its concrete type because bindUser calls showUserInfo on it. It stays null until the
     * first switchTab(0).
     */
    private FragmentOtherUser otherUserFragment;
    private Fragment otherUserLiveFragment;
    private FragmentManager fragmentManager;
    private String nickname;
    private int pageIndex = 0;
    ImageView followIcon;

    /**
     * Looks up the header, tab and follow views and registers this activity as their click
     * listener. The fans count and its label open the same list, and so do the follow count and
     * its label.
     */
    private void initViews() {
        setTranslucentWindow();
        mainPageText = (TextView) findViewById(R.id.main_page);
        livePageText = (TextView) findViewById(R.id.main_live);
        followButton = (TextView) findViewById(R.id.tv_follow);
        sendCountText = (TextView) findViewById(R.id.send_count);
        avatarView = (SimpleDraweeView) findViewById(R.id.mine_iv);

        nicknameText = (TextView) findViewById(R.id.tv_nickname);
        sexIcon = (ImageView) findViewById(R.id.iv_sex);
        ageText = (TextView) findViewById(R.id.tv_age);

        usernameText = (TextView) findViewById(R.id.tv_username);
        fansCountText = (TextView) findViewById(R.id.tv_hongfen);
        fansLabelText = (TextView) findViewById(R.id.tv_hongfen_t);
        followCountText = (TextView) findViewById(R.id.tv_user_focus);
        followLabelText = (TextView) findViewById(R.id.tv_user_focus_t);

        signText = (TextView) findViewById(R.id.tv_sign);

        followIcon = (ImageView) findViewById(R.id.iv_follow);
        chatLayout = (LinearLayout) findViewById(R.id.self_chart);
        followButtonLayout = (LinearLayout) findViewById(R.id.ll_btn_follow);

        leftTabIndicator = (TextView) findViewById(R.id.huadong_left);
        rightTabIndicator = (TextView) findViewById(R.id.huadong_right);

        followButtonLayout.setOnClickListener(this);
        chatLayout.setOnClickListener(this);
        mainPageText.setOnClickListener(this);
        livePageText.setOnClickListener(this);
        fansCountText.setOnClickListener(this);
        fansLabelText.setOnClickListener(this);
        followCountText.setOnClickListener(this);
        followLabelText.setOnClickListener(this);
    }

    /**
     * 切换左右Tab
     *
     * @param tab
     */
    private void switchTab(int tab) {
        // Needs fragmentManager, which onCreate assigns just before the first call. One
        // transaction hides every existing tab, adds or shows the chosen one and is committed at
        // the end.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // 先将所有界面都隐藏
        resetTabColors();
        hideFragments(fragmentTransaction);
        switch (tab) {
            case 0:
                mainPageText.setTextColor(ContextCompat.getColor(this, R.color.zhu_se));
                // The first visit adds a new fragment with the account in its arguments, and later
                // visits only show it, so its loaded state survives switching. For example, tabs
                // 0, 1, 0 add the main fragment, add the live fragment, then show the main
                // fragment again.
                if (otherUserFragment == null) {
                    otherUserFragment = new FragmentOtherUser();
                    Bundle bundle = new Bundle();
                    bundle.putString("account", account);
                    otherUserFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.content_framelayout, otherUserFragment);
                } else {
                    fragmentTransaction.show(otherUserFragment);
                }

                // The selected side's underline gets the title_text_ colour and the other side is
                // painted white.
                leftTabIndicator.setBackgroundColor(ContextCompat.getColor(this, R.color.title_text_));
                rightTabIndicator.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                break;
            case 1:
                livePageText.setTextColor(ContextCompat.getColor(this, R.color.zhu_se));
                if (otherUserLiveFragment == null) {
                    otherUserLiveFragment = new FragmentOtherUserLive();
                    Bundle bundle = new Bundle();
                    bundle.putString("account", account);
                    otherUserLiveFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.content_framelayout, otherUserLiveFragment);
                } else {
                    fragmentTransaction.show(otherUserLiveFragment);
                }

                rightTabIndicator.setBackgroundColor(ContextCompat.getColor(this, R.color.title_text_));
                leftTabIndicator.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                break;
            default:
                break;
        }
        fragmentTransaction.commit();
    }

    /**
     * 隐藏界面
     *
     * @param fragmentTransaction
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        // The null checks skip tabs that have never been opened, since those fragments were never
        // added.
        if (otherUserFragment != null) {
            fragmentTransaction.hide(otherUserFragment);
        }
        if (otherUserLiveFragment != null) {
            fragmentTransaction.hide(otherUserLiveFragment);
        }
    }

    /**
     * Fills the header from a profile. Values that only the main tab displays are computed here
     * and passed on instead of being set on views in this activity.
     */
    void bindUser(User user) {
        sendCountText.setText("送出" + user.getSend_diamonds());
        loadAvatar(user.getPic_head_low());
        nicknameText.setText(user.getNickname());
        nickname = user.getNickname();
        String age;
        // A birthday of 0 or less counts as missing and shows the unknown string. A positive value
        // goes through DateUtils.calculateAge to give a number of years.
        if (user.getBirthday() > 0) {
            age = DateUtils.calculateAge(user.getBirthday()) + "";
        } else {
            age = getString(R.string.unknow);
        }
        int sex;
        // Only a sex of 0 selects the female icon; every other value shows the male icon.
        if (user.getSex() == 0) {
            sex = R.mipmap.female;
        } else {
            sex = R.mipmap.male;
        }
        sexIcon.setImageResource(sex);
        fansCountText.setText(user.getFans() + "");

        followCountText.setText(user.getFollow() + "");

        String signString = user.getSignature();
        // An empty signature falls back to the no_sign text before it is handed to the fragment.
        if (StringUtils.isEmpty(signString)) {
            signString = getString(R.string.no_sign);
        }

        // ImageUtils sets both the follow button text and the follow icon from follow_state.
        ImageUtils.setFollowState(this, followButton, followIcon, user.getFollow_state());

        String address;
        if (StringUtils.isEmpty(user.getAddress())) {
            address = getString(R.string.unknow);
        } else {
            address = user.getAddress();
        }
        // If the main tab fragment has not been created, the age, signature, address and top-three
        // contributors are shown nowhere.
        if (otherUserFragment != null) {
            otherUserFragment.showUserInfo(user.getContribution_top3(), user.getUser_account(), age, signString, address);
        }
    }

    /**
     * 加载头像
     *
     * @param url
     */
    private void loadAvatar(String url) {
        // An empty or null url leaves the drawee's current image in place.
        if (!StringUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            avatarView.setImageURI(uri);
        }
    }

    /**
     * 获取用户信息
     */
    private void requestUserInfo() {
        // A JSONException is only logged, and the request is still sent with whatever fields were
        // already put.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", app.getAccessToken());
            jsonObject.put("account", account);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        QueryAccountService service = new QueryAccountService();
        service.requestJson(app, jsonObject, QueryAccountRespond.class, new OtherUserInfoCallback(this));
    }

    /**
     * 关注用户
     */
    private void toggleFollow() {
        // Taps are ignored until a profile is stored in user.
        if (user != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("access_token", app.getAccessToken());
                // follow_type inverts the current state: follow_state 0 sends 1, and any other
                // value sends 0.
                jsonObject.put("follow_type", user.getFollow_state() == 0 ? 1 : 0);
                jsonObject.put("to_account", account);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AddCancelFollowService service = new AddCancelFollowService();
            service.requestJson(app, jsonObject, FollowRespond.class, new OtherUserFollowCallback(this));
        }
    }

    /**
     * 重置字体颜色
     */
    private void resetTabColors() {
        // Both tab labels turn grey, so switchTab only has to colour the selected one.
        mainPageText.setTextColor(ContextCompat.getColor(this, R.color.gray_text));
        livePageText.setTextColor(ContextCompat.getColor(this, R.color.gray_text));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_hongfen_t:
            case R.id.tv_hongfen:
                // The list screens are started from app.getCurrentActivity() rather than from this
                // activity, with the viewed account as an extra.
                intent = new Intent(app.getCurrentActivity(), FansListActivity.class);
                intent.putExtra("account", account);
                app.getCurrentActivity().startActivity(intent);
                break;
            case R.id.tv_user_focus_t:
            case R.id.tv_user_focus:
                intent = new Intent(app.getCurrentActivity(), FollowListActivity.class);
                intent.putExtra("account", account);
                app.getCurrentActivity().startActivity(intent);
                break;
            case R.id.main_page:
                switchTab(0);
                break;
            case R.id.main_live:
                switchTab(1);
                break;
            case R.id.ll_btn_follow:
                // Taps are dropped when RateLimiter.isRateLimited() returns true, so no follow
                // request is sent for them.
                if (RateLimiter.isRateLimited()) {
                    break;
                }
                toggleFollow();
                break;
            case R.id.self_chart:
                // Like the follow button, the chat waits for the profile's reply.
                if (user == null) {
                    break;
                }
                intent = new Intent(this, SelfLetterActivity.class);
                // The nickname is taken from the text view, so it is whatever bindUser last
                // displayed.
                intent.putExtra("nickname", nicknameText.getText());
                intent.putExtra("account", user.getUser_account());
                intent.putExtra("head_url", user.getPic_head_low());
                intent.putExtra("follow_state", user.getFollow_state());
                startActivity(intent);
                break;
            default:
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_user);

        // If the extra is missing, account stays null and null is what the request and the
        // fragment arguments receive.
        account = getIntent().getStringExtra("account");

        // The request starts before initViews. bindUser writes to the views and to the main
        // fragment that the next three lines create, so bindUser must not run before them.
        requestUserInfo();
        initViews();
        fragmentManager = getSupportFragmentManager();
        switchTab(0);
    }

}
