/*
 * Exercises the channel SDK layer through MainActivity and the JS bridge, against StandInServer.
 * loggedIn starts the app, initialises the SDK, logs in through the alert and waits for a login
 * reply with a user; most tests build on it. Some tests point splusGameServer at DOWN to force
 * failures, then point it back and call getActiveUrl, which makes LOGIN_URL and PAY_URL follow the
 * setting. The checks cover the channel class picked by partner id, server paths, activation,
 * login, pay, role reports, account dialogs and ads.
 */
package demo;

import android.content.DialogInterface;

import com.android.splus.sdk.apiinterface.APIConstants;
import com.android.splus.sdk.apiinterface.AppSdkInfoUtil;
import com.android.splus.sdk.apiinterface.ClassConstants;
import com.android.splus.sdk.apiinterface.FuctionManager;
import com.android.splus.sdk.apiinterface.PayManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The channel SDK layer on the simulated channel (partner 0), driven from the game's JS. */
@RunWith(RobolectricTestRunner.class)
public class SdkLayerTest extends AppTest {
    /**
     * Money 6 with product, server and role fields; accountAndCenterDialogs reuses it with the
     * type changed to myCard.
     */
    private static final String PAY = "{\"type\":\"pay\",\"money\":6,\"productName\":\"60钻石\",\"serverId\":\"1\","
            + "\"serverName\":\"s1\",\"roleId\":\"r1\",\"roleName\":\"hero\",\"roleLevel\":\"10\"}";
    /**
     * Port 1 on the local host, used as the server wherever a request is expected to fail.
     */
    private static final String DOWN = "http://127.0.0.1:1";

    private void loggedIn() {
        start();
        js("{\"type\":\"init\"}", "6001");
        js("{\"type\":\"login\"}", null);
        click(DialogInterface.BUTTON_POSITIVE);
        // Login counts as finished only once a reply carrying a user object has reached JS.
        waitFor(() -> toJs().stream().anyMatch(s -> s.contains("\"type\":\"login\",\"user\"")));
    }

    private static String last() {
        // The last line sent to JS; toJs must not be empty.
        return toJs().get(toJs().size() - 1);
    }

    @Test
    public void partnerIdPicksTheChannelAndItsFlags() {
        // isExitGame reflects the most recent getClassPackName call, so each flag check follows
        // the lookup it belongs to.
        FuctionManager flags = FuctionManager.getFuctionManager();
        assertEquals("com.android.splus.sdk.sqwan.SqWan", ClassConstants.getClassPackName(348));
        assertTrue(flags.isExitGame());
        // 15 + 262 = 277 maps to the Tencent channel, which has no exit dialog.
        assertEquals("com.android.splus.sdk._tencent._Tencent", ClassConstants.getClassPackName(15 + 262));
        assertFalse(flags.isExitGame());
        assertEquals("com.android.splus.sdk._dl._DL", ClassConstants.getClassPackName(5));
        assertFalse(flags.isExitGame());
        assertEquals("com.android.splus.sdk._test._Test", ClassConstants.getClassPackName(10000));
        assertTrue(flags.isExitGame());
        // An unknown id such as 4242 yields only the package prefix, and the exit flag stays true.
        assertEquals("com.android.splus.sdk.", ClassConstants.getClassPackName(4242));
        assertTrue(flags.isExitGame());
    }

