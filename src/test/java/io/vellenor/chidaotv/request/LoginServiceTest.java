/*
 * Runs the phone login requests against an in-process ChidaoServer started on port 0. Before each
 * test, BaseVolleyService is pointed at that server through a system property. After each test the
 * property is cleared, so it cannot leak into other tests. requestCode asks for a code through
 * VerificationCodeService and reads the issued code from the server. login sends a code through
 * LoginService with the fields PhoneLoginActivity sends. Reply then waits for the callback by
 * idling the main looper.
 */
package io.vellenor.chidaotv.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.vellenor.chidaotv.response.BaseRespond;
import io.vellenor.chidaotv.response.LoginRespond;
import io.vellenor.common.TestApplication;
import io.vellenor.common.network.HttpRequester;
import io.vellenor.common.network.ResponseCallback;
import io.vellenor.common.util.StringUtils;
import io.vellenor.server.ChidaoServer;

import java.time.Duration;

/**
 * Phone login against the replacement server: the code is asked for, then the login request is
 * built as PhoneLoginActivity builds it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class LoginServiceTest {

    private static final String PHONE = "13800000001";

    private ChidaoServer server;
    private TestApplication app;

    @Before
    public void startServer() throws Exception {
        server = new ChidaoServer(0);
        // Set before any request is sent, so both services reach this server.
        System.setProperty(BaseVolleyService.SERVER_URL_SETTING, server.getUrl());
        app = (TestApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        System.clearProperty(BaseVolleyService.SERVER_URL_SETTING);
        server.stop();
    }

    @Test
    public void issuedCodeLogsInWithAToken() throws Exception {
        LoginRespond respond = (LoginRespond) login(requestCode());

        // The server's message is the assertion text, so a failure shows its reason.
        assertTrue(respond.getMessage(), respond.isSuccess());
        assertFalse(respond.getResult().getAccess_token().isEmpty());
        assertFalse(respond.getResult().getAccount().isEmpty());
    }

    @Test
    public void wrongCodeIsAFailedReplyWithTheServersMessage() throws Exception {
        requestCode();

        // issued codes have six digits from 100000 up
        LoginRespond respond = (LoginRespond) login("000000");

        assertFalse(respond.isSuccess());
        // The failure message is the server's own text, passed through unchanged.
        assertEquals("验证码错误", respond.getMessage());
    }

    private String requestCode() throws Exception {
        JSONObject json = new JSONObject();
        json.put("mobile", PHONE);
        json.put("type", 0);
        Reply reply = new Reply();
        new VerificationCodeService().requestJson(app, json, BaseRespond.class, reply);
        assertTrue(((BaseRespond) reply.await()).isSuccess());
        // The code is read from the server, which issued it for this phone.
        return server.issuedCode(PHONE);
    }

    private Object login(String code) throws Exception {
        JSONObject json = new JSONObject();
        json.put("user_name", PHONE);
        json.put("pwd", code);
        json.put("type", 0);
        json.put("device_model", StringUtils.getDeviceModel());
        json.put("device_type", app.getDeviceType().value());
        json.put("imei", StringUtils.getImei(app));
        // An empty client_id: no push client is registered in these tests.
        json.put("client_id", "");
        HttpRequester service = new LoginService();
        Reply reply = new Reply();
        service.requestJson(app, json, LoginRespond.class, reply);
        return reply.await();
    }

    /** Takes the reply on the main thread, which the test idles until it comes. */
    static class Reply implements ResponseCallback<Object> {
        /**
         * Set by onResponse. await returns once this or error is set.
         */
        Object respond;
        String error;

        @Override
        public void onResponse(Object respond) {
            this.respond = respond;
        }

        @Override
        public void onErrorResponse(int code, String msg) {
            error = code + " " + msg;
        }

        Object await() throws InterruptedException {
            long deadline = System.currentTimeMillis() + 10000;
            // Each round runs main-looper tasks due in the next 10 ms, then sleeps 10 ms so the
            // reply from the server can arrive. It gives up after 10 s.
            while (respond == null && error == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            }
            // Fails with the error text when an error came back. A null error in the message means
            // the 10 s ran out.
            assertNotNull("no reply; error: " + error, respond);
            return respond;
        }
    }
}
