package layaair.game.browser;

import android.util.Log;

/**
 * Stand-in for the LayaAir engine's Java-to-JS bridge (outside code): logs each call that would
 * reach the game's JavaScript, as "Class.method: value".
 */
public class ExportJavaFunction {
    public static final String TAG = "ExportJavaFunction";

    public static void CallBackToJS(Class<?> target, String method, Object value) {
        Log.i(TAG, target.getSimpleName() + "." + method + ": " + value);
    }
}