    @Test
    public void configuredServerPicksThePaths() {
        start();
        // Each row gives the configured server, then the expected active, login and pay paths; an
        // empty server falls back to the local server on port 18640 with the payIndex_ext pay
        // path.
        String[][] cases = {
                {"http://chapi.gamesdk.example", "/active", "/login", "/pay/order"},
                {"http://api.gamesdk.example", "/sdk/active.php", "/sdk/login.php", "/sdk/payIndex.php"},
                {"http://apitest.gamesdk.example", "/sdk/active.php", "/sdk/login.php", "/sdk/payIndex_ext.php"},
                {"http://mlsdapi.overseas.example", "/sdk/integ.active.php", "/sdk/integ.login.php", "/sdk/integ.payIndex.php"},
                {"http://127.0.0.1:18640", "/active", "/login", "/pay/order"},
                {"", "/sdk/active.php", "/sdk/login.php", "/sdk/payIndex_ext.php"}};
        for (String[] c : cases) {
            sdkConfig().setProperty("splusGameServer", c[0]);
            String base = c[0].isEmpty() ? "http://127.0.0.1:18640" : c[0];
            assertEquals(base + c[1], APIConstants.getActiveUrl(activity, 0));
            assertEquals(base + c[2], APIConstants.LOGIN_URL);
            assertEquals(base + c[3], APIConstants.PAY_URL);
        }
        idle();
        // The test-environment toast appears only after the looper is drained.
        assertEquals("现在SDK运行环境是测试环境.", ShadowToast.getTextOfLatestToast());
        // Partner 50 uses its own https host whatever server is configured.
        assertEquals("https://mlapi.overseas.example/sdk/integ.active.php", APIConstants.getActiveUrl(activity, 50));
        // Restores the local server and refreshes the URL constants for the tests that follow.
        sdkConfig().setProperty("splusGameServer", "http://127.0.0.1:18640");
        APIConstants.getActiveUrl(activity, 0);
    }

    @Test
    public void initActivatesAtTheServer() {
        start();
        js("{\"type\":\"init\"}", "{\"type\":\"init\",\"code\":6001}");
        assertTrue(NativeSdk.isInit);
        sdkConfig().setProperty("splusGameServer", DOWN);
        // Activation against DOWN answers with code 6002.
        js("{\"type\":\"init\"}", "{\"type\":\"init\",\"code\":6002");
        sdkConfig().setProperty("splusGameServer", "http://127.0.0.1:18640");
        APIConstants.getActiveUrl(activity, 0);
    }

    @Test
    public void loginSavesPuidAndOffersSwitchLater() {
        loggedIn();
        String puid = AppSdkInfoUtil.getSharedPreferences(activity, "splustest").getString("puid", "");
        // The saved puid has 32 characters.
        assertEquals(32, puid.length());
        int before = toJs().size();
        js("{\"type\":\"login\"}", null);
        waitFor(() -> toJs().size() > before);
        assertTrue(last().contains("\"user\":{\"uid\""));
        // Thirty seconds after the second login the switch-account alert appears, and its negative
        // button answers with code 8004.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals("SDK切换账号(必须接入)", shadowOf(dialog()).getTitle());
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(last().contains("\"code\":8004"));

        // With the saved puid cleared, login asks again, and declining answers with code 8002.
        AppSdkInfoUtil.getSharedPreferences(activity, "splustest").edit().clear().commit();
        js("{\"type\":\"login\"}", null);
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(last().contains("{\"type\":\"login\",\"code\":8002,\"msg\":\"登录失败\"}"));
    }

    @Test
    public void failedLoginDropsSavedPuidAndAsksAgain() {
        loggedIn();
        // With the server down, login drops the saved puid and shows the login alert again.
        sdkConfig().setProperty("splusGameServer", DOWN);
        APIConstants.getActiveUrl(activity, 0);
        js("{\"type\":\"login\"}", null);
        waitFor(() -> dialog() != null && "登录".equals(shadowOf(dialog()).getTitle()));
        assertFalse(AppSdkInfoUtil.getSharedPreferences(activity, "splustest").contains("puid"));
        // Confirming while the server is still down brings the login alert back.
        click(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> dialog() != null && dialog() != null && shadowOf(dialog()).getTitle().equals("登录"));
        sdkConfig().setProperty("splusGameServer", "http://127.0.0.1:18640");
        APIConstants.getActiveUrl(activity, 0);
    }

