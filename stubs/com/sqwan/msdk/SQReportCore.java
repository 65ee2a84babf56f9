package com.sqwan.msdk;

import com.sqwan.common.util.LogUtil;
import com.sqwan.msdk.api.PurchaseReportBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the channel SDK's event reporter (outside code): it logs each purchase and keeps
 * them in order, where the real reporter would upload them.
 */
public class SQReportCore {
    private static final SQReportCore sInstance = new SQReportCore();
    private final List<PurchaseReportBean> mPurchases = new ArrayList<>();

    public static SQReportCore getInstance() {
        return sInstance;
    }

    public synchronized void eventPurchase(PurchaseReportBean bean) {
        LogUtil.i("report purchase " + bean);
        mPurchases.add(bean);
    }

    public synchronized List<PurchaseReportBean> getPurchases() {
        return new ArrayList<>(mPurchases);
    }
}
