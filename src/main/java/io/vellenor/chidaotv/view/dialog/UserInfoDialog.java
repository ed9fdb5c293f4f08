/*
 * Shows a user's stats, avatar and top-three contributor pictures, and routes card actions to
 * requests. A follow tap sends AddCancelFollowService with the current follow state and lets
 * FollowCallback update the shared User and button. Report taps go through RateLimiter to
 * SendReportService, and the manage button opens UserManagerDialog with the flags held here.
 * onCreate picks manage or report mode for tv_report from source, canReport and the room id.
 * dismiss only starts hideAnimation, whose end listener hides the content and then calls the real
 * Dialog dismiss.
 */
package io.vellenor.chidaotv.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.app.MyApplication;
import io.vellenor.chidaotv.bean.User;
import io.vellenor.chidaotv.response.BaseRespond;
import io.vellenor.chidaotv.response.FollowRespond;
import io.vellenor.chidaotv.response.QueryAccountRespond;
import io.vellenor.chidaotv.request.AddCancelFollowService;
import io.vellenor.chidaotv.request.QueryRoomAccountService;
import io.vellenor.chidaotv.request.SendReportService;
import io.vellenor.chidaotv.ui.OtherUserInfoActivity;
import io.vellenor.common.util.RateLimiter;
import io.vellenor.common.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profile card for one account. Your own account is filled from app.getUserInfo() with no request.
 * Other accounts are loaded through QueryRoomAccountService. Showing and hiding are animated on
 * the content view.
 */
public class UserInfoDialog extends Dialog implements View.OnClickListener {

    private SimpleDraweeView headView;
    private TextView nicknameView;
    private TextView locationView;
    /**
     * isLiving, isManager, isMuted and userAccount are package-visible and are read in this class
     * only when opening UserManagerDialog.
     */
    int isLiving;
    private TextView signView;
    private TextView followView;
    private TextView fansView;
    private TextView sendTicketsView;
    private TextView totalTicketsView;

    private TextView followButton;

    private TextView pageButton;

    private TextView messageButton;

    private TextView reportView;

    private TextView closeView;

    private LinearLayout buttonLayout;

    private View dividerView;

    private SimpleDraweeView top1View;
    private SimpleDraweeView top2View;
    private SimpleDraweeView top3View;
    private ImageView followIconView;
    private String account;
    MyApplication app;
    private User user;
    /**
     * When false, tv_report becomes a direct report button, unless source is 1.
     */
    private boolean canReport = false;
    boolean isManager = false;
    private boolean isReplay = false;
    boolean isMuted = false;
    /**
     * Decides what tv_report does: true opens UserManagerDialog, false sends a report; only
     * onCreate sets it false.
     */
    private boolean manageMode = true;
    private int roomId;
    /**
     * Passed to UserManagerDialog along with the card's flags.
     */
    private UserInfoDialog self = this;
    private int source;
    String userAccount;

