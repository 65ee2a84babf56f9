/*
 * Runs AutoLoginPresenter against a dialog that only records each result map, then drains the main
 * looper so posted results arrive. One test expects a single result with gid 1001 and a non-empty
 * token. The other expects nothing delivered and no new tracked actions, both when the sign-in is
 * cancelled and when there is no dialog.
 */
package com.ralrotia.account.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralrotia.account.view.IAutoLoginDialog;
import com.sqwan.common.track.SqTrackActionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The saved account's sign-in reaching the auto-login dialog. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginPresenterTest {
    private final List<Map> results = new ArrayList<>();
    /**
     * Written as a method reference, so IAutoLoginDialog has a single abstract method; each call
     * appends its map to results.
     */
    private final IAutoLoginDialog dialog = results::add;
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void signInSuccessReachesTheDialog() {
        new AutoLoginPresenter(activity, dialog).autoLogin();
        ShadowLooper.idleMainLooper();
        assertEquals(1, results.size());
        assertEquals("1001", results.get(0).get("gid"));
        assertTrue(((String) results.get(0).get("token")).length() > 0);
    }

    @Test
    public void resultDroppedWhenNoLongerWantedOrNoDialog() {
        // The tracker is a singleton shared across tests, so the count is taken before and
        // compared after rather than expected to be zero.
        int tracked = SqTrackActionManager.getInstance().getTracked().size();
        AutoLoginPresenter cancelled = new AutoLoginPresenter(activity, dialog);
        cancelled.autoLogin();
        // Cancelled before the looper is drained, so the sign-in's result arrives only after
        // cancellation.
        cancelled.cancelAutoLogin();
        new AutoLoginPresenter(activity, null).autoLogin();
        ShadowLooper.idleMainLooper();
        assertEquals(0, results.size());
        assertEquals(tracked, SqTrackActionManager.getInstance().getTracked().size());
    }
}
