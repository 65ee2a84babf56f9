package com.sqwan.msdk.config;

import android.content.Context;

import com.ralrotia.utils.Util;

/**
 * Stand-in for the channel SDK's configuration (outside code): answers from the SDK screens'
 * settings file (assets/ralrotia_sdk.properties, read by com.ralrotia.utils.Util).
 */
public class ConfigManager {
    private static ConfigManager sInstance;
    private Context mContext;

    public static ConfigManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ConfigManager();
        }
        sInstance.mContext = context;
        return sInstance;
    }

    /** Whether this build is the splash-screen SDK ("isSplashSDK=1"). */
    public boolean isSplashSDK() {
        return "1".equals(Util.getConfig(mContext).getProperty("isSplashSDK"));
    }
}
