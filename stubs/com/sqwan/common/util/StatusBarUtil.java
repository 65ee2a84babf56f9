package com.sqwan.common.util;

import android.view.View;
import android.view.Window;

/**
 * Stand-in for the channel SDK's status bar helper (outside code): hides the system bars of a
 * window the way a full-screen game wants (immersive, sticky).
 */
public class StatusBarUtil {

    public static void hideSystemUI(Window window) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
