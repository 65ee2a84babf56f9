package com.ralrotia.account.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sqwan.common.util.LogUtil;
import com.sqwan.msdk.api.SQResultListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Receives the sign-in result of AutoLoginPresenter: on success the bundle's values go
 * as a map to AutoLoginSuccessTask, posted on the main thread; a failure is only logged.
 */
class AutoLoginResultListener implements SQResultListener {
    /**
     * Package-visible so that AutoLoginSuccessTask can reach the presenter.
     */
    final AutoLoginPresenter presenter;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    AutoLoginResultListener(AutoLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        Map<String, String> data = new HashMap<String, String>();
        for (String key : bundle.keySet()) {
            // getString gives null for a value that is not a String.
            data.put(key, bundle.getString(key));
        }
        // Posted to the main thread, where the dialog is updated.
        mHandler.post(new AutoLoginSuccessTask(this, data));
    }

    @Override
    public void onFailture(int code, String msg) {
        // The dialog is not told of a failure.
        LogUtil.e("自动登录失败 code:" + code + ", msg:" + msg);
    }
}
