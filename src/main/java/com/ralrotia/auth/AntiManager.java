package com.ralrotia.auth;

import android.content.Context;
import android.os.SystemClock;

/**
 * Anti-addiction state of the signed-in user: when its play time started counting.
 */
public class AntiManager {
    private static AntiManager sInstance;
    /**
     * elapsedRealtime keeps counting through sleep and ignores changes to the wall clock.
     */
    private long mPlayStart = SystemClock.elapsedRealtime();

    private AntiManager() {
    }

    public static AntiManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AntiManager();
        }
        return sInstance;
    }

    /**
     * 换了账号，游戏时长重新计算
     */
    public void reset() {
        mPlayStart = SystemClock.elapsedRealtime();
    }
}