    @Test
    public void payGetsAnOrderThenReports() {
        loggedIn();
        js(PAY, null);
        assertEquals("定额支付", shadowOf(dialog()).getTitle());
        // Confirming requests an order, then a pay reply with a user reaches JS; the order id
        // appears in the toast.
        click(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> last().contains("\"type\":\"pay\",\"user\":{\"uid\""));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("orider=1001-"));
        js(PAY, null);
        // Declining the pay alert answers with code 1002, and cancelling it answers with 1003.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(last().contains("{\"type\":\"pay\",\"code\":1002"));
        js(PAY, null);
        dialog().cancel();
        idle();
        assertTrue(last().contains("{\"type\":\"pay\",\"code\":1003"));
        int before = toJs().size();
        // A recharge with null arguments sends nothing to JS.
        PayManager.getInstance().recharge(activity, null, null);
        idle();
        assertEquals(before, toJs().size());
    }

    @Test
    public void orderRefusedAfterLogout() {
        loggedIn();
        js("{\"type\":\"logout\"}", "{\"type\":\"logout\"}");
        js(PAY, null);
        click(DialogInterface.BUTTON_POSITIVE);
        // After logout, the order request is refused with code 1002 and the message missing uid.
        waitFor(() -> last().contains("{\"type\":\"pay\",\"code\":1002,\"msg\":\"missing uid\"}"));
    }

    @Test
    public void roleReportShowsAndReachesServer() {
        loggedIn();
        js("{\"type\":\"roleInfo\",\"serverId\":\"1\",\"serverName\":\"s1\",\"roleId\":\"r1\",\"roleName\":\"hero\","
                + "\"roleLevel\":\"1\",\"state\":\"1\"}", null);
        // State 1 shows the login-data message, and the report reaches the server's /user/role,
        // which answers code 1.
        assertEquals("发送登录数据成功?", shadowOf(dialog()).getMessage());
        waitFor(() -> ShadowLog.getLogsForTag("SplusHttp").stream()
                .anyMatch(i -> i.msg.contains("/user/role -> {\"code\":1")));
        js("{\"type\":\"roleInfo\",\"serverId\":\"1\",\"roleId\":\"r1\",\"state\":\"2\"}", null);
        // State 2 shows the create-role message instead.
        assertEquals("发送创建角色数据成功?", shadowOf(dialog()).getMessage());
        js("{\"type\":\"bbs\"}", null);
        // bbs opens no new alert, so the latest alert is still the role one.
        assertEquals("发送创建角色数据成功?", shadowOf(dialog()).getMessage());
    }

    @Test
    public void accountAndCenterDialogs() {
        loggedIn();
        // Login replies are counted, and switching account and opening the user center each add
        // one more.
        int logins = (int) toJs().stream().filter(s -> s.contains("\"user\"")).count();
        js("{\"type\":\"switchAccount\"}", null);
        assertEquals("切换账号", shadowOf(dialog()).getTitle());
        click(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> toJs().stream().filter(s -> s.contains("\"user\"")).count() == logins + 1);
        js("{\"type\":\"userCenter\"}", null);
        assertEquals("个人中心", shadowOf(dialog()).getTitle());
        click(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> toJs().stream().filter(s -> s.contains("\"user\"")).count() == logins + 2);
        js("{\"type\":\"floatButton\"}", null);
        assertEquals("悬浮框显示,功能可以参照个人中心", ShadowToast.getTextOfLatestToast());
        js(PAY.replace("\"pay\"", "\"myCard\""), null);
        assertEquals("myCardRecharge", ShadowToast.getTextOfLatestToast());
        // The toast is reset so the second check cannot pass on the first toast.
        ShadowToast.reset();
        js("{\"type\":\"myCard\"}", null);
        assertEquals("myCardRecharge", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adsAnswerAndComplete() {
        start();
        js("{\"type\":\"ad\",\"method\":\"playCommonVideoAd\",\"param\":{\"id\":\"1\"}}", "\"result\":true");
        assertFalse(toJs().stream().anyMatch(s -> s.contains("complete")));
        // The completion message arrives only after three seconds of looper time.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(last().contains("{\"type\":\"ad\",\"method\":\"playCommonVideoAd\",\"complete\":true}"));
        // An unknown ad method is answered with result false.
        js("{\"type\":\"ad\",\"method\":\"noSuchAd\"}", "\"result\":false");
    }

    @Test
    public void exitPlaysRewardedVideo() {
        start();
        assertNull(dialog());
        js("{\"type\":\"exit\"}", null);
        // The exit message shows the rewarded-video alert without the SDK having been initialised.
        assertEquals("激励视频", shadowOf(dialog()).getTitle());
    }
}
