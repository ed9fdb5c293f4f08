/*
 * Drives the room's overlay animations: two gift slots, two danmu lanes, a plane, and a boat with
 * water. init binds the views and builds the reusable gift animations and hide tasks; it has to
 * run before any show method, which also needs a current activity from the app. Each show method
 * fills or inflates views, starts an animation and attaches a listener from this package. Those
 * listeners read the package-visible fields here to clear containers and free slots or lanes.
 * currentGiftFirst/Second and topDanmuName/bottomDanmuName track ownership, and null means free.
 */
package io.vellenor.chidaotv.room;

import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.app.MyApplication;
import io.vellenor.chidaotv.bean.SendMsgBean;
import io.vellenor.common.log.Logger;
import io.vellenor.common.util.StringUtils;

public class RoomAnimManager {
    /**
     * Created once at class load and shared by all rooms, so each init rebinds this one object to
     * a new room's views.
     */
    private static RoomAnimManager INSTANCE = new RoomAnimManager();

    private RoomAnimManager() {

    }

    private boolean ready = false;
    private MyApplication app;


    /**
     * The containers are filled by the show methods and emptied by the matching end listeners,
     * which clear the whole container rather than a single item.
     */
    FrameLayout topDanmuContainer;
    FrameLayout bottomDanmuContainer;

    FrameLayout planeContainer;
    FrameLayout boatContainer;
    FrameLayout waterContainerLeft;
    FrameLayout waterContainerRight;

    public static RoomAnimManager getInstance() {
        return INSTANCE;
    }


    /**
     * Started on firstComboText both by FirstGiftAnimListener after the slide and by the combo
     * branch of showFirstGift.
     */
    Animation firstContinueAnim;
    Animation secondContinueAnim;
    private TranslateAnimation firstSlideAnim;
    /**
     * Null means the slot is free; showGift sets it and FirstGiftEndListener clears it after the
     * hide animation.
     */
    SendMsgBean currentGiftFirst;
    SendMsgBean currentGiftSecond;

    /**
     * Holds the sender shown in that lane; null means the lane is free, and the lane's end
     * listener clears it.
     */
    String topDanmuName;
    String bottomDanmuName;

    /**
     * Its attached animation serves as slot state: showFirstGift slides the layout in only when
     * getAnimation returns null.
     */
    LinearLayout firstGiftLayout;

    private TextView firstSenderName;
    TextView firstComboText;
    private SimpleDraweeView firstHeadImage;
    private SimpleDraweeView firstGiftImage;
    private TextView firstGiftInfo;
    /**
     * Built in init: over 1000 ms the layout rises 150 px while fading from opaque to clear; no
     * method in this class starts it.
     */
    AnimationSet firstAnimationSet;
    LinearLayout secondGiftLayout;
    private TextView secondSenderName;
    private TextView secondGiftInfo;
    private SimpleDraweeView secondGiftImage;
    TextView secondComboText;
    private TranslateAnimation secondSlideAnim;
    AnimationSet secondAnimationSet;
    private SimpleDraweeView secondHeadImage;
    private LinearLayout bannerContainer;
    /**
     * Created in init on the calling thread, so init needs a thread with a looper; the gift hide
     * tasks are posted here.
     */
    Handler handler;
    /**
     * Each new gift for the first slot removes a pending post before scheduling again, so only the
     * latest delay counts.
     */
    Runnable firstHideRunnable;
    Runnable secondHideRunnable;


