package com.sqwan.msdk.api.tool;

import android.graphics.Bitmap;

/**
 * Stand-in for the channel SDK's screenshot hook (outside code): the game hands in a picture of
 * itself when the SDK asks.
 */
public interface IScreenshotListener {
    Bitmap createScreenshot();
}
