package com.sqwan.msdk.api;

import android.os.Bundle;

/**
 * Stand-in for the channel SDK's result listener (outside code).
 */
public interface SQResultListener {
    void onSuccess(Bundle bundle);

    void onFailture(int code, String msg);
}
