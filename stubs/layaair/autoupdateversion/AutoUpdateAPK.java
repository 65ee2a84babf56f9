package layaair.autoupdateversion;

import android.content.Context;
import android.webkit.ValueCallback;

import layaair.game.config.config;

/**
 * Stand-in for the LayaAir engine's APK update check (outside code, not rebuilt): it fails when
 * config.ini names no update address (ApkUpdateUrl), else reports 1, up to date.
 */
public class AutoUpdateAPK {
    public AutoUpdateAPK(Context context, ValueCallback<Integer> callback) throws Exception {
        if (config.GetInstance().getProperty("ApkUpdateUrl").isEmpty()) {
            throw new Exception("config.ini names no ApkUpdateUrl");
        }
        callback.onReceiveValue(1);
    }
}
