/*
 * The instance is shared, and each getInstance call replaces its stored context, so checkAuth
 * builds its dialog with the last context given. reset clears the done flag for a new account.
 * Nothing is shown while the flag is set or while no authUrl is configured.
 */
package com.ralrotia.auth;

import android.content.Context;
import android.text.TextUtils;

import com.ralrotia.utils.Util;

/**
 * Real-name authentication of the signed-in user: until the auth page reports it done, checkAuth
 * shows that page (the "authUrl" setting) in AuthDialog.
 */
public class AuthManager {
    private static AuthManager sInstance;
    private Context mContext;
    private boolean isAuth = false;

    private AuthManager() {
    }

    public static AuthManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AuthManager();
        }
        sInstance.mContext = context;
        return sInstance;
    }

    /**
     * 换了账号，需重新认证
     */
    public void reset() {
        isAuth = false;
    }

    public void checkAuth() {
        // A missing setting gives an empty string, which skips authentication altogether.
        String url = Util.getConfig(mContext).getProperty("authUrl", "");
        if (isAuth || TextUtils.isEmpty(url)) {
            return;
        }
        AuthDialog dialog = new AuthDialog(mContext);
        dialog.setUrl(url);
        dialog.setFocus(true);
        // If the page closes without a tag, auth stays undone and the next checkAuth shows the
        // page again.
        dialog.setCloseListener(new AuthDialog.CloseListener() {
            @Override
            public void onClose(String tag, String data) {
                // 页面关闭时带回结果才算认证完成
                isAuth = !TextUtils.isEmpty(tag);
            }
        });
        dialog.show();
    }
}
