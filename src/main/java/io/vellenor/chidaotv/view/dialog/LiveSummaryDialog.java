/*
 * Fills the end-of-live layout from a GetLiveStateRespond.Result. initView, the BottomDialog hook,
 * first finds the views and sets their visibility by mode, then binds the duration, audience,
 * tickets, money and up to three top contributors. In live mode a visible follow button sends an
 * AddCancelFollowService request built from the access token, followType and accountId, and
 * LiveSummaryFollowCallback updates the controls from the result.
 */
package io.vellenor.chidaotv.view.dialog;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.app.MyApplication;
import io.vellenor.chidaotv.request.AddCancelFollowService;
import io.vellenor.chidaotv.response.FollowRespond;
import io.vellenor.chidaotv.response.GetLiveStateRespond;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * End-of-live summary dialog with two modes. Live mode can follow the host but hides the money
 * line. Preview mode shows the money line and has no follow controls.
 */
public class LiveSummaryDialog extends BottomDialog implements View.OnClickListener {

    /**
     * Package-private so LiveSummaryFollowCallback can hide these after a successful follow.
     */
    TextView followTip;
    /**
     * Shown only in live mode with followType 0.
     */
    TextView followButton;
    private RelativeLayout contributionLayout;
    private TextView timeView;
    private TextView membersView;
    private TextView ticketsView;
    private TextView moneyView;
    private TextView moneysView;
    private SimpleDraweeView top1Avatar;
    private SimpleDraweeView top2Avatar;
    private SimpleDraweeView top3Avatar;
    private TextView top1Tickets;
    private TextView top2Tickets;
    private TextView top3Tickets;

    /**
     * May be null, and then only visibility is set and no data is shown.
     */
    private GetLiveStateRespond.Result liveState;
    private String accountId;
    private boolean preview = false;
    /**
     * Zero means the follow controls are offered; any other value hides them.
     */
    private int followType = 0;
    private MyApplication application;

    /**
     * Live mode. The dialog is attached to the application's current activity, and the follow
     * controls depend on followType.
     */
    public LiveSummaryDialog(MyApplication application, GetLiveStateRespond.Result liveState, int followType,
                          String accountId) {
        // getCurrentActivity() supplies the dialog's context, so a current activity must exist
        // when this is built.
        super(application.getCurrentActivity());
        this.preview = false;
        this.liveState = liveState;
        this.application = application;
        this.followType = followType;
        this.accountId = accountId;
    }

    /**
     * Preview mode. application stays null, so requestFollow returns without sending anything.
     */
    public LiveSummaryDialog(Context context, GetLiveStateRespond.Result liveState) {
        super(context);

        // followType keeps its default of 0 here, but preview hides the follow controls and has no
        // application, so no follow is ever sent.
        preview = true;
        this.liveState = liveState;
    }

