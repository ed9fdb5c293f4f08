/*
 * Exercises the wallet screens of a user signed in by phone, against the server owned by each
 * test's Host. setUp signs in, keeps the home screen and switches it to the me tab, so every test
 * starts where the diamonds and income entries are. Screens the app asks for are built through
 * next as ActivityControllers, so tests can pause and resume them to make them read the wallet
 * again. post sends what another device would. Time passes only through Host.idle and one
 * real-time wait for a new order, so each check follows an explicit wait.
 */
package io.vellenor.chidaotv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import io.vellenor.chidaotv.Host;
import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.app.MyApplication;
import io.vellenor.chidaotv.bean.LoginConfig;
import io.vellenor.chidaotv.wxapi.WXEntryActivity;
import io.vellenor.chidaotv.wxapi.WXPayEntryActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Recharge, income and its withdrawal gate, withdrawing cash; the user signed in by phone. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Stopped in tearDown, so orders, payments and follows never carry over between tests.
     */
    private Host host;
    /**
     * Gives the tests the current token and user, and lets them replace the token with one the
     * server does not know.
     */
    private MyApplication app;
    /**
     * The signed-in home screen, left on the me tab, from which every test opens its wallet
     * screen.
     */
    private Activity home;

    @Before
    public void setUp() throws Exception {
        LoginConfig.sInstance = null; // a new process: the preferences of this test's application
        host = new Host();
        home = host.signIn("13800000001");
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // The diamonds and income entries are on the me tab, so setUp leaves that tab showing.
        home.findViewById(R.id.tab_item_me).performClick();
        Host.idle(300);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void rechargeUnpaidIsCancelledAndPaidCreditsTheDiamonds() throws Exception {
        home.findViewById(R.id.my_diamonds_layout).performClick();
        // Built with a controller so that pause().resume() can later make the list read the
        // balance again.
        ActivityController<PayListActivity> pay = next(PayListActivity.class);

        // This order is never marked paid, so WeChat Pay's entry screen opens and reports a
        // cancel.
        pay.get().findViewById(R.id.rl_pay_30).performClick();
        Host.idle(1000);
        assertTrue(Host.next() instanceof WXPayEntryActivity);
        assertEquals("用户取消支付", ShadowToast.getTextOfLatestToast());
        // Resuming rereads the balance, which is still 0 after the cancelled order.
        pay.pause().resume();
        assertEquals("0", text(pay.get(), R.id.my_diamonds));

        // The last order id is kept so the wait below can tell when the next click has created a
        // new order.
        String unpaid = host.server.lastOrder();
        pay.get().findViewById(R.id.rl_pay_6).performClick();
        // the user pays in WeChat once the order is made, before the app hands it to WeChat
        for (long end = System.currentTimeMillis() + 5000; unpaid.equals(host.server.lastOrder()) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        // markPaid returns true for an order the server knows. Because it is paid before the app
        // checks, the result is success.
        assertTrue(host.server.markPaid(host.server.lastOrder()));
        Host.idle(1000);
        Activity wxPay = Host.next();
        Host.idle(500);
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        assertTrue(wxPay.isFinishing());
        pay.pause().resume();
        // The 6 option credits 60 diamonds, so the balance goes from 0 to 60, ten diamonds per
        // yuan.
        assertEquals("60", text(pay.get(), R.id.my_diamonds));

        // the session ended on another device: the refused order goes to no payment
        app.setAccessToken("stale");
        pay.get().findViewById(R.id.rl_pay_6).performClick();
        Host.idle(1000);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // Nothing is queued after the refusal, so no payment screen was opened for the refused
        // order.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void incomeGateWalksWeChatBindingAndTheOfficialAccountToCash() {
        ActivityController<IncomeActivity> income = openIncome();
        // A new user has zero tickets, and the withdraw button's first label asks for WeChat
        // binding.
        assertEquals("0", text(income.get(), R.id.tv_tickets));
        assertEquals("绑定微信", text(income.get(), R.id.bt_get_money));

        // The first tap opens WeChat's entry screen, whose answer binds the account and shows the
        // success toast.
        tapGetMoney(income);
        assertTrue(Host.next() instanceof WXEntryActivity);
        Host.idle(1000);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // Resuming rereads the wallet, and a bound account's button shows the withdraw label.
        income.pause().resume();
        Host.idle(500);
        assertEquals("提现", text(income.get(), R.id.bt_get_money));

        // Bound but not yet following the official account, the tap opens the follow screen.
        tapGetMoney(income);
        assertTrue(Host.next() instanceof IncomeFollowActivity);

        // The server records that this user's account now follows, which the next resume reads.
        host.server.followOfficialAccount(app.getUserInfo().getUser_account());
        income.pause().resume();
        Host.idle(500);
        // With both gates passed, the tap opens the cash screen.
        tapGetMoney(income);
        assertTrue(Host.next() instanceof IncomeCashActivity);
    }

    @Test
    public void incomeWithAStaleSessionSaysTheWalletFailed() {
        // The server does not know this token, so the wallet request fails as soon as income
        // opens.
        app.setAccessToken("stale");
        openIncome();

        assertEquals("获取钱包失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawRefusesWrongAmountsThenSendsTheCash() throws Exception {
        // this user has a room, and a fan gives it a 10-diamond gift: 1 yuan to withdraw
        int roomId = post("room/create", "access_token", app.getAccessToken()).getInt("room_id");
        // The fan signs in as another device would: request a code, then log in with the code the
        // server issued.
        post("user/sendCode", "mobile", "13800000009");
        String fan = post("user/login", "user_name", "13800000009", "pwd", host.server.issuedCode("13800000009"), "type", 0)
                .getString("access_token");
        // A total_fee of 1 is one yuan; once paid, it gives the fan the 10 diamonds the gift
        // needs.
        post("pay/order", "access_token", fan, "total_fee", 1);
        host.server.markPaid(host.server.lastOrder());
        // Business type 3 with gift_id 4 sends that gift to the room, which credits the user the 1
        // yuan of income checked below.
        post("im/push", "access_token", fan, "to_id", roomId, "business_type", 3,
                "business_data", new JSONObject().put("gift_id", 4));
        ActivityController<IncomeActivity> income = openIncome();
        assertEquals("1.0", text(income.get(), R.id.tv_moneys));
        // The first tap binds WeChat, and the idle lets the binding's reply arrive.
        tapGetMoney(income);
        Host.next();
        Host.idle(1000);
        host.server.followOfficialAccount(app.getUserInfo().getUser_account());
        income.pause().resume();
        Host.idle(500);
        tapGetMoney(income);
        Activity cash = Host.next();

        // Each pair is an input and the toast it must give: a fraction, zero, and 2, which is more
        // than the 1 yuan held.
        String[][] refusals = {{"1.5", "请输入正确的金额"}, {"0", "提现金额必须大于0"}, {"2", "提现金额不能大于可提现金额"}};
        for (String[] refusal : refusals) {
            ((EditText) cash.findViewById(R.id.et_cash)).setText(refusal[0]);
            cash.findViewById(R.id.bt_ok).performClick();
            assertEquals(refusal[1], ShadowToast.getTextOfLatestToast());
        }
        ((EditText) cash.findViewById(R.id.et_cash)).setText("1");
        cash.findViewById(R.id.bt_ok).performClick();
        Host.idle(500);
        Activity success = Host.next();
        assertTrue(success instanceof IncomeCashSuccessActivity);
        assertEquals("¥ 1.00", text(success, R.id.tv_cash));
        // The nickname in the message is the WeChat nickname that the binding gave.
        assertEquals("提现申请已提交，将转入微信账号：微信用户0", text(success, R.id.open_nickname));
        // withdrawn again before the wallet is read again: the server refuses, the screen stays
        Activity again = Host.start(IncomeCashActivity.class, new Intent());
        ((EditText) again.findViewById(R.id.et_cash)).setText("1");
        again.findViewById(R.id.bt_ok).performClick();
        Host.idle(500);
        assertEquals("提现金额不正确", ShadowToast.getTextOfLatestToast());
        // When the server refuses, the cash screen stays open.
        assertFalse(again.isFinishing());
        income.pause().resume();
        Host.idle(500);
        // After one withdrawal of the whole 1 yuan, the income read again shows 0.0.
        assertEquals("0.0", text(income.get(), R.id.tv_moneys));
    }

    private ActivityController<IncomeActivity> openIncome() {
        // The income entry on the me tab.
        home.findViewById(R.id.ll_money).performClick();
        ActivityController<IncomeActivity> income = next(IncomeActivity.class);
        // Half a second lets the wallet request answer before the test reads the screen.
        Host.idle(500);
        return income;
    }

    private void tapGetMoney(ActivityController<IncomeActivity> income) {
        income.get().findViewById(R.id.bt_get_money).performClick();
        // 300 ms lets the screen react to the tap before the caller looks at the next screen or
        // toast.
        Host.idle(300);
    }

    /** The screen the app asked for, started up to resumed, with its controller. */
    private static <T extends Activity> ActivityController<T> next(Class<T> type) {
        // getNextStartedActivity takes the queued intent, so the activity is built from exactly
        // what the app sent. setup runs it through create, start and resume.
        return Robolectric.buildActivity(type, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** What another device sends the server; returns the reply's result. */
    private JSONObject post(String path, Object... keysAndValues) throws Exception {
        // Arguments alternate key and value; an odd count fails on the last index, and a key that
        // is not a String fails the cast.
        JSONObject json = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            json.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(host.server.getUrl() + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(("request=" + URLEncoder.encode(json.toString(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            // optJSONObject gives null when the reply has no result object, so callers reading a
            // field from it fail there.
            return new JSONObject(in.useDelimiter("\\A").next()).optJSONObject("result");
        }
    }
}
