/*
 * End-of-broadcast summary screen. onCreate reads the launching extras (the "isliver" flag, a
 * serialized GetLiveStateRespond.Result and, for viewers only, the follow state and the anchor's
 * account), binds the views, then calls updateView. updateView writes the duration, audience
 * count, tickets and money from the result, fills up to three contributor slots, and offers a
 * follow prompt to a viewer who does not yet follow. Tapping that prompt runs followAnchor, which
 * posts through AddCancelFollowService to FollowCallback; the back text finishes the screen.
 */
package io.vellenor.chidaotv.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.app.MyApplication;
import io.vellenor.chidaotv.response.FollowRespond;
import io.vellenor.chidaotv.response.GetLiveStateRespond;
import io.vellenor.chidaotv.request.AddCancelFollowService;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveEndActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout contributionLayout;
    TextView followTipText;
    TextView followText;
    private TextView moneyLabel;
    private TextView moneyText;
    private TextView timeText;
    private TextView membersText;
    private TextView ticketsText;
    private TextView top1Text;
    private TextView top2Text;
    private TextView top3Text;
    private SimpleDraweeView top1Image;
    private SimpleDraweeView top2Image;
    private SimpleDraweeView top3Image;
    private TextView backText;

    /**
     * True for the broadcaster's own summary; then followState and account keep their defaults and
     * the follow prompt never appears.
     */
    private boolean isLiver = false;
    private String account;
    private MyApplication application;
    /**
     * Zero is treated as not following: it enables the prompt in updateView and maps to
     * follow_type 1 in followAnchor.
     */
    private int followState = 0;
    /**
     * May be null, in which case updateView leaves all statistics and the contribution area
     * untouched.
     */
    private GetLiveStateRespond.Result liveResult;

    private void updateView() {
        try {
            // The click listener is attached only here, so for broadcasters and followers the
            // follow view has no listener.
            if (!isLiver && followState == 0) {
                followTipText.setVisibility(View.VISIBLE);
                followText.setVisibility(View.VISIBLE);
                followText.setOnClickListener(this);
            }

            if (liveResult != null) {
                String timeStr = liveResult.getTotal_time();
                timeText.setText(timeStr);
                // Concatenating with "" yields a String; a bare int passed to setText would be
                // taken as a resource id.
                String membersStr = "" + liveResult.getAudience_num();
                membersText.setText(membersStr);
                String ticketsStr = "" + liveResult.getTickets();
                ticketsText.setText(ticketsStr);

                String moneyStr = liveResult.getGet_money();
                moneyText.setText(moneyStr);
                if (liveResult.getContribution_top3() != null && liveResult.getContribution_top3().size() > 0) {
                    contributionLayout.setVisibility(View.VISIBLE);
                    // The loop index picks the slot: with two entries, slots one and two are
                    // filled and slot three keeps its layout state. Entries past the third match
                    // no case and are skipped.
                    for (int i = 0; i < liveResult.getContribution_top3().size(); i++) {
                        GetLiveStateRespond.Result.Top top = liveResult.getContribution_top3().get(i);
                        Uri uri = Uri.parse(top.getPic_head_low());
                        String tickets = "" + top.getSend_tickets();
                        switch (i) {
                            case 0:
                                top1Image.setImageURI(uri);
                                top1Image.setVisibility(View.VISIBLE);
                                top1Text.setText(tickets);
                                top1Text.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                top2Image.setImageURI(uri);
                                top2Image.setVisibility(View.VISIBLE);
                                top2Text.setText(tickets);
                                top2Text.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                top3Image.setImageURI(uri);
                                top3Image.setVisibility(View.VISIBLE);
                                top3Text.setText(tickets);
                                top3Text.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            contributionLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void initViews() {
        setTranslucentWindow();
        followTipText = (TextView) findViewById(R.id.tv_follow_tip);
        followText = (TextView) findViewById(R.id.tv_follow);
        moneyLabel = (TextView) findViewById(R.id.tv_money);
        moneyText = (TextView) findViewById(R.id.tv_moneys);
        contributionLayout = (RelativeLayout) findViewById(R.id.rl_gong_xian);
        timeText = (TextView) findViewById(R.id.tv_time);
        membersText = (TextView) findViewById(R.id.tv_members);
        ticketsText = (TextView) findViewById(R.id.tv_tickets);
        top1Image = (SimpleDraweeView) findViewById(R.id.top_1);
        top2Image = (SimpleDraweeView) findViewById(R.id.top_2);
        top3Image = (SimpleDraweeView) findViewById(R.id.top_3);
        top1Text = (TextView) findViewById(R.id.tv_top1);
        top2Text = (TextView) findViewById(R.id.tv_top2);
        top3Text = (TextView) findViewById(R.id.tv_top3);
        backText = (TextView) findViewById(R.id.tv_back);
        backText.setOnClickListener(this);
    }

    private void followAnchor() {
        if (application != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("access_token", application.getAccessToken());
                // follow_type toggles on followState: 0 sends 1, and any other value sends 0.
                jsonObject.put("follow_type", followState == 0 ? 1 : 0);
                // account is only set for viewers, which is also the only case where the prompt
                // and this request are reachable.
                jsonObject.put("to_account", account);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new AddCancelFollowService().requestJson(application, jsonObject, FollowRespond.class, new FollowCallback(this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_follow:
                followAnchor();
                break;
            case R.id.tv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_end2);
        // The launching intent must carry extras; a null bundle would throw on the reads that
        // follow.
        Bundle bundle = this.getIntent().getExtras();
        application = app;
        isLiver = bundle.getBoolean("isliver");
        liveResult = (GetLiveStateRespond.Result) bundle.getSerializable("result");
        if (!isLiver) {
            this.followState = bundle.getInt("mFollowState");
            this.account = bundle.getString("Account");
        }
        // initViews must run before updateView, which writes to the views it binds.
        initViews();
        updateView();
    }
}