    public void init(MyApplication app, View firstGiftView, View secondGiftView, LinearLayout bannerContainer,
                     FrameLayout topDanmuContainer, FrameLayout bottomDanmuContainer,
                     FrameLayout planeContainer, FrameLayout boatContainer,
                     FrameLayout waterContainerLeft, FrameLayout waterContainerRight) {
        // Returns before any field changes, so a failed init keeps the previous room's views and
        // app; on a first call app stays null and the gift methods only log.
        if (firstGiftView == null || secondGiftView == null) {
            Logger.debug("RoomAnimManager", "view为null，RoomAnimManager 初始化失败");
            return;
        }

        this.topDanmuContainer = topDanmuContainer;
        this.bottomDanmuContainer = bottomDanmuContainer;
        this.bannerContainer = bannerContainer;
        this.planeContainer = planeContainer;
        this.boatContainer = boatContainer;
        this.waterContainerLeft = waterContainerLeft;
        this.waterContainerRight = waterContainerRight;
        handler = new Handler();
        this.app = app;
        // A new room starts with free slots and lanes: animations left running on the last room's
        // views never end, so their end listeners would never free them.
        currentGiftFirst = currentGiftSecond = null;
        topDanmuName = bottomDanmuName = null;
        firstSenderName =(TextView) firstGiftView.findViewById(R.id.pub_tv_seer);
        firstGiftLayout =(LinearLayout) firstGiftView.findViewById(R.id.ll_pub_gift_anim);
        firstComboText =(TextView) firstGiftView.findViewById(R.id.tv_continue_anim);
        firstHeadImage = (SimpleDraweeView) firstGiftView.findViewById(R.id.pub_mine_iv);
        firstGiftImage = (SimpleDraweeView) firstGiftView.findViewById(R.id.icon_gift);
        firstGiftInfo =(TextView) firstGiftView.findViewById(R.id.tv_chat_pub_info);

        // Loaded with the current activity as context, so an activity must be current when init
        // runs.
        firstContinueAnim = AnimationUtils.loadAnimation(app.getCurrentActivity(), R.anim.big_2_small);
        secondContinueAnim = AnimationUtils.loadAnimation(app.getCurrentActivity(), R.anim.big_2_small);
        // Slides in from 200 px left of its place over 500 ms, and fillAfter holds the end
        // position.
        firstSlideAnim = new TranslateAnimation(-200, 0, 0, 0);
        firstSlideAnim.setDuration(500);
        firstSlideAnim.setFillAfter(true);

        // setDuration on the set applies 1000 ms to both the 150 px rise and the fade.
        TranslateAnimation slideUp = new TranslateAnimation(0, 0, 0, -150);
        AlphaAnimation hideGift = new AlphaAnimation(1, 0);
        firstAnimationSet = new AnimationSet(true);
        firstAnimationSet.addAnimation(slideUp);
        firstAnimationSet.addAnimation(hideGift);
        firstAnimationSet.setDuration(1000);

        firstHideRunnable = new HideFirstGiftRunnable(this);


        secondSenderName =(TextView) secondGiftView.findViewById(R.id.pub_tv_seer);
        secondGiftLayout =(LinearLayout) secondGiftView.findViewById(R.id.ll_pub_gift_anim2);
        secondComboText =(TextView) secondGiftView.findViewById(R.id.tv_continue_anim);
        secondHeadImage = (SimpleDraweeView) secondGiftView.findViewById(R.id.pub_mine_iv);
        secondGiftImage = (SimpleDraweeView) secondGiftView.findViewById(R.id.icon_gift);
        secondGiftInfo =(TextView) secondGiftView.findViewById(R.id.tv_chat_pub_info);
        secondSlideAnim = new TranslateAnimation(-200, 0, 0, 0);
        secondSlideAnim.setDuration(500);
        secondSlideAnim.setFillAfter(true);

        TranslateAnimation secondslideUp = new TranslateAnimation(0, 0, 0, -150);
        AlphaAnimation secondhideGift = new AlphaAnimation(1, 0);
        secondAnimationSet = new AnimationSet(true);
        secondAnimationSet.addAnimation(secondslideUp);
        secondAnimationSet.addAnimation(secondhideGift);
        secondAnimationSet.setDuration(1000);
        secondHideRunnable = new HideSecondGiftRunnable(this);
    }

    // Two gift slots; a repeated gift from the same account updates its own slot
    public void showGift(SendMsgBean msgBean) {
        // A sender who already holds a slot keeps it; otherwise the first free slot is taken. When
        // both slots hold other senders, the gift is dropped. Example: with A in the first slot
        // and B in the second, a gift from C changes nothing, but once the first slot frees, C's
        // next gift takes it.
        if (currentGiftFirst != null && currentGiftFirst.getAccount().equals(msgBean.getAccount())) {
            currentGiftFirst = msgBean;
            showFirstGift(currentGiftFirst);
        } else if (currentGiftSecond != null && currentGiftSecond.getAccount().equals(msgBean.getAccount())) {
            currentGiftSecond = msgBean;
            showSecondGift(currentGiftSecond);
        } else if (currentGiftFirst == null) {
            currentGiftFirst = msgBean;
            showFirstGift(currentGiftFirst);
        } else if (currentGiftSecond == null) {
            currentGiftSecond = msgBean;
            showSecondGift(currentGiftSecond);
        }
    }

