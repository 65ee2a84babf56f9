/*
 * Starts MainActivity under Robolectric and checks its start-up: fullscreen, the splash dialog,
 * the language from saved settings, the network and update checks, and then the engine view. Other
 * tests read log tags to check that lifecycle calls reach the channel and the engine. They also
 * cover the back key before and after SDK init, and the bridge's answers and saves. Values saved
 * into the NativeMgr preferences before start are what the activity reads.
 */
package demo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.util.Locale;

import layaair.game.config.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    private static void save(String key, String value) {
        // commit is synchronous, so the value is stored before start or initLanguage reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("NativeMgr", Context.MODE_PRIVATE)
                .edit().putString(key, value).commit();
    }

    private boolean engineShown() {
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        // The engine view counts as shown when content holds exactly one TextView whose text names
        // the game's index.js at the local server; its absence means start stopped before the
        // engine.
        return content.getChildCount() == 1 && ((TextView) content.getChildAt(0)).getText().toString()
                .contains("http://127.0.0.1:18640/game/index.js");
    }

    @Test
    public void startShowsSplashAppliesLanguageThenEngine() {
        start();
        // FLAG_FULLSCREEN is one bit in the window flags, so it is masked out of them.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The first log under the test tag ends with the _test._Test class name.
        assertTrue(ShadowLog.getLogsForTag("test").get(0).msg.endsWith("_test._Test"));
        assertTrue(MainActivity.mSplashDialog.isShowing());
        // With no language saved, the locale is simplified Chinese.
        assertEquals(Locale.SIMPLIFIED_CHINESE, activity.getResources().getConfiguration().locale);
        assertTrue(engineShown());
        JSBridge.hideSplash();
        idle();
        assertFalse(MainActivity.mSplashDialog.isShowing());
    }

    @Test
    public void languageNeedsBothLanguageAndCountry() {
        // A language with an empty country is ignored at start; once the country FR is saved the
        // language applies, and an empty language with CN then leaves fr in place.
        save("language", "fr");
        save("country", "");
        start();
        assertNotEquals("fr", activity.getResources().getConfiguration().locale.getLanguage());
        save("country", "FR");
        activity.initLanguage(activity);
        assertEquals("fr", activity.getResources().getConfiguration().locale.getLanguage());
        save("language", "");
        save("country", "CN");
        activity.initLanguage(activity);
        assertEquals("fr", activity.getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void noNetworkAsksForSettingsAndRechecksOnReturn() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The original network is kept so it can be restored later to bring the connection back.
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        start();
        assertFalse(engineShown());
        click(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.settings.WIRELESS_SETTINGS", settings.intent.getAction());
        // The settings screen is started for AR_CHECK_UPDATE, so its result runs the check again.
        assertEquals(MainActivity.AR_CHECK_UPDATE, settings.requestCode);
        shadowOf(cm).setActiveNetworkInfo(network);
        // Even a cancelled result reruns the check, which now finds the network and shows the
        // engine.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(engineShown());

        shadowOf(cm).setActiveNetworkInfo(null);
        activity.checkApkUpdate(activity);
        // With no network, the negative button finishes the activity.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updaterDecidesWhenTheAppHandlesUpdates() {
        // With nothing saved, the default of 0 is returned.
        assertEquals("0", NativeMgr.getStringSaveOrConfig("IsHandleUpdateAPK", "0"));
        save("IsHandleUpdateAPK", "1");
        start();
        // With the flag saved as 1, the first checkApkUpdate log starts with 1== and the engine
        // still shows.
        assertTrue(ShadowLog.getLogsForTag("checkApkUpdate").get(0).msg.startsWith("1=="));
        assertTrue(engineShown());

        config.GetInstance().init(new ByteArrayInputStream("CheckNetwork=1\n".getBytes()));
        int[] answer = {0};
        activity.checkApkUpdate(activity, value -> answer[0] = value);
        // With CheckNetwork=1, the callback has not run before the dialog is answered, and the
        // positive button finishes the activity.
        assertEquals(0, answer[0]);
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesChannelAndEngine() {
        start();
        controller.pause().stop().restart().resume();
        controller.newIntent(new Intent());
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        activity.onRequestPermissionsResult(5, new String[0], new int[0]);
        controller.pause();
        StringBuilder calls = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("_Test")) {
            calls.append(item.msg).append(',');
        }
        assertTrue(calls.toString(), calls.toString().contains(
                "onPause,onStop,onRestart,onStart,onResume,onNewIntent,onActivityResult,onPause,"));
        controller.destroy();
        assertTrue(ShadowLog.getLogsForTag("_Test").stream().anyMatch(i -> i.msg.equals("onDestroy")));
        StringBuilder engine = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameEngine")) {
            // Engine log lines that start with init are reduced to init, and the rest must match
            // exactly as logged.
            engine.append(item.msg.startsWith("init") ? "init" : item.msg).append(',');
        }
        assertEquals("init,onResume,onPause,onResume,onPause,onDestory,", engine.toString());
    }

    @Test
    public void backKeyRunsTheChannelExitOnlyAfterInit() {
        start();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        // Before the SDK is initialised, the back key shows no alert.
        assertNull(dialog());
        js("{\"type\":\"init\"}", "6001");
        assertTrue(NativeSdk.isInit);
        // After init, the key is consumed and the channel's exit shows the rewarded-video alert.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        idle();
        assertEquals("激励视频", shadowOf(dialog()).getTitle());
    }

    @Test
    public void bridgeAnswersPushesAndSaves() {
        start();
        js("{\"type\":\"ad\",\"method\":\"playCommonVideoEnable\"}", "sendMessageToNative");
        assertTrue(toJs().get(0).startsWith("JSClientMessage.sendMessageToNative: {\"type\":\"ad\""));
        // The ad query is answered through the sendMessageToNative target with result true.
        assertTrue(toJs().get(0).contains("\"result\":true"));
        js("{\"type\":\"init\"}", "JSClientMessage.sendMessageToClient: {\"type\":\"init\",\"code\":6001}");
        assertEquals("CN", NativeMgr.getStringSaveOrConfig("country"));
        // The save message stores country, and getStringSaveOrConfig then returns TW instead of
        // the CN seen after init; a missing key returns the given fallback.
        js("{\"type\":\"save\",\"key\":\"country\",\"value\":\"TW\"}", null);
        assertEquals("TW", NativeMgr.getStringSaveOrConfig("country"));
        assertEquals("fallback", NativeMgr.getStringSaveOrConfig("noSuchKey", "fallback"));
    }
}
