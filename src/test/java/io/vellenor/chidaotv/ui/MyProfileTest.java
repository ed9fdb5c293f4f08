/*
 * Drives the app's my page and profile editor under Robolectric against the test server that Host
 * runs, and checks each change twice: on the screen, and through me, a second sign-in of the same
 * phone that asks the server directly. setUp starts the host, registers the Gallery provider,
 * makes me and only then signs the app in; tearDown stops the host after every test. Screens are
 * reached by clicking, started activities are taken from Host.next or answered by hand through the
 * activity shadow, and asynchronous work is waited for with Screen.idleUntil or fixed Host.idle
 * pauses.
 */
package io.vellenor.chidaotv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static io.vellenor.chidaotv.ui.Screen.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.facebook.drawee.view.SimpleDraweeView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.vellenor.chidaotv.Host;
import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.request.BaseVolleyService;
import io.vellenor.chidaotv.view.dialog.AuthTipDialog;
import io.vellenor.common.Ids;
import io.vellenor.common.widget.wheelview.WheelView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import javax.imageio.ImageIO;

/** Jobs 37-43: my page and my profile's fields. */
@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {

    /**
     * One phone for every test; me and the app both sign in with it, so me.account is the app's
     * account and me.query reads what the app saved.
     */
    private static final String PHONE = "13800000000";

    private Host host;
    private OtherUser me; // the same account on another device, to ask the server
    private Activity home;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        // Gallery serves Gallery.AUTHORITY for the run; the picker results handed back in these
        // tests are built with Gallery.picked.
        Robolectric.setupContentProvider(Gallery.class, Gallery.AUTHORITY);
        me = new OtherUser(host, PHONE);
        home = Screen.signIn(host, PHONE);
    }

    @After
    public void tearDown() {
        // Runs after failing tests as well, since JUnit always runs @After methods.
        host.stop();
    }

    /**
     * Switches home to its me tab and returns the view of the FragmentMy found there; the 500 ms
     * pause lets the tab's fragment be created before Screen.fragment looks, which throws
     * AssertionError if none is there.
     */
    private View mine() {
        home.findViewById(R.id.tab_item_me).performClick();
        Host.idle(500);
        return Screen.fragment(home, FragmentMy.class).getView();
    }

    /**
     * Opens the profile editor from the my page and waits until authTv has text; idleUntil gives
     * up silently after ten seconds, so a screen that never fills fails only at the test's own
     * asserts.
     */
    private EditUserInfoActivity edit() {
        mine().findViewById(R.id.edit_enter).performClick();
        EditUserInfoActivity edit = (EditUserInfoActivity) Host.next();
        Screen.idleUntil(() -> text(edit.authTv).length() > 0);
        return edit;
    }

    /** My avatar's address on the server. */
    private String myHead() {
        // Wraps query's checked exceptions so myHead can be called inside the BooleanSupplier
        // lambdas given to idleUntil.
        try {
            // An empty string here means no avatar has been saved, as the failure test asserts.
            return me.query(me.account).getString("pic_head_low");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean shows(View drawee, String url) {
        // Matches by substring of the controller's description, so it holds whenever url appears
        // anywhere in that text.
        return ((SimpleDraweeView) drawee).getController().toString().contains(url);
    }

    private static void write(Uri file, boolean picture) throws Exception {
        if (picture) {
            // An 8 by 8 RGB PNG, small but a valid image, written at the Uri's path.
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(file.getPath()));
        } else {
            // Plain text bytes at the same path, so the crop output exists but is not an image.
            Files.write(new File(file.getPath()).toPath(), "not a picture".getBytes());
        }
    }

    /** Answers the picker (with picked) or camera the screen opened, then the crop it asks for next. */
    private static void pickAndCrop(Activity screen, Intent picked, boolean picture) throws Exception {
        // Takes the oldest started-for-result activity off the shadow's queue; the second take
        // then finds the crop the app starts after the pick, so the two takes must come in this
        // order.
        IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop activity never runs, so its output is written here, at the path the app asked
        // for, before the result comes back.
        write((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), picture);
        // An empty result intent: the app has to find the picture at the output Uri it chose.
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void myPageShowsMyAccountFromTheServer() throws Exception {
        // One live, even with an empty city, is what makes live_count read 1.
        me.goOnAir("");
        // sex 0 is what later shows the female icon.
        me.call("user/modify", new JSONObject().put("sex", 0));
        // Three yuan at ten diamonds a yuan gives the 30 asserted on my_diamonds.
        me.buy(3);
        String[] heads = new String[4];
        for (int i = 0; i < 4; i++) {
            // Phones 13900000000 to 13900000003; each fan follows me, so tv_hongfen reaches 4.
            OtherUser fan = new OtherUser(host, String.format("139%08d", i));
            fan.follow(me.account);
            // A distinct avatar address per fan lets the top three slots be told apart.
            heads[i] = host.server.getUrl() + "files/fan" + i + ".png";
            fan.call("user/modify", new JSONObject().put("pichead_url", heads[i]));
            fan.give(me, i + 1); // 1, 2, 5 and 10 diamonds
            // Only fan 0 is followed back, giving tv_user_focus 1.
            if (i == 0) {
                me.follow(fan.account);
            }
        }
        me.endLive();

        View page = mine();
        // Waits for the fan count to read 4; every other field is read once, right after.
        Screen.idleUntil(() -> text(page.findViewById(R.id.tv_hongfen)).equals("4"));
        assertEquals("用户0000", text(page.findViewById(R.id.tv_nickname)));
        assertEquals(me.account, text(page.findViewById(R.id.tv_username)));
        assertEquals("4", text(page.findViewById(R.id.tv_hongfen)));
        assertEquals("1", text(page.findViewById(R.id.tv_user_focus)));
        assertEquals("30", text(page.findViewById(R.id.my_diamonds)));
        assertEquals("送出0", text(page.findViewById(R.id.tv_send_tickets)));
        assertEquals("1", text(page.findViewById(R.id.live_count)));
        // 18 is the sum of the gifts, 1 + 2 + 5 + 10 diamonds.
        assertEquals("18", text(page.findViewById(R.id.get_diamonds)));
        assertEquals(R.mipmap.female, shadowOf(((ImageView) page.findViewById(R.id.iv_sex)).getDrawable()).getCreatedFromResId());
        // Gift sizes rank the fans: fan 3 gave 10 and is top_1, fan 2 with 5 is top_2, fan 1 with
        // 2 is top_3, and fan 0 with 1 is left out.
        assertTrue(shows(page.findViewById(R.id.top_1), heads[3]));
        assertTrue(shows(page.findViewById(R.id.top_2), heads[2]));
        assertTrue(shows(page.findViewById(R.id.top_3), heads[1]));
    }

    @Test
    public void anAvatarPickedAndCroppedIsUploadedAndShown() throws Exception {
        View page = mine();
        // The avatar on the my page opens the photo source dialog; open_pics takes the gallery
        // path.
        page.findViewById(R.id.mine_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.open_pics).performClick();
        // The picked file itself is never written; only the crop output holds the picture.
        pickAndCrop(home, new Intent().setData(Gallery.picked(new File(home.getCacheDir(), "picked.png"))), true);

        // The upload counts as done once the server has an avatar address; the extra 300 ms lets
        // the page redraw with it.
        Screen.idleUntil(() -> !myHead().isEmpty());
        Host.idle(300);
        assertTrue(shows(page.findViewById(R.id.mine_iv), myHead()));
    }

    @Test
    public void aPhotoThatIsNoPictureOrCannotBeSentFailsToUploadWithItsToast() throws Exception {
        EditUserInfoActivity edit = edit();
        // The editor's setting_photo row with the camera path, whose pick result carries no
        // intent.
        edit.findViewById(R.id.setting_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.open_camera).performClick();
        pickAndCrop(edit, null, false);

        Screen.idleUntil(() -> "设置头像失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("设置头像失败", ShadowToast.getTextOfLatestToast());
        // The failed upload leaves no avatar address on the server.
        assertEquals("", myHead());

        // Kept so the configured server address can be put back once the toast has come.
        String server = System.getProperty(BaseVolleyService.SERVER_URL_SETTING);
        System.setProperty(BaseVolleyService.SERVER_URL_SETTING, "http://127.0.0.1:1/"); // no network
        // Counting toasts first lets the wait and the assert below see exactly one new toast from
        // this attempt.
        int toasts = ShadowToast.shownToastCount();
        edit.findViewById(R.id.setting_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.open_camera).performClick();
        pickAndCrop(edit, null, true);
        Screen.idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        // Restored before the asserts, because a system property outlives the test and a failing
        // assert would otherwise leave it set.
        System.setProperty(BaseVolleyService.SERVER_URL_SETTING, server);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("设置头像失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCancelledCameraOrCropKeepsTheAvatar() throws Exception {
        EditUserInfoActivity edit = edit();
        edit.findViewById(R.id.setting_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.open_camera).performClick();
        // A first successful camera upload gives the avatar that the later cancellations must
        // keep.
        pickAndCrop(edit, null, true);
        Screen.idleUntil(() -> !myHead().isEmpty());
        String head = myHead();

        edit.findViewById(R.id.setting_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.open_camera).performClick();
        // The camera answers cancelled.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        IntentForResult asked = shadowOf(edit).peekNextStartedActivityForResult();
        assertTrue(asked == null || asked.intent.getAction() == null); // no crop of a photo never taken
        edit.findViewById(R.id.setting_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.open_camera).performClick();
        // The camera answers OK this time, and the crop it leads to is then cancelled.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // A fixed wait, since nothing on screen marks that no upload happened.
        Host.idle(1000);
        assertEquals(head, myHead()); // the earlier crop's picture is not sent again
    }

    /** Opens the edit screen from row, types text there, saves it and hands its result back. */
    private static void editField(EditUserInfoActivity edit, int row, String text) {
        edit.findViewById(row).performClick();
        IntentForResult asked = shadowOf(edit).getNextStartedActivityForResult();
        // The shadow records the start but runs nothing, so the field screen is built by hand from
        // the very intent the editor sent.
        Activity field = Host.start(EditNicknameActivity.class, asked.intent);
        ((EditText) field.findViewById(R.id.et_nickname)).setText(text);
        field.findViewById(R.id.save_tv).performClick();
        // Saving finishes the field screen; its result code and intent are then handed back to the
        // editor as the system would deliver them.
        Screen.idleUntil(field::isFinishing);
        shadowOf(edit).receiveResult(asked.intent, shadowOf(field).getResultCode(), shadowOf(field).getResultIntent());
    }

    @Test
    public void nicknameAndSignatureAreSavedTheSignatureCutAtFifty() throws Exception {
        EditUserInfoActivity edit = edit();
        // Surrounding spaces are trimmed: the name with a space on each side shows and saves
        // without them.
        editField(edit, R.id.setting_nickname, " 小赤 ");
        assertEquals("小赤", text(edit.findViewById(R.id.tv_nickname)));
        // Sixty copies of one character; the editor keeps the last fifty, substring(10), both on
        // screen and on the server.
        String sixty = new String(new char[60]).replace('\0', '签');
        editField(edit, R.id.ll_sign, sixty);
        assertEquals(sixty.substring(10), text(edit.findViewById(R.id.tv_sign)));

        // Both values are read back through me, not from the app.
        JSONObject saved = me.query(me.account);
        assertEquals("小赤", saved.getString("nickname"));
        assertEquals(sixty.substring(10), saved.getString("signature"));
    }

    @Test
    public void sexIsSetFromItsDialog() throws Exception {
        EditUserInfoActivity edit = edit();
        edit.findViewById(R.id.setting_sex).performClick();
        // female saves 0 and male 1 on the server, and the label follows each pick.
        ShadowDialog.getLatestDialog().findViewById(R.id.female).performClick();
        Screen.idleUntil(() -> "女".equals(text(edit.findViewById(R.id.tv_setting_sex))));
        assertEquals(0, me.query(me.account).getInt("sex"));

        edit.findViewById(R.id.setting_sex).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.male).performClick();
        Screen.idleUntil(() -> "男".equals(text(edit.findViewById(R.id.tv_setting_sex))));
        assertEquals(1, me.query(me.account).getInt("sex"));
    }

    @Test
    public void aChangeTheServerRefusesShowsTheNetworkTipAndKeepsTheOldValue() throws Exception {
        EditUserInfoActivity edit = edit();
        // Posted without a token, this logout ends the session the app still holds, so the app's
        // next change is refused.
        OtherUser.post(host, "user/logout", new JSONObject().put("account", me.account)); // signed out everywhere
        edit.findViewById(R.id.setting_sex).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.female).performClick();

        Screen.idleUntil(() -> "网络错误，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("网络错误，请检查网络后重试", ShadowToast.getTextOfLatestToast());
        // The label keeps the value it had before the refused change.
        assertEquals("男", text(edit.findViewById(R.id.tv_setting_sex)));
    }

    @Test
    public void aBirthdayPickedIsSavedAndTheAgeShows() throws Exception {
        EditUserInfoActivity edit = edit();
        edit.findViewById(R.id.setting_age).performClick();
        // Wheel items count from zero: year item 40 is 1990, so the year wheel starts at 1950;
        // month item 11 is December and day item 23 is the 24th, giving the 19901224 asserted
        // below.
        Dialog dates = ShadowDialog.getLatestDialog();
        ((WheelView) dates.findViewById(Ids.wv_year)).setCurrentItem(1990 - 1950);
        ((WheelView) dates.findViewById(Ids.wv_month)).setCurrentItem(11);
        ((WheelView) dates.findViewById(Ids.wv_day)).setCurrentItem(23);
        dates.findViewById(Ids.tv_button_ok).performClick();

        // The expected age is this calendar year minus 1990, whether or not the birthday has
        // passed yet.
        String age = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1990);
        Screen.idleUntil(() -> age.equals(text(edit.findViewById(R.id.tv_user_age))));
        assertEquals(age, text(edit.findViewById(R.id.tv_user_age)));
        assertEquals(19901224, me.query(me.account).getInt("birthday"));
    }

    @Test
    public void aCityPickedIsSaved() throws Exception {
        EditUserInfoActivity edit = edit();
        edit.findViewById(R.id.ll_city).performClick();
        Dialog cities = ShadowDialog.getLatestDialog();
        // Lets the dialog lay out so the wheel has a height to drag over.
        Host.idle(300);
        WheelView provinces = (WheelView) cities.findViewById(Ids.wv_province);
        // a finger drags the province wheel two rows up
        float y = provinces.getHeight() / 2f;
        // Two fifths of the wheel's height plus one pixel carries the finger just past two rows of
        // a fifth of the height each.
        float to = y - 2 * provinces.getHeight() / 5f - 1;
        // All three events share the down time t; the move and the up come 50 and 60 ms after it.
        long t = SystemClock.uptimeMillis();
        provinces.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        provinces.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, to, 0));
        provinces.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 10, to, 0));
        // Lets the province wheel settle before the city wheel is set.
        Host.idle(1000);
        ((WheelView) cities.findViewById(Ids.wv_city)).setCurrentItem(1);
        // City item 1 of the province reached by the drag gives the address asserted below.
        cities.findViewById(Ids.tv_button_ok).performClick();

        Screen.idleUntil(() -> "河北唐山".equals(text(edit.cityTv)));
        assertEquals("河北唐山", text(edit.cityTv));
        assertEquals("河北唐山", me.query(me.account).getString("address"));
    }

    @Test
    public void certificationNeedsEveryFieldThenIsPendingUntilApproved() throws Exception {
        EditUserInfoActivity edit = edit();
        // A new account starts uncertified.
        assertEquals("未认证", text(edit.authTv));
        edit.findViewById(R.id.setting_auth).performClick();
        Activity auth = Host.next();
        // With every field empty, the name is asked for first; with name and id card filled, the
        // phone next; after that, the photo.
        auth.findViewById(R.id.bt_submit).performClick();
        assertEquals("请输入名字", ShadowToast.getTextOfLatestToast());
        ((EditText) auth.findViewById(R.id.et_name)).setText("张三");
        ((EditText) auth.findViewById(R.id.et_id_card)).setText("110101199012240011");
        auth.findViewById(R.id.bt_submit).performClick();
        assertEquals("请输入电话号码", ShadowToast.getTextOfLatestToast());
        ((EditText) auth.findViewById(R.id.et_phone)).setText(PHONE);
        auth.findViewById(R.id.ll_click).performClick(); // a photo begun, then cancelled in the camera
        ShadowDialog.getLatestDialog().findViewById(R.id.open_camera).performClick();
        // Cancelling the camera leaves no photo, so the submit still asks for one.
        shadowOf(auth).receiveResult(shadowOf(auth).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        auth.findViewById(R.id.bt_submit).performClick();
        Screen.idleUntil(() -> ShadowToast.getTextOfLatestToast().equals("请上传证件照片"));
        assertEquals("请上传证件照片", ShadowToast.getTextOfLatestToast());

        auth.findViewById(R.id.ll_click).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.open_pics).performClick();
        File photo = new File(auth.getCacheDir(), "id.png");
        // Written before its result is handed back, so the file exists when the app opens it.
        write(Uri.fromFile(photo), true);
        shadowOf(auth).receiveResult(shadowOf(auth).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Gallery.picked(photo)));
        auth.findViewById(R.id.bt_submit).performClick();
        // A successful submit shows an AuthTipDialog, whose OK closes the screen.
        Screen.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AuthTipDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        Screen.idleUntil(auth::isFinishing);
        assertTrue(auth.isFinishing());

        // The editor's label is read again after a resume: pending right after the submit,
        // certified once the server has approved.
        resume(edit);
        assertEquals("认证中", text(edit.authTv));
        host.server.approveCertification(me.account);
        resume(edit);
        assertEquals("已认证", text(edit.authTv));
    }

    /** The screen is left and come back to. */
    private static void resume(Activity screen) {
        // Pause then resume through the instrumentation, so onPause and onResume run in that
        // order; the 1500 ms let the screen finish what it does on resume.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        Host.idle(1500);
    }
}
