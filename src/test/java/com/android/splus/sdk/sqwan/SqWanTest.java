/*
 * Exercises the channel path behind MainActivity end to end. Each test posts JSON through
 * JSClientMessage.sendMessageToNative and reads the answers back from log lines tagged
 * ExportJavaFunction, matched by their type and counted in order. setUp selects partner 348,
 * clears the SqWan singleton and NativeSdk.isInit, and builds a fresh activity, so every test
 * starts uninitialised. SQwanCore's paid and cancelled flags, and the listeners it stores, let the
 * tests choose outcomes and play the channel's callbacks. tearDown puts back the partner and app
 * key and clears those flags.
 */
package com.android.splus.sdk.sqwan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.android.splus.sdk.apiinterface.AppSdkInfoUtil;
import com.sqwan.msdk.SQwanCore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import demo.JSClientMessage;
import demo.MainActivity;
import demo.NativeSdk;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SqWanTest {
    /**
     * Config read through AppSdkInfoUtil. Tests change its properties to steer the code under
     * test, so every change has to be undone in tearDown.
     */
    private final Properties config = AppSdkInfoUtil.getSplusSdkWebsite(RuntimeEnvironment.getApplication());
    /**
     * The app key as loaded, kept so that tearDown can restore it after a test blanks it.
     */
    private final String key = config.getProperty("sqwan_appKey");
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        config.setProperty("partner", "348");
        Field single = SqWan.class.getDeclaredField("sqwan"); // a fresh channel for each test
        single.setAccessible(true);
        // The field is static, hence the null target.
        single.set(null, null);
        // Reset too, since initActivatesAndAnswers6001 expects the flag to become true through
        // init alone.
        NativeSdk.isInit = false;
        controller = Robolectric.buildActivity(MainActivity.class);
        // Granted before setup(), so the permission is already held when the activity is created
        // and started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = controller.setup().get();
    }

    @After
    public void tearDown() {
        config.setProperty("partner", "0");
        config.setProperty("sqwan_appKey", key);
        SQwanCore.getInstance().setPaid(false);
        SQwanCore.getInstance().setCancelled(false);
    }

    /**
     * Collects, in log order, each ExportJavaFunction message that contains the prefix
     * {"type":"<type>". A message counts only when the type key opens its JSON object. The n-th
     * entry is therefore the n-th answer of that type so far.
     */
    private static List<String> js(String type) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ExportJavaFunction")) {
            if (item.msg.contains("{\"type\":\"" + type + "\"")) {
                out.add(item.msg);
            }
        }
        return out;
    }

    /**
     * True when any log line under the tag contains the text. It checks channel failures and
     * lifecycle calls, which give no JS answer.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Sends a message from JS, then waits for the n-th answer of the type. */
    private static String send(String msg, String type, int n) throws Exception {
        JSClientMessage.sendMessageToNative(msg);
        // Up to 500 rounds of 20 ms each, about ten seconds. Each round runs the queued
        // main-thread tasks and then checks again. The sleep gives work on other threads time to
        // post its answer.
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            List<String> got = js(type);
            if (got.size() >= n) {
                // n counts every answer of the type seen so far, so callers pass a running number.
                // For example, 2 fetches the second login answer even when the message just sent
                // is {}.
                return got.get(n - 1);
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + type + " #" + n);
    }

    /**
     * Cuts the message from its "user" key onward, so two answers are compared by their user data
     * alone. If the key is absent, indexOf gives -1 and substring throws.
     */
    private static String user(String msg) {
        return msg.substring(msg.indexOf("\"user\""));
    }

    @Test
    public void initActivatesAndAnswers6001() throws Exception {
        // 6001 is the successful init answer, while the failure test expects 6002.
        assertTrue(send("{\"type\":\"init\"}", "init", 1).contains("\"code\":6001"));
        assertTrue(NativeSdk.isInit);
    }

    @Test
    public void failedInitAndSignInAnswerFailure() throws Exception {
        config.setProperty("splusGameServer", "http://127.0.0.1:1"); // activation fails
        assertTrue(send("{\"type\":\"init\"}", "init", 1).contains("\"code\":6002"));
        config.setProperty("splusGameServer", "http://127.0.0.1:18640");
        // With the server set to port 18640 but the app key empty, the next failure must come from
        // the channel's own init, which the log check below confirms.
        config.setProperty("sqwan_appKey", "");
        // This init is sent without waiting. The permission result then reruns the channel init,
        // and the second init answer is awaited with an empty message.
        JSClientMessage.sendMessageToNative("{\"type\":\"init\"}");
        ShadowLooper.idleMainLooper();
        activity.onRequestPermissionsResult(7, new String[0], new int[0]); // the channel's init runs again
        assertTrue(send("{}", "init", 2).contains("\"code\":6002"));
        assertTrue(logged("SqWan", "37wan init failed"));
        SQwanCore.getInstance().setCancelled(true); // the user closes the sign-in
        // 8002 is the failed sign-in answer. switchAccount also answers under the login type,
        // hence login answer number 2.
        assertTrue(send("{\"type\":\"login\"}", "login", 1).contains("\"code\":8002"));
        assertTrue(send("{\"type\":\"switchAccount\"}", "login", 2).contains("\"code\":8002"));
    }

    @Test
    public void loginAndPendingSwitchedAccountUsedOnce() throws Exception {
        send("{\"type\":\"init\"}", "init", 1);
        String first = send("{\"type\":\"login\"}", "login", 1);
        assertTrue(first.contains("\"uid\""));
        // Fires the switch listener as the channel would, with a token, gid and pid. Its result
        // arrives unrequested as the second login answer.
        Bundle account = new Bundle();
        account.putString("token", "switched");
        account.putString("gid", "1001");
        account.putString("pid", "1");
        SQwanCore.getInstance().getSwitchAccountListener().onSuccess(account);
        String switched = send("{}", "login", 2);
        assertNotEquals(user(first), user(switched));
        // The next login request hands back that same switched user, so the pending account is
        // consumed here.
        assertEquals(user(switched), user(send("{\"type\":\"login\"}", "login", 3)));
        // The login after that signs in afresh with a different user, which shows the pending
        // account is used only once.
        String fresh = send("{\"type\":\"login\"}", "login", 4);
        assertNotEquals(user(switched), user(fresh));
        // Going back to game login also pushes a login answer with a new user, and the next login
        // repeats that user.
        SQwanCore.getInstance().getBackToGameLoginListener().onSuccess(new Bundle());
        String back = send("{}", "login", 5);
        assertNotEquals(user(fresh), user(back));
        assertEquals(user(back), user(send("{\"type\":\"login\"}", "login", 6)));
    }

    @Test
    public void payUnpaidThenPaid() throws Exception {
        send("{\"type\":\"init\"}", "init", 1);
        send("{\"type\":\"login\"}", "login", 1);
        // The roleLevel slot is filled by String.format, first with an empty level and then with
        // "10".
        String pay = "{\"type\":\"pay\",\"money\":6,\"productName\":\"gems\",\"serverId\":\"s1\",\"serverName\":\"S1\","
                + "\"roleId\":\"r1\",\"roleName\":\"Ann\",\"roleLevel\":\"%s\"}";
        assertTrue(send(String.format(pay, ""), "pay", 1).contains("\"code\":1002")); // no level yet
        // Marks the channel's payment as paid, so the next pay, now with level 10, answers with
        // the user's uid.
        SQwanCore.getInstance().setPaid(true);
        assertTrue(send(String.format(pay, "10"), "pay", 2).contains("\"uid\""));
    }

    /**
     * Returns only the reports that this one roleInfo message adds. The count is taken first, one
     * looper idle runs the handling, and the result is the tail of the list past the old count.
     * fields must begin with a comma because it is appended after the state pair.
     */
    private static List<String> roleReports(String state, String fields) throws Exception {
        int before = SQwanCore.getInstance().getRoleReports().size();
        JSClientMessage.sendMessageToNative("{\"type\":\"roleInfo\",\"state\":\"" + state + "\"" + fields + "}");
        ShadowLooper.idleMainLooper();
        List<String> all = SQwanCore.getInstance().getRoleReports();
        return all.subList(before, all.size());
    }

    @Test
    public void roleStatesReachSubmitCreateUpgrade() throws Exception {
        String role = ",\"serverId\":\"s1\",\"serverName\":\"S1\",\"roleId\":\"r1\",\"roleName\":\"Ann\",\"roleLevel\":\"3\"";
        // States map to reports of the form name{field=value...}: 1 gives submit, 2 gives create
        // with roleLevelMTime -1, and 4 gives upgrade.
        assertTrue(roleReports("1", role).get(0).matches("submit\\{.*roleName=Ann.*"));
        assertTrue(roleReports("2", role).get(0).matches("create\\{.*roleLevelMTime=-1.*"));
        assertTrue(roleReports("4", role).get(0).matches("upgrade\\{.*roleLevel=3.*"));
    }

    @Test
    public void rolePlaceholdersAndStatesThatSendNothing() throws Exception {
        // With no role fields, the submit report carries fixed placeholders such as
        // serverId=ServerId and a level of 0.
        String sent = roleReports("1", "").get(0);
        for (String s : new String[]{"serverId=ServerId", "serverName=ServerName", "roleId=RoleId",
                "roleName=RoleName", "roleLevel=0"}) {
            assertTrue(sent, sent.contains(s));
        }
        // State 3 and an empty state send no report at all.
        assertTrue(roleReports("3", ",\"roleId\":\"r1\"").isEmpty());
        assertTrue(roleReports("", ",\"roleId\":\"r1\"").isEmpty());
    }

    @Test
    public void switchAccountExitDialogAndLifecycle() throws Exception {
        send("{\"type\":\"init\"}", "init", 1);
        // switchAccount sent right after init answers under login with a uid.
        assertTrue(send("{\"type\":\"switchAccount\"}", "login", 1).contains("\"uid\""));

        // The activity consumes the back key, returning true, and opens an exit dialog.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // never the confirm: it ends the process
        ShadowLooper.idleMainLooper();
        assertFalse(exit.isShowing());
        // The channel's exit call, which fails here, is logged under the SqWan tag.
        assertTrue(logged("SqWan", "37wan exitSDK failed"));

        // Each intent, result and lifecycle call below must be passed on to SQwanCore, which logs
        // the call under its own tag.
        controller.newIntent(new Intent());
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        activity.onRequestPermissionsResult(7, new String[0], new int[0]);
        // Drives a second full cycle of pause, stop, restart, start and resume, then the teardown,
        // so every callback fires at least once.
        controller.pause().stop().restart().start().resume().pause().stop().destroy();
        for (String call : new String[]{"onNewIntent", "onActivityResult", "onRequestPermissionsResult",
                "onPause", "onStop", "onRestart", "onStart", "onResume", "onDestroy"}) {
            assertTrue(call, logged("SQwanCore", call));
        }
    }

    @Test
    public void screenshotAskedFromAnotherThreadComesOneSecondLater() throws Exception {
        send("{\"type\":\"init\"}", "init", 1);
        final Bitmap[] shot = new Bitmap[1];
        // Calls the channel's screenshot callback on a worker thread, as the channel would. The
        // call blocks until the bitmap comes back.
        Thread sdk = new Thread(() -> shot[0] = SQwanCore.getInstance().getScreenshotListener().createScreenshot());
        sdk.start();
        // Waits until the worker parks in WAITING, so the clock only moves forward once its
        // request is queued.
        while (sdk.isAlive() && sdk.getState() != Thread.State.WAITING) {
            Thread.sleep(10);
        }
        // After 999 ms of looper time the worker must still be waiting. One more millisecond
        // releases it, so the capture runs exactly one second after the request.
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        assertTrue(sdk.isAlive());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        sdk.join(5000);
        View decor = activity.getWindow().getDecorView();
        // The bitmap has the size of the decor view.
        assertEquals(decor.getWidth(), shot[0].getWidth());
        assertEquals(decor.getHeight(), shot[0].getHeight());
    }
}
