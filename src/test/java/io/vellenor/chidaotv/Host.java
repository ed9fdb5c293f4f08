/*
 * Robolectric test helper that sets up the app's surroundings and drives its screens. The
 * constructor starts a ChidaoServer and publishes its URL in a system property. It also installs
 * the key provider and resets static state an earlier test could leave. It must run before any
 * activity starts. stop undoes the property and stops the server at the end of a test. signIn
 * shows how idleUntil and next are meant to be used: click, let the main looper run until the
 * effect shows, then start the requested activity.
 */
package io.vellenor.chidaotv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import io.vellenor.chidaotv.bean.LoginConfig;
import io.vellenor.chidaotv.request.BaseVolleyService;
import io.vellenor.chidaotv.room.RoomManager;
import io.vellenor.chidaotv.ui.PhoneLoginActivity;
import io.vellenor.common.util.RateLimiter;
import io.vellenor.server.ChidaoServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.security.Security;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the device does for the app under Robolectric: runs the replacement server, installs the
 * key store's stand-in, lets time pass on the main looper, and starts the activities the app
 * asks for.
 */
public class Host {

    public final ChidaoServer server;

    public Host() throws IOException {
        server = new ChidaoServer(0);
        // Set before any activity runs so the app's requests reach this server; stop clears it
        // again.
        System.setProperty(BaseVolleyService.SERVER_URL_SETTING, server.getUrl());
        // the device's key store, as this test's classes see it
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new KeyStoreStandIn());
        // LoginConfig keeps the preferences of the application it first saw; each test has its own
        LoginConfig.sInstance = null;
        // and starts with no recent action held back, as a new process would
        try {
            // The field is private, hence reflection. setLong(null, ...) needs a static long
            // field, or it throws and setup fails.
            Field lastTime = RateLimiter.class.getDeclaredField("lastTime");
            lastTime.setAccessible(true);
            lastTime.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            // A renamed or retyped field shows up here as a setup failure.
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        // the device's room heartbeat ends with its process, not with a test
        RoomManager.getInstance().stopHeartbeat();
        System.clearProperty(BaseVolleyService.SERVER_URL_SETTING);
        server.stop();
    }

    /**
     * Signs in by phone as a user does on PhoneLoginActivity (the first sign-in creates the
     * account) and returns the screen that opens, the home screen.
     */
    public Activity signIn(String phone) {
        // A new login screen for each call, started with an empty intent.
        PhoneLoginActivity login = start(PhoneLoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        // The code held before the click, possibly null, lets the wait below tell a new code apart
        // even when the same phone signs in again.
        String earlier = server.issuedCode(phone);
        login.findViewById(R.id.register_verify).performClick();
        // The false result of idleUntil is not checked, so after ten seconds the steps go on with
        // whatever code the server holds.
        idleUntil(() -> server.issuedCode(phone) != null && !server.issuedCode(phone).equals(earlier));
        ((EditText) login.findViewById(R.id.config_verify)).setText(server.issuedCode(phone));
        login.findViewById(R.id.tv_login).performClick();
        // peek leaves the intent queued, so next() can take it and start the screen.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next();
    }

    /** Lets the main looper run for this long; replies from the server arrive meanwhile. */
    public static void idle(long millis) {
        // Measured in wall-clock time, so real network replies have time to arrive.
        long end = System.currentTimeMillis() + millis;
        do {
            // Each round moves the looper clock 50 ms and runs what falls due, then sleeps 10 ms
            // of real time for the server's threads. The do-while means even idle(0) runs one
            // round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early.
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Lets the main looper run until the condition holds, for ten seconds at most. */
    public static boolean idleUntil(BooleanSupplier condition) {
        // Ten seconds of wall-clock time, checked before each 20 ms idle, so a condition that
        // never holds returns false soon after.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            idle(20);
        }
        return true;
    }

    /** Starts an activity as the system would, up to resumed. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup drives create, start, postCreate, resume and visible, so the returned activity is
        // laid out and on screen.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity the app last asked for, or returns null if it asked for none. */
    @SuppressWarnings("unchecked")
    public static Activity next() {
        // get, unlike peek, removes the intent, so each call starts a new one; null ends loops
        // such as LaunchApp's.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            // The intent must name its component; the class is loaded by that name and started
            // with the same intent.
            return start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