    private void showFirstGift(SendMsgBean msg) {
        if (app == null)  {
            Logger.debug("RoomAnimManager", "RoomAnimManager 未初始化！请先调用init方法");

            return;
        }
        // Cancels the pending hide so that a gift arriving during the pause keeps the slot showing
        // instead of hiding it mid-combo.
        handler.removeCallbacks(firstHideRunnable);
        Uri giftImageUri = Uri.parse(msg.getData().getGift_img());
        firstGiftImage.setImageURI(giftImageUri);
        firstSenderName.setText(msg.getNickname());
        firstGiftInfo.setText("送了" + msg.getData().getGift_name());
        String head_url = msg.getHead_url();
        if (!StringUtils.isEmpty(head_url)) {
            Uri headUri = Uri.parse(head_url);
            firstHeadImage.setImageURI(headUri);
        }
        // A non-null animation is the slide still attached after fillAfter, so the gift only
        // updates the count.
        if (firstGiftLayout.getAnimation() == null) {
            firstGiftLayout.setVisibility(View.VISIBLE);
            firstGiftLayout.setAnimation(firstSlideAnim);
            // A new listener on each slide captures this msg, so its count is the one shown when
            // the slide ends.
            firstSlideAnim.setAnimationListener(new FirstGiftAnimListener(this, msg));
            firstSlideAnim.start();
        } else {
            firstComboText.setText("X" + msg.getData().getCont_num());
            // The hide task runs 3000 ms after this update, against 4000 ms after the end of a
            // first slide.
            handler.postDelayed(firstHideRunnable, 3000);
            firstComboText.startAnimation(firstContinueAnim);
        }
    }

    private void showSecondGift(SendMsgBean msg) {
        if (app == null) {
            Logger.debug("RoomAnimManager", "RoomAnimManager 未初始化！请先调用init方法");
            return;
        }
        handler.removeCallbacks(secondHideRunnable);

        String gift_img = msg.getData().getGift_img();
        // An empty gift image URL leaves the previous gift image in place.
        if (!StringUtils.isEmpty(gift_img)) {
            Uri giftImageUri = Uri.parse(gift_img);
            secondGiftImage.setImageURI(giftImageUri);
        }
        String head_url = msg.getHead_url();
        if (!StringUtils.isEmpty(head_url)) {
            Uri headUri = Uri.parse(head_url);
            secondHeadImage.setImageURI(headUri);
        }
        secondSenderName.setText(msg.getNickname());
        secondGiftInfo.setText("送了" + msg.getData().getGift_name());

        // Same slot rule as the first slot: slide in when no animation is attached, otherwise only
        // update the combo count.
        if (secondGiftLayout.getAnimation() == null) {

            secondGiftLayout.setVisibility(View.VISIBLE);
            secondGiftLayout.setAnimation(secondSlideAnim);
            secondSlideAnim.setAnimationListener(new SecondGiftAnimListener(this, msg));
            secondSlideAnim.start();
        } else {

            secondComboText.setText("X" + msg.getData().getCont_num());
            handler.postDelayed(secondHideRunnable, 3000);
            secondComboText.startAnimation(secondContinueAnim);
        }
    }

    public void showTopDanmu(String url, String name, String msg) {
        // Needs an initialised app and a current activity; with a null root, the item's layout
        // parameters come from addView rather than from the inflated root.
        View item = LayoutInflater.from(app.getCurrentActivity()).inflate(R.layout.item_danwu, null);
        TextView nameTv = (TextView) item.findViewById(R.id.tv_name);
        TextView msgTv = (TextView) item.findViewById(R.id.tv_text);
        SimpleDraweeView head = (SimpleDraweeView) item.findViewById(R.id.sdv_head);
        nameTv.setText(name);
        msgTv.setText(msg);
        if (!StringUtils.isEmpty(url)) {
            head.setImageURI(Uri.parse(url));
        }
        // Example: on a 1080 px wide display the item moves from 1080 to -400 over 6000 ms,
        // entering at the right edge and leaving past the left.
        int w = app.getCurrentActivity().getWindowManager().getDefaultDisplay().getWidth();
        TranslateAnimation anim = new TranslateAnimation(w, -400, 0, 0);
        anim.setDuration(6000);
        anim.setFillAfter(true);
        item.setAnimation(anim);
        // Its end clears the whole top container and topDanmuName, freeing the lane.
        anim.setAnimationListener(new TopDanmuEndListener(this));
        topDanmuContainer.addView(item);
        anim.start();
    }

