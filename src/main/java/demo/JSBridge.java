package demo;

import android.app.Activity;

/**
 * Called by the game's JavaScript.
 */
public class JSBridge {
    public static Activity mMainActivity = null;

    /**
     * The game is ready: the splash goes, on the main thread.
     */
    public static void hideSplash() {
        // mMainActivity must be set first, or this throws NullPointerException.
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.dismissSplash();
            }
        });
    }
}