    /**
     * Loads the scale-in and scale-out animations; the other constructors call this with the app's
     * current activity.
     */
    public UserInfoDialog(Context context, int source) {
        super(context, R.style.VersionDialogStyle);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        showAnimation = (AnimationSet) AnimationLoader.load(getContext(), R.anim.wk_dialog_scale_in);
        hideAnimation = (AnimationSet) AnimationLoader.load(getContext(), R.anim.wk_dialog_scale_out);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The content is hidden before the window goes. super.dismiss is posted so it runs
                // after this animation callback has returned, and calling UserInfoDialog.super
                // skips the override, which would only start hideAnimation again.
                contentView.setVisibility(View.GONE);
                contentView.post(new Runnable() {
                    @Override
                    public void run() {
                        UserInfoDialog.super.dismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Without an icon view, FollowCallback gets null and updates only the button label and colour.
     */
    public UserInfoDialog(MyApplication app, String account, boolean canReport, boolean isReplay, int roomId, int source) {
        this(app.getCurrentActivity(), 0);
        this.app = app;
        this.account = account;
        this.roomId = roomId;
        this.canReport = canReport;
        this.isReplay = isReplay;
        this.source = source;
    }

    /**
     * Same as the previous constructor, plus an icon that FollowCallback switches between the
     * unfollowed and selected images.
     */
    public UserInfoDialog(MyApplication app, String account, boolean canReport, boolean isReplay, int roomId, int source, ImageView iconView) {
        this(app.getCurrentActivity(), 0);
        this.app = app;
        this.account = account;
        this.roomId = roomId;
        this.canReport = canReport;
        this.isReplay = isReplay;
        this.source = source;
        this.followIconView = iconView;
    }

    /**
     * Sends the viewer's access token and the card's account; a JSONException is only printed, and
     * the request still goes out with the fields put so far.
     */
    private void reportUser() {
        JSONObject json = new JSONObject();
        try {
            json.put("access_token", app.getAccessToken());
            json.put("account", account);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new SendReportService().requestJson(app, json, BaseRespond.class, new ReportCallback(this));
    }

    /**
     * Stores the user for the follow action. Follow state 2 and state 1 get their own labels. Any
     * other value shows the plain follow label.
     */
    final void showUser(User user) {
        this.user = user;
        nicknameView.setText(user.getNickname());
        locationView.setText(user.getAddress());
        fansView.setText(String.valueOf(user.getFans()));
        followView.setText(String.valueOf(user.getFollow()));
        sendTicketsView.setText(String.valueOf(user.getSend_diamonds()));

        signView.setText(user.getSignature());
        totalTicketsView.setText(String.valueOf(user.getGet_diamonds()));
        if (2 == user.getFollow_state()) {
            followButton.setText(R.string.follow_each);
        } else if (1 == user.getFollow_state()) {
            followButton.setText(R.string.followed);
        } else {
            followButton.setText(R.string.follow);
        }

        // An empty picture string leaves whatever headView already shows.
        if (!StringUtils.isEmpty(user.getPic_head_low())) {
            Uri uri = Uri.parse(user.getPic_head_low());
            headView.setImageURI(uri);
        }

        // Only indexes 0 to 2 map to views; extra entries are skipped, and a shorter list leaves
        // the later views unchanged, e.g. two entries set top1View and top2View only.
        if (user.getContribution_top3() != null) {
            for (int i = 0; i < user.getContribution_top3().size(); i++) {
                switch (i) {
                    case 0:
                        String pic_head_low = user.getContribution_top3().get(i).getPic_head_low();
                        if (!StringUtils.isEmpty(pic_head_low)) {
                            Uri uri = Uri.parse(pic_head_low);
                            top1View.setImageURI(uri);
                        }
                        break;
                    case 1:
                        String pic_head_low2 = user.getContribution_top3().get(i).getPic_head_low();
                        if (!StringUtils.isEmpty(pic_head_low2)) {
                            Uri uri = Uri.parse(pic_head_low2);
                            top2View.setImageURI(uri);
                        }
                        break;
                    case 2:
                        String pic_head_low3 = user.getContribution_top3().get(i).getPic_head_low();
                        if (!StringUtils.isEmpty(pic_head_low3)) {
                            Uri uri = Uri.parse(pic_head_low3);
                            top3View.setImageURI(uri);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Does nothing while user is null, which holds until showUser has stored one; state 2 sends
     * follow_type 0, the same as state 1. v and ic are the views that FollowCallback restyles.
     */
    private void toggleFollow(User user, TextView v, ImageView ic) {
        if (user != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("access_token", app.getAccessToken());
                // Follow when not followed yet, otherwise unfollow.
                json.put("follow_type", user.getFollow_state() == 0 ? 1 : 0);
                json.put("to_account", user.getUser_account());

            } catch (JSONException e) {
                e.printStackTrace();
            }

            new AddCancelFollowService().requestJson(app, json, FollowRespond.class, new FollowCallback(this, user, v, ic));
        }
    }

    /**
     * Asks for the card's account within the room roomId; QueryAccountCallback receives the reply
     * together with this dialog.
     */
    private void loadAccountInfo() {

        JSONObject json = new JSONObject();
        try {
            json.put("access_token", app.getAccessToken());
            json.put("account", account);
            json.put("room_id", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new QueryRoomAccountService().requestJson(app, json, QueryAccountRespond.class, new QueryAccountCallback(this));

    }

    private TextView accuseView;

    /**
     * Both are loaded in the first constructor; hideAnimation carries the listener that performs
     * the real dismiss.
     */
    private AnimationSet showAnimation;
    private AnimationSet hideAnimation;
    /**
     * The window's content frame, set in onCreate; both animations run on it, so dismiss and
     * onStart rely on onCreate having run.
     */
    View contentView;

    // Plays the exit animation; the dialog is really dismissed when it ends.
    @Override
    public void dismiss() {
        contentView.startAnimation(hideAnimation);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.follow_button:
                toggleFollow(user, followButton, followIconView);
                break;
            case R.id.tv_close:
                // this.dismiss runs the animated override, not the Dialog dismiss directly.
                this.dismiss();
                break;
            case R.id.tv_report:
                // After onCreate switches the button to 举报, it reports directly. The report is
                // sent only when RateLimiter.isRateLimited(2000) returns false.
                if (manageMode) {
                    new UserManagerDialog(getContext(), app, account, canReport, isReplay, isManager, isMuted, source, isLiving, roomId, userAccount, self).show();
                } else if (!RateLimiter.isRateLimited(2000)) {
                    reportUser();
                }
                break;
            case R.id.tv_jubao:
                if (!RateLimiter.isRateLimited(2000)) {
                    reportUser();
                }
                break;
            case R.id.page_button:
                // The card's own account, so the page opens before the query has answered too.
                Intent intent = new Intent(app.getCurrentActivity(), OtherUserInfoActivity.class);
                intent.putExtra("account", account);
                app.getCurrentActivity().startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_user_info);

        // Looked up after setContentView, so the frame already holds the inflated layout.
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);

        headView = (SimpleDraweeView) this.findViewById(R.id.sd_head);
        top1View = (SimpleDraweeView) this.findViewById(R.id.top_1);
        top2View = (SimpleDraweeView) this.findViewById(R.id.top_2);
        top3View = (SimpleDraweeView) this.findViewById(R.id.top_3);
        reportView = (TextView) this.findViewById(R.id.tv_report);
        accuseView = (TextView) this.findViewById(R.id.tv_jubao);
        nicknameView = (TextView) this.findViewById(R.id.tv_nickname);
        locationView = (TextView) this.findViewById(R.id.tv_location);
        closeView = (TextView) this.findViewById(R.id.tv_close);
        signView = (TextView) this.findViewById(R.id.tv_sign);

        dividerView = this.findViewById(R.id.line);
        buttonLayout = (LinearLayout) this.findViewById(R.id.ll_button);
        followView = (TextView) this.findViewById(R.id.tv_follow);
        fansView = (TextView) this.findViewById(R.id.tv_fans);
        totalTicketsView = (TextView) this.findViewById(R.id.tv_total_tickets);
        sendTicketsView = (TextView) this.findViewById(R.id.tv_send_tickets);

        followButton = (TextView) this.findViewById(R.id.follow_button);
        pageButton = (TextView) this.findViewById(R.id.page_button);
        messageButton = (TextView) this.findViewById(R.id.sixin_button);

        // Every listener set here is this dialog, and onClick dispatches on the view id.
        followButton.setOnClickListener(this);
        pageButton.setOnClickListener(this);
        reportView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        messageButton.setOnClickListener(this);

        // 管理 is the default label and stays in manage mode; the branches below switch it to 举报
        // where reporting is direct.
        reportView.setText("管理");
        // Own account: the message button, the button row, the divider and both report views end
        // up hidden, and the card is filled from local user info with no request.
        if (account.equals(app.getUserInfo().getUser_account())) {
            messageButton.setVisibility(View.GONE);
            accuseView.setVisibility(View.VISIBLE);
            reportView.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);

            showUser(app.getUserInfo());
            reportView.setVisibility(View.GONE);
            accuseView.setVisibility(View.GONE);
        } else {
            accuseView.setVisibility(View.VISIBLE);
            reportView.setVisibility(View.VISIBLE);
            loadAccountInfo();
            // Order matters: source 1 keeps manage mode even without canReport; after that,
            // canReport false and then roomId equal to app.getRoomId() each switch to direct
            // report. Example: source 0, canReport true and roomId equal to the app's room give 举报
            // with manageMode false, while a different room keeps 管理. tv_jubao ends hidden on
            // every branch.
            if (source == 1) {
                accuseView.setVisibility(View.GONE);
            } else if (!canReport) {
                reportView.setText("举报");
                manageMode = false;
                accuseView.setVisibility(View.GONE);
            } else if (roomId == app.getRoomId()) {
                reportView.setText("举报");
                manageMode = false;
                accuseView.setVisibility(View.GONE);
            } else {
                accuseView.setVisibility(View.GONE);
            }

        }

    }

    @Override
    protected void onStart() {
        // Runs each time the dialog starts, replaying the scale-in on the content frame.
        contentView.startAnimation(showAnimation);
    }
}
