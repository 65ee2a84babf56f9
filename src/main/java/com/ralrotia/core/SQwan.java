/*
 * Wraps the underlying SDK's sign-in behind one lazily created instance and forwards each result
 * to the caller's listener. On success it first records that sign-in happened and stores the
 * returned token in the shared settings.
 */
package com.ralrotia.core;

import android.app.Activity;
import android.os.Bundle;

import com.ralrotia.utils.Util;
import com.sqwan.msdk.SQwanCore;

/**
 * Entry of the SDK screens: the sign-in and whether it has succeeded.
 */
public class SQwan {
    public static boolean isSQLoginSuccess = false;
    private static SQwan sInstance;

    public static SQwan getInstance() {
        if (sInstance == null) {
            sInstance = new SQwan();
        }
        return sInstance;
    }

    /**
     * 登录：成功时记下登录状态和token，再交给监听
     */
    public void showLoginView(final SQResultListener listener) {
        // SQwanManager.sqContext must already hold an Activity, or this cast fails.
        SQwanCore.getInstance().login((Activity) SQwanManager.sqContext, new com.sqwan.msdk.api.SQResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                isSQLoginSuccess = true;
                // The token goes into the in-memory settings object from Util.getConfig, where
                // Util.getToken and the page links built by AppUtils read it. A bundle without a
                // token stores an empty string.
                Util.getConfig(SQwanManager.sqContext).setProperty("token", bundle.getString("token", ""));
                listener.onSuccess(bundle);
            }

            @Override
            public void onFailture(int code, String msg) {
                listener.onFailture(code, msg);
            }
        });
    }
}
