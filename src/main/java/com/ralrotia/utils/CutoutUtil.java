/*
 * Computes the top clearance in pixels. It starts from the system status bar height and raises it
 * to the display cutout's top or left safe inset when that is larger, from Android P on.
 */
package com.ralrotia.utils;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * Height the float view keeps clear of: the status bar, or the notch (cutout) when it is larger.
 */
public class CutoutUtil {

    public static int calCutStatusHeight(Activity activity) {
        int height = 0;
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            height = activity.getResources().getDimensionPixelSize(resId);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Root insets are null until the decor view is attached, so early calls fall back to
            // the status bar height.
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout != null) {
                // For example, a 72 px bar and a 96 px top inset give 96; the left inset covers a
                // cutout at the side in landscape.
                height = Math.max(height, Math.max(cutout.getSafeInsetTop(), cutout.getSafeInsetLeft()));
            }
        }
        return height;
    }
}
