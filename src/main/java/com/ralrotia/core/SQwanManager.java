package com.ralrotia.core;

import android.content.Context;

import com.sqwan.msdk.api.tool.IScreenshotListener;

/**
 * What the game hands to the SDK screens: its activity, the account-switch listener and the
 * screenshot hook.
 */
public class SQwanManager {
    /**
     * Set by the game before any SDK screen opens; SQwan casts it to Activity.
     */
    public static Context sqContext;
    public static SQResultListener switchAccountListener;
    public static IScreenshotListener mScreenshotListener;
}
