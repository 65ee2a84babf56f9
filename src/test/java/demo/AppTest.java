/*
 * Base for the demo app tests. Before each test it starts StandInServer, snapshots the SDK's
 * config properties, resets NativeSdk.isInit and grants write access to external storage; after
 * each test it puts the saved config back. Helpers start MainActivity, send messages as the game's
 * JS would, and read replies from the ExportJavaFunction log tag. They also wait on conditions
 * while draining the main looper and click buttons of the showing alert.
 */
package demo;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.Button;

import com.android.splus.sdk.apiinterface.AppSdkInfoUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the app's tests share: the stand-in server, MainActivity started, the JS side's view. */
public abstract class AppTest {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    /**
     * A copy of the SDK config, so settings such as splusGameServer that a test changes do not
     * carry into the next test.
     */
    private final Properties saved = new Properties();

    @Before
    public void setUpApp() throws Exception {
        StandInServer.start();
        saved.putAll(sdkConfig());
        // A static flag that would otherwise keep the previous test's init state.
        NativeSdk.isInit = false;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void restoreConfig() {
        sdkConfig().clear();
        // The config is cleared first, so keys that a test added are removed and not just
        // overwritten.
        sdkConfig().putAll(saved);
    }

    protected static Properties sdkConfig() {
        // Tests change SDK settings through the returned Properties, and restoreConfig writes the
        // saved copy back into it.
        return AppSdkInfoUtil.getSplusSdkWebsite(RuntimeEnvironment.getApplication());
    }

    protected MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Sends a message as the game's JS does, then waits until JS got `expect` (when given). */
    protected void js(String msg, String expect) {
        JSClientMessage.sendMessageToNative(msg);
        idle();
        if (expect != null) {
            // expect is matched as a substring of any logged line, including lines sent for
            // earlier messages, so it should be specific enough not to match an old reply.
            waitFor(() -> toJs().stream().anyMatch(s -> s.contains(expect)));
        }
    }

    /** What reached the game's JS, as "JSClientMessage.target: json". */
    protected static List<String> toJs() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ExportJavaFunction")) {
            out.add(item.msg);
        }
        return out;
    }

    protected static void waitFor(BooleanSupplier condition) {
        // A ten-second deadline; past it the loop fails the test with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static AlertDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when the latest dialog is not an AlertDialog or is no longer showing, so callers
        // can test for a showing alert.
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    protected static void click(int which) {
        // Needs a showing alert dialog; otherwise dialog() returns null and this line throws.
        Button button = dialog().getButton(which);
        button.performClick();
        idle();
    }
}
