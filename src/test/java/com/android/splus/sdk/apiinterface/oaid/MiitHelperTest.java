/*
 * Runs MiitHelper through two device states in one Robolectric test. With an ANDROID_ID set,
 * getDeviceIds returns true, and a non-empty id arrives through the updater callback within five
 * seconds. With it cleared, the call returns false and nothing arrives within 300 ms.
 */
package com.android.splus.sdk.apiinterface.oaid;

import static org.junit.Assert.*;

import android.content.Context;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MiitHelperTest {
    @Test
    public void oaidReachesUpdaterAndCodesMapToResult() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final BlockingQueue<String> ids = new ArrayBlockingQueue<>(2);
        // ids::add serves as the updater, so each id delivered lands in the queue, where the polls
        // below read it.
        MiitHelper helper = new MiitHelper(ids::add);

        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-a");
        assertTrue(helper.getDeviceIds(context));
        String oaid = ids.poll(5, TimeUnit.SECONDS);
        assertTrue(oaid != null && !oaid.isEmpty());

        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, null); // not supported
        assertFalse(helper.getDeviceIds(context));
        // A null poll after 300 ms shows that the failed call delivered no id through the updater.
        assertNull(ids.poll(300, TimeUnit.MILLISECONDS));
    }
}
