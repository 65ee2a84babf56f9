package com.sqwan.sqpay.ali;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sqwan.common.util.LogUtil;

/**
 * Plain stand-in for the Alipay payment SDK (outside code): it takes the order string and answers
 * on the main thread, unpaid unless a test's own call to setPaid says otherwise.
 */
public class Apay {
    private static final Apay sInstance = new Apay();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile boolean mPaid = false;
    private volatile String mLastOrderInfo;

    public interface AliCallback {
        void onSuccess();

        void onFailure(int code, String msg);
    }

    public static Apay getInstance() {
        return sInstance;
    }

    public void pay(Activity activity, final String orderInfo, final AliCallback callback, boolean showLoading) {
        LogUtil.i("Apay pay " + orderInfo);
        mLastOrderInfo = orderInfo;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(orderInfo)) {
                    callback.onFailure(1002, "订单为空");
                } else if (mPaid) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(1001, "未支付");
                }
            }
        });
    }

    /** Only a test's own call sets the stand-in paid. */
    public void setPaid(boolean paid) {
        mPaid = paid;
    }

    /** The order string of the last payment asked for. */
    public String getLastOrderInfo() {
        return mLastOrderInfo;
    }
}
