/*
 * Runs the settings screen's features under Robolectric against a fresh Host's test server in each
 * test: binding a phone from account security and from the withdrawal screen, checking for and
 * installing a newer version, sending and listing feedback, and the about page. Each test signs in
 * and reaches settings through openSettings, then follows started activities with Host.next or,
 * where a screen must be paused and resumed later, builds it with next into an ActivityController.
 * The tests set the package manager's signatures and register a media store provider themselves,
 * so the app's update and camera paths can run.
 */
package io.vellenor.chidaotv.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.vellenor.chidaotv.Host;
import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.app.MyApplication;
import io.vellenor.chidaotv.bean.LoginConfig;
import io.vellenor.chidaotv.view.dialog.UpdateDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

/** The settings screen's jobs: account security and phone binding, version, feedback, about. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static final String PHONE = "13800000002";

    private Host host;
    private MyApplication app;

    @Before
    public void setUp() throws Exception {
        LoginConfig.sInstance = null; // a new process: the preferences of this test's application
        host = new Host();
        // The application whose shadow records the install intent and whose package manager the
        // update tests configure.
        app = (MyApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void securityScreenShowsTheUnboundPhoneThenBindsOneWithACode() {
        Activity login = Host.start(LoginActivity.class, new Intent());
        // This login leaves the account with no bound phone, which the security screen then shows.
        login.findViewById(R.id.bt_wechat_login).performClick();
        Host.idle(300);
        // Host.next is called twice around a pause; the second result is the home screen used
        // below.
        Host.next();
        Host.idle(1000);
        Activity home = Host.next();
        Activity settings = openSettings(home);
        settings.findViewById(R.id.ll_band).performClick();
        // Built through a controller so it can be paused and resumed after the binding.
        ActivityController<SafeBindingActivity> security = next(SafeBindingActivity.class);
        Host.idle(500);
        assertEquals("未绑定", text(security.get(), R.id.tv_phone));
        security.get().findViewById(R.id.ll_binding_phone).performClick();
        // While no phone is bound, the binding row opens BindingPhoneActivity.
        assertTrue(Host.next() instanceof BindingPhoneActivity);

        // the withdrawal gate asks a WeChat user for a phone too
        home.findViewById(R.id.ll_money).performClick();
        Activity income = Host.next();
        Host.idle(500);
        assertEquals("绑定手机", text(income, R.id.bt_get_money));
        income.findViewById(R.id.bt_get_money).performClick();
        Activity binding = Host.next();
        binding.findViewById(R.id.tv_binding).performClick();
        // The binding screen checks the phone first, then the code.
        assertEquals("请输入手机号!", ShadowToast.getTextOfLatestToast());
        ((EditText) binding.findViewById(R.id.et_phone)).setText(PHONE);
        binding.findViewById(R.id.tv_binding).performClick();
        assertEquals("请输入验证码!", ShadowToast.getTextOfLatestToast());
        // Asks the server to issue a code to PHONE, which issuedCode reads back.
        binding.findViewById(R.id.register_verify).performClick();
        Host.idle(500);
        ((EditText) binding.findViewById(R.id.config_verify)).setText(host.server.issuedCode(PHONE));
        binding.findViewById(R.id.tv_binding).performClick();
        Host.idle(500);
        // A successful binding finishes the screen.
        assertTrue(binding.isFinishing());

        // Pausing and resuming makes the security screen show the newly bound phone.
        security.pause().resume();
        Host.idle(500);
        assertEquals(PHONE, text(security.get(), R.id.tv_phone));
        security.get().findViewById(R.id.ll_binding_phone).performClick();
        // Once a phone is bound, the row starts no screen.
        assertNull(Host.next());
    }

    @Test
    public void newerVersionIsDownloadedCheckedAndOfferedForInstall() throws Exception {
        Activity settings = openSettings(host.signIn(PHONE));
        settings.findViewById(R.id.setting_version).performClick();
        Host.idle(500);
        // With no newer version published, the check shows no update dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);

        // Real package bytes from the build's resources archive serve as the published package, so
        // the download can be compared byte for byte.
        byte[] apk = Files.readAllBytes(Paths.get("target/resources.ap_"));
        host.server.publishVersion(2, apk);
        // 0a0b is also the installed signature, so the download passes the check.
        File download = downloadReadAsSignedBy("0a0b");
        settings.findViewById(R.id.setting_version).performClick();
        Host.idle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateDialog && dialog.isShowing());
        assertEquals("是否更新版本？", ((TextView) dialog.findViewById(R.id.tv_online)).getText().toString());
        // Pressing tv_quit in the dialog leads to the download and the install intent checked
        // below.
        dialog.findViewById(R.id.tv_quit).performClick();

        Intent install = null;
        // Polls the application's started activities for up to five seconds of wall time, letting
        // the app run for 100 ms between looks.
        for (long end = System.currentTimeMillis() + 5000; install == null && System.currentTimeMillis() < end; ) {
            Host.idle(100);
            install = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install opens the very file that downloadReadAsSignedBy registered.
        assertEquals(Uri.fromFile(download), install.getData());
        assertArrayEquals(apk, Files.readAllBytes(download.toPath()));
    }

    @Test
    public void downloadSignedByAnotherKeyIsDropped() throws Exception {
        Activity settings = openSettings(host.signIn(PHONE));
        host.server.publishVersion(2, new byte[] {1, 2, 3});
        // 0c0d differs from the installed 0a0b, so the package is refused.
        File download = downloadReadAsSignedBy("0c0d");
        settings.findViewById(R.id.setting_version).performClick();
        Host.idle(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_quit).performClick();
        Host.idle(1500);

        // Nothing is offered for install, and the downloaded file is removed.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(download.exists());
        android.app.Notification notice = shadowOf((android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getNotification(1);
        // The notification's custom view is inflated so its title can be read.
        assertEquals("下载失败...", ((TextView) notice.contentView.apply(app, null).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void feedbackWithAPhotoIsSentAndListedAndEmptyTextIsRefused() throws Exception {
        String head = host.server.getUrl() + "files/head.png";
        // Sets the account's avatar before the app signs in; the feedback row below shows this
        // address.
        new OtherUser(host, PHONE).call("user/modify", new JSONObject().put("pichead_url", head));
        Activity settings = openSettings(host.signIn(PHONE));
        settings.findViewById(R.id.setting_feedback).performClick();
        ActivityController<FeedbackListActivity> history = next(FeedbackListActivity.class);
        // The history starts with one entry for a new account.
        assertEquals(1, list(history.get()).getCount());
        history.get().findViewById(R.id.rl_bottom).performClick();
        Activity feedback = Host.next();
        feedback.findViewById(R.id.tv_send).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.et_input)).setText("直播卡顿");
        ((EditText) feedback.findViewById(R.id.et_im)).setText("qq 10001");
        ((ViewGroup) feedback.findViewById(R.id.image)).getChildAt(0).performClick();
        // Registered before the camera is chosen, so the app's call to the media store is answered
        // by MediaScanner; the click above on the image group's first child opened the photo
        // source dialog.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        ShadowDialog.getLatestDialog().findViewById(R.id.open_camera).performClick();
        // the camera writes its photo where the app asked
        Intent camera = shadowOf(feedback).getNextStartedActivityForResult().intent;
        // A 40 by 30 PNG is placed at the output path before the camera result comes back.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png",
                new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // The camera returns no data; the app has to use the file it named.
        shadowOf(feedback).receiveResult(camera, Activity.RESULT_OK, null);
        feedback.findViewById(R.id.tv_send).performClick();
        Host.idle(1000);
        assertTrue(feedback.isFinishing());

        // Resuming the history makes it list two entries.
        history.pause().resume();
        ListView list = list(history.get());
        assertEquals(2, list.getCount());
        // The new entry sits at position 1, after the starting one.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("直播卡顿", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.image).getVisibility());
        assertTrue(((SimpleDraweeView) row.findViewById(R.id.iv_img)).getController().toString().contains(head));

        // a photo begun and cancelled in the camera: the feedback goes without one, and shows none
        // in the row the list hands back from the one with a photo
        history.get().findViewById(R.id.rl_bottom).performClick();
        feedback = Host.next();
        ((EditText) feedback.findViewById(R.id.et_input)).setText("没有声音");
        ((ViewGroup) feedback.findViewById(R.id.image)).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.open_camera).performClick();
        shadowOf(feedback).receiveResult(shadowOf(feedback).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        feedback.findViewById(R.id.tv_send).performClick();
        Host.idle(1000);
        history.pause().resume();
        Host.idle(500);
        list = list(history.get());
        assertEquals(3, list.getCount());
        // Row 1, with its photo, is passed as the convert view for row 2, so the assert also shows
        // that the adapter hides the image on a reused row.
        row = list.getAdapter().getView(2, list.getAdapter().getView(1, null, list), list);
        assertEquals("没有声音", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.image).getVisibility());
    }

    @Test
    public void aboutPageLoads() {
        Activity settings = openSettings(host.signIn(PHONE));
        settings.findViewById(R.id.setting_about).performClick();
        Activity about = Host.next();

        assertEquals("http://m.host.example/about.html",
                shadowOf((WebView) about.findViewById(R.id.wv_aboutus)).getLastLoadedUrl());
        // The progress bar is gone once the page has loaded.
        assertEquals(View.GONE, about.findViewById(R.id.pb_load_2).getVisibility());
    }

    /**
     * The 300 ms pause after the tab switch lets the setting button exist before it is clicked.
     */
    private static Activity openSettings(Activity home) {
        home.findViewById(R.id.tab_item_me).performClick();
        Host.idle(300);
        home.findViewById(R.id.setting).performClick();
        return Host.next();
    }

    /**
     * The device's part: this app is installed signed by one key, and the package manager reads
     * the download as this app signed by signature.
     */
    private File downloadReadAsSignedBy(String signature) {
        // The installed package is always signed 0a0b, whatever signature the download is read as.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("0a0b")};
        // The path the download is expected at; the tests check this file's bytes, or that it is
        // gone.
        File download = new File(Environment.getExternalStorageDirectory(), "chidaozhibo.apk");
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[] {new Signature(signature)};
        // The package manager will report archive as the package info of the file at that path.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(download.getAbsolutePath(), archive);
        return download;
    }

    private static ListView list(Activity history) {
        return (ListView) history.findViewById(R.id.listView);
    }

    private static <T extends Activity> ActivityController<T> next(Class<T> type) {
        // Takes the application's next started intent, so it must follow the click that started
        // type; the controller allows the later pause and resume.
        return Robolectric.buildActivity(type, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The device's media store, which scans the file a camera is to write. */
    public static class MediaScanner extends ContentProvider {
        /**
         * Answers only call, returning a bundle whose EXTRA_STREAM is a file Uri of the path
         * argument; query, getType and insert return null, and delete and update report zero rows.
         */
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return scanned;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