    private void initViews() {

        // Translucent status and navigation bars let the layout draw behind the system bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        // Views are looked up and used without null checks, so every id must exist in
        // activity_live_end.
        followTip = (TextView) findViewById(R.id.tv_follow_tip);
        followButton = (TextView) findViewById(R.id.tv_follow);
        moneyView = (TextView) findViewById(R.id.tv_money);
        moneysView = (TextView) findViewById(R.id.tv_moneys);
        contributionLayout = (RelativeLayout) findViewById(R.id.rl_gong_xian);
        timeView = (TextView) findViewById(R.id.tv_time);
        membersView = (TextView) findViewById(R.id.tv_members);
        ticketsView = (TextView) findViewById(R.id.tv_tickets);

        top1Avatar = (SimpleDraweeView) findViewById(R.id.top_1);
        top2Avatar = (SimpleDraweeView) findViewById(R.id.top_2);
        top3Avatar = (SimpleDraweeView) findViewById(R.id.top_3);
        top1Tickets = (TextView) findViewById(R.id.tv_top1);
        top2Tickets = (TextView) findViewById(R.id.tv_top2);
        top3Tickets = (TextView) findViewById(R.id.tv_top3);

        // followType 0 shows the follow tip and button. Any other value hides them. INVISIBLE on
        // the tip keeps its space so the layout does not shift.
        if (!preview) {
            if (followType == 0) {
                followTip.setVisibility(View.VISIBLE);
                followButton.setVisibility(View.VISIBLE);
            } else {
                followButton.setVisibility(View.GONE);
                followTip.setVisibility(View.INVISIBLE);
            }
            // The money lines are hidden in live mode whatever followType is.
            moneyView.setVisibility(View.GONE);
            moneysView.setVisibility(View.GONE);
        } else {
            followTip.setVisibility(View.GONE);
            followButton.setVisibility(View.GONE);
            moneyView.setVisibility(View.VISIBLE);
            moneysView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Runs after initViews, because every view field is assigned there.
     */
    private void bindData() {
        try {
            // The click listener is only attached when the button is visible.
            if (!preview && followType == 0) {
                followButton.setOnClickListener(this);
            }

            if (liveState != null) {

                timeView.setText(liveState.getTotal_time());
                // Numbers are turned into strings first, since TextView.setText(int) would read
                // the int as a resource id.
                membersView.setText(liveState.getAudience_num() + "");
                ticketsView.setText(liveState.getTickets() + "");
                // The money string goes only into moneysView; moneyView is never given text here,
                // so it keeps its layout text.
                String money = liveState.getGet_money();
                moneysView.setText(money);

                // A null or empty contributor list leaves contributionLayout at its layout
                // default.
                if (liveState.getContribution_top3() != null && liveState.getContribution_top3()
                        .size() > 0) {
                    // Being shown here means the row's visibility depends on having at least one
                    // contributor.
                    contributionLayout.setVisibility(View.VISIBLE);
                    // Only indexes 0 to 2 have slots, so a fourth or later contributor is ignored
                    // by the switch.
                    for (int i = 0; i < liveState.getContribution_top3().size(); i++) {
                        GetLiveStateRespond.Result.Top t = liveState.getContribution_top3().get(i);
                        // Uri.parse throws on a null pic_head_low, which jumps to the catch and
                        // hides the whole contribution row.
                        Uri uri = Uri.parse(t.getPic_head_low());
                        // Concatenation turns the ticket count into text for the same resource-id
                        // reason as above.
                        String ticketStr = "" + t.getSend_tickets();
                        switch (i) {
                            case 0:
                                top1Avatar.setImageURI(uri);
                                top1Avatar.setVisibility(View.VISIBLE);
                                top1Tickets.setText(ticketStr);
                                top1Tickets.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                top2Avatar.setImageURI(uri);
                                top2Avatar.setVisibility(View.VISIBLE);
                                top2Tickets.setText(ticketStr);
                                top2Tickets.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                top3Avatar.setImageURI(uri);
                                top3Avatar.setVisibility(View.VISIBLE);
                                top3Tickets.setText(ticketStr);
                                top3Tickets.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while binding hides the contributor row but keeps its space; values set
            // before the failure stay on screen.
            contributionLayout.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Sends a follow request for accountId. The response goes to LiveSummaryFollowCallback.
     */
    private void requestFollow() {

        if (application == null) {

            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", application.getAccessToken());
            // The request value is inverted: followType 0 sends 1, and any other value sends 0.
            jsonObject.put("follow_type", followType == 0 ? 1 : 0);
            jsonObject.put("to_account", accountId);
        } catch (JSONException e) {
            // A JSON error is only printed, and the request is still sent with whatever fields
            // were put before it.
            e.printStackTrace();
        }
        // The callback keeps a reference to this dialog so it can change the follow controls
        // later.
        new AddCancelFollowService().requestJson(application, jsonObject, FollowRespond.class, new LiveSummaryFollowCallback(this));
    }

    @Override
    protected void initView() {
        // Views must be found before data is bound.
        initViews();
        bindData();
    }

    /**
     * Looks up tv_back in this dialog's layout and attaches the caller's listener.
     */
    public void setBackClickListener(View.OnClickListener clickListener) {
        // This must run once the layout containing tv_back is in place; otherwise back is null and
        // the next line throws.
        View back = findViewById(R.id.tv_back);
        back.setOnClickListener(clickListener);
    }

    @Override
    protected int getLayoutId() {
        // The view lookups in initViews and setBackClickListener expect this layout.
        return R.layout.activity_live_end;
    }

    @Override
    public void onClick(View v) {
        // Only tv_follow is handled, and this dialog attaches itself as listener to no other view.
        switch (v.getId()) {
            case R.id.tv_follow:
                requestFollow();
                break;
        }
    }

}
