/*
 * Keeps the float menu's on/off flags as booleans in one private preferences file. Each of the
 * five items has a red-dot flag and a click flag. The file also holds the float button's show-red
 * flag and the change-account and screenshot switches. Every getter and setter goes through the
 * three private helpers below.
 */
package com.ralrotia.floatView;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Float menu flags kept in prefs: each item's red dot (shown until the item is clicked), its
 * clicks, the float button's "show red" flag, and whether change-account and screenshot are
 * offered.
 */
public class FloatWindowUtil {
    /**
     * Every flag shares this file name, so changing it makes all stored flags read as their
     * defaults again.
     */
    private static final String PREFS = "sy37_float_window";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static boolean get(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    private static void set(Context context, String key, boolean value) {
        // apply writes to disk in the background but updates the in-memory values at once, so a
        // get right after a set already sees the new value.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Defaults to true, so on a fresh install the dot shows on this item until false is stored;
     * the other four item dots work the same way.
     */
    public static boolean getIsPopUserRed(Context context) {
        return get(context, "pop_user_red", true);
    }

    public static void setIsPopUserRed(Context context, boolean red) {
        set(context, "pop_user_red", red);
    }

    public static boolean getIsPopCardRed(Context context) {
        return get(context, "pop_card_red", true);
    }

    public static void setIsPopCardRed(Context context, boolean red) {
        set(context, "pop_card_red", red);
    }

    public static boolean getIsPopBbsRed(Context context) {
        return get(context, "pop_bbs_red", true);
    }

    public static void setIsPopBbsRed(Context context, boolean red) {
        set(context, "pop_bbs_red", red);
    }

    public static boolean getIsPopGlRed(Context context) {
        return get(context, "pop_gl_red", true);
    }

    public static void setIsPopGlRed(Context context, boolean red) {
        set(context, "pop_gl_red", red);
    }

    public static boolean getIsPopHelpRed(Context context) {
        return get(context, "pop_help_red", true);
    }

    public static void setIsPopHelpRed(Context context, boolean red) {
        set(context, "pop_help_red", red);
    }

    public static void setPopUserClick(Context context, boolean click) {
        set(context, "pop_user_click", click);
    }

    public static void setPopCardClick(Context context, boolean click) {
        set(context, "pop_card_click", click);
    }

    public static void setPopBbsClick(Context context, boolean click) {
        set(context, "pop_bbs_click", click);
    }

    public static void setPopGlClick(Context context, boolean click) {
        set(context, "pop_gl_click", click);
    }

    public static void setPopHelpClick(Context context, boolean click) {
        set(context, "pop_help_click", click);
    }

    /**
     * Unlike the item dots, this flag defaults to false.
     */
    public static boolean getIsShowRed(Context context) {
        return get(context, "is_show_red", false);
    }

    public static void setIsShowRed(Context context, boolean showRed) {
        set(context, "is_show_red", showRed);
    }

    /**
     * This switch and the screenshot one read false when the key was never stored; this class only
     * reads them.
     */
    public static boolean getIsChangeAccont(Context context) {
        return get(context, "is_change_account", false);
    }

    public static boolean getScreenShot(Context context) {
        return get(context, "screen_shot", false);
    }
}
