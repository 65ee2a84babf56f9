package com.ralrotia.core;

import android.os.Bundle;

/**
 * Result of an SDK call: a bundle on success, else a code and a message.
 */
public interface SQResultListener {
    /**
     * For the sign-in, the bundle holds the token under "token".
     */
    void onSuccess(Bundle bundle);

    void onFailture(int code, String msg);
}