    public void showPlane() {
        View item = LayoutInflater.from(app.getCurrentActivity()).inflate(R.layout.item_anim_plane, null);
        int w = app.getCurrentActivity().getWindowManager().getDefaultDisplay().getWidth();
        // Both translations sit in one set and combine; the leave part starts at 3000 ms and lasts
        // 2000 ms, so the set ends at 5000 ms and PlaneEndListener clears the container then.
        AnimationSet animationSet = new AnimationSet(true);
        // w / 2 is integer division, for example 1081 gives 540.
        TranslateAnimation enterAnimation = new TranslateAnimation(w, -w / 2, 0, 200);
        enterAnimation.setDuration(2000);
        enterAnimation.setInterpolator(new DecelerateInterpolator());
        animationSet.addAnimation(enterAnimation);
        TranslateAnimation leaveAnimation = new TranslateAnimation(w / 2, -600, 0, 200);
        leaveAnimation.setDuration(2000);
        leaveAnimation.setStartOffset(3000);
        leaveAnimation.setInterpolator(new DecelerateInterpolator(2));
        animationSet.addAnimation(leaveAnimation);
        item.setAnimation(animationSet);
        animationSet.setAnimationListener(new PlaneEndListener(this));
        planeContainer.addView(item);
        animationSet.start();
    }

    public void showBottomDanmu(String url, String name, String msg) {
        View item = LayoutInflater.from(app.getCurrentActivity()).inflate(R.layout.item_danwu, null);
        TextView nameTv = (TextView) item.findViewById(R.id.tv_name);
        TextView msgTv = (TextView) item.findViewById(R.id.tv_text);
        SimpleDraweeView head = (SimpleDraweeView) item.findViewById(R.id.sdv_head);
        nameTv.setText(name);
        msgTv.setText(msg);
        if (!StringUtils.isEmpty(url)) {
            head.setImageURI(Uri.parse(url));
        }
        int w = app.getCurrentActivity().getWindowManager().getDefaultDisplay().getWidth();
        // Same path and 6000 ms crossing as the top lane, on the bottom container.
        TranslateAnimation anim = new TranslateAnimation(w, -400, 0, 0);
        anim.setDuration(6000);
        anim.setFillAfter(true);
        item.setAnimation(anim);
        anim.setAnimationListener(new BottomDanmuEndListener(this));
        bottomDanmuContainer.addView(item);
        anim.start();
    }

    public void showBoat() {
        View item = LayoutInflater.from(app.getCurrentActivity()).inflate(R.layout.item_boat_anim, null);
        View waterLeft = LayoutInflater.from(app.getCurrentActivity()).inflate(R.layout.item_water_anim, null);
        View waterRight = LayoutInflater.from(app.getCurrentActivity()).inflate(R.layout.item_water_anim, null);
        int w = app.getCurrentActivity().getWindowManager().getDefaultDisplay().getWidth();

        // The boat moves from 300 px left of its place to w px right of it, while the left water
        // slides out by w to the left and the right water slides in from w; all three last 5000 ms
        // and each has its own end listener.
        TranslateAnimation boatAnim = new TranslateAnimation(-300, w, 0, 0);
        boatAnim.setDuration(5000);
        boatAnim.setAnimationListener(new BoatEndListener(this));
        item.setAnimation(boatAnim);
        boatContainer.addView(item);
        boatAnim.start();

        TranslateAnimation waterLeftAnim = new TranslateAnimation(0, -w, 0, 0);
        waterLeftAnim.setDuration(5000);
        waterLeftAnim.setAnimationListener(new WaterLeftEndListener(this));
        waterLeft.setAnimation(waterLeftAnim);
        waterContainerLeft.addView(waterLeft);
        waterLeftAnim.start();

        TranslateAnimation waterRightAnim = new TranslateAnimation(w, 0, 0, 0);
        waterRightAnim.setDuration(5000);
        waterRightAnim.setAnimationListener(new WaterRightEndListener(this));
        waterRight.setAnimation(waterRightAnim);
        waterContainerRight.addView(waterRight);
        waterRightAnim.start();
    }

    public void showDanmu(String headImg, String username, String content) {
        // The top lane is tried first, then the bottom; a lane is claimed by storing the username
        // before its animation starts. When both lanes hold a name, the message is dropped, so a
        // third danmu during a 6000 ms crossing is not shown.
        if (topDanmuName == null) {
            topDanmuName = username;
            showTopDanmu(headImg, username, content);
        } else if (bottomDanmuName == null) {
            bottomDanmuName = username;
            showBottomDanmu(headImg, username, content);
        }
    }
}
