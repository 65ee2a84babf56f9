package com.android.splus.sdk.sqwan;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Pictures of the game's screen for the channel SDK.
 */
public class ScreenCaptureUtils {

    /**
     * The activity's window as it is drawn now: its decor view drawn into a bitmap of its size.
     */
    public static Bitmap captureScreen(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // The view must be laid out, since a width or height of 0 makes createBitmap throw.
        // ARGB_8888 takes 4 bytes a pixel, e.g. 1080x1920 needs about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.ARGB_8888);
        decorView.draw(new Canvas(bitmap));
        return bitmap;
    }
}
