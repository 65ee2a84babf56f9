/*
 * Drives the payment screen for one order. initData loads the offered pay ways, the wallet balance
 * when a wallet way is offered, and the usable coupons, then pushes prices and selections to the
 * view. setCoupon, useCoupon and setPayWay keep the shown price in step with the chosen coupon and
 * pay way, while selectedCoupon and currentPayWay hold the state that toPay reads later. toPay
 * saves the chosen way, tracks it and then pays from the wallet, or places an order through
 * OrderData and hands it to Alipay or to a WeChat URL. A WeChat result is learned by querying the
 * server when the pay window regains focus, with one delayed retry, and setOrder must run before
 * anything that reads mOrder.
 */
package com.ralrotia.order.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.sqwan.common.mod.order.Order;
import com.sqwan.common.mvp.BasePresenter;
import com.sqwan.common.track.SqTrackAction;
import com.sqwan.common.track.SqTrackActionManager;
import com.sqwan.common.util.Base64;
import com.sqwan.common.util.LogUtil;
import com.sqwan.common.util.SDKError;
import com.sqwan.common.util.SpUtils;
import com.sqwan.msdk.SQReportCore;
import com.sqwan.msdk.api.PurchaseReportBean;
import com.sqwan.sqpay.ali.Apay;
import com.ralrotia.order.OrderData;
import com.ralrotia.order.bean.Coupon;
import com.ralrotia.order.bean.PayOrder;
import com.ralrotia.order.bean.PayWay;
import com.ralrotia.order.bean.Wallet;
import com.ralrotia.order.view.IPayView;

import java.util.ArrayList;
import java.util.List;

public class PayPresenter extends BasePresenter<IPayView> implements IPayPresenter {
    private OrderData orderLogic;

    private Order mOrder;

    /**
     * Delay before the single follow-up WeChat payment query: 60 * 1000 = 60000 ms, one minute, as
     * passed to Handler.postDelayed.
     */
    private final int WX_PAY_RETRY_TIME = 60 * 1000;
    /**
     * Preference key under which toPay stores the chosen pay way and initSelectPway reads it back
     * on the next screen.
     */
    private final String SP_LAST_PAY_WAY = "sp_last_pay_way";

    /**
     * Holds only the coupons reported as available by the last coupon query. It stays null when
     * that query fails or returns nothing, so getCoupon can return null.
     */
    private List<Coupon> couponList;
    /**
     * The coupon currently applied; null means none, and otherPay then sends an empty coupon code.
     * It is kept while the wallet way is chosen, so switching back reapplies it.
     */
    private Coupon selectedCoupon;
    private Boolean useCoupon;
    /**
     * Pay way key read by toPay; it starts as alipay and changes only through setPayWay.
     */
    private String currentPayWay = "alipay";

    /**
     * Bound to the main looper, so the delayed WeChat retry runs on the UI thread like the view
     * calls.
     */
    private Handler mHandler;

    /**
     * Set when a WeChat payment is launched and cleared by either outcome of checkWxPay, so only
     * the first focus regain after a launch starts a query.
     */
    private boolean isWxPayClicked = false;
    /**
     * Server uuid of the last WeChat order, passed to checkPay to look up its status.
     */
    private String wxOrderId;
    /**
     * True while the single retry query runs; its result clears it, so the next WeChat payment is
     * checked afresh.
     */
    private boolean hasRetryWxPayCallback = false;

    public PayPresenter(Context context, IPayView v) {
        super(context, v);
        orderLogic = OrderData.getInstance(context);

        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void setOrder(Order order) {
        mOrder = order;
    }

    @Override
    public void initData() {
        // When a usable coupon comes back, setCoupon shows the discounted price instead of the
        // full price set below.
        initPayWay();
        initCoupon();
        if (mView != null) {
            mView.setMoney(formatPrice(mOrder.getMoney()));
        }
    }

    private void initPayWay() {
        if (mView != null) {
            mView.showLoading();
        }
        // On the wallet path the loading indicator stays up until initWallet finishes the balance
        // query. The other paths hide it here.
        orderLogic.getAvailablePWays(mOrder.getMoid(), new OrderData.PayCallback<PayWay>() {
            @Override
            public void onSuccess(PayWay payWay) {
                if (mView != null) {
                    mView.showPayWay(payWay);
                }
                if (payWay.isWallet()) {
                    LogUtil.i("钱包支付显示，请求钱包余额");
                    initWallet(payWay);
                } else {
                    initSelectPway(payWay, false);
                    if (mView != null) {
                        mView.hideLoading();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mView != null) {
                    mView.hideLoading();
                }
                LogUtil.i("初始化支付方式失败 code:" + code + ", msg:" + msg);
            }
        });
    }

    private void initWallet(final PayWay payWay) {
        orderLogic.getWalletBalance(mOrder.getMoid(), new OrderData.PayCallback<Wallet>() {
            @Override
            public void onSuccess(Wallet wallet) {
                // The wallet is shown, and may be preselected, only if its balance covers the full
                // order money. For example, 50 against 30 qualifies and 20 against 30 does not.
                if (wallet.getUb() >= mOrder.getMoney()) {
                    if (mView != null) {
                        mView.showWallet(wallet);
                    }
                    initSelectPway(payWay, true);
                } else {
                    initSelectPway(payWay, false);
                }

                if (mView != null) {
                    mView.hideLoading();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.i("初始化钱包余额失败 code:" + code + ", msg:" + msg);
                // A failed balance query is treated like too little balance, so the last way is
                // still restored unless it was wtpay.
                initSelectPway(payWay, false);

                if (mView != null) {
                    mView.hideLoading();
                }
            }
        });
    }

    private void initSelectPway(PayWay payWay, boolean isWalletEnough) {
        // Falls back to alipay when no way has been saved yet.
        String lastPayWay = SpUtils.get(context).getString(SP_LAST_PAY_WAY, "alipay");
        LogUtil.i("last pay way is " + lastPayWay);
        // Restores the last way only if it is offered this time, and wtpay also needs enough
        // balance. Otherwise the view keeps its own default selection.
        if (payWay.isShow(lastPayWay)) {
            if (lastPayWay.equals("wtpay")) {
                if (isWalletEnough && mView != null) {
                    mView.selectPayWay(lastPayWay);
                }
            } else {
                if (mView != null) {
                    mView.selectPayWay(lastPayWay);
                }
            }
        }
    }

    private void initCoupon() {
        orderLogic.getCoupons(mOrder.getMoid(), mOrder.getMoney(), mOrder.getDsid(), new OrderData.PayCallback<List<Coupon>>() {
            @Override
            public void onSuccess(List<Coupon> coupons) {
                // A null or empty answer returns early and leaves couponList as it was.
                if (coupons == null || coupons.isEmpty()) {
                    return;
                }
                couponList = new ArrayList<Coupon>();
                for (Coupon coupon : coupons) {
                    if (coupon.isAvailable()) {
                        couponList.add(coupon);
                    }
                }
                // The first available coupon is applied and marked selected, so a discount is on
                // by default.
                if (!couponList.isEmpty()) {
                    setCoupon(couponList.get(0));
                    couponList.get(0).setSelect(true);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.i("初始化代金券失败 code:" + code + ", msg:" + msg);

            }
        });
    }

    @Override
    public List<Coupon> getCoupon() {
        return couponList;
    }

    @Override
    public void setCoupon(Coupon coupon) {
        selectedCoupon = coupon;
        // Price after discount, floored at 0.01: money 30 with a coupon of 5 gives 25.0, shown as
        // ¥25.0; money 6 with a coupon of 10 gives -4, so 0.01 is shown. The coupon must not be
        // null.
        float denomite = coupon.getAmount();
        float price = mOrder.getMoney() - denomite;
        price = price > 0 ? price : 0.01f;

        if (mView != null) {
            mView.enableCouponBtn(true);
            mView.showCoupon(selectedCoupon.getName());
            mView.setCutPrice(formatPrice(denomite));
            mView.showCutPrice(true);
            mView.setMoney(formatPrice(price));
        }
    }

    @Override
    public void useCoupon(boolean use) {
        // Only turning coupons off has an effect: it drops the selection and restores the full
        // price. Passing true changes nothing but the flag.
        useCoupon = use;
        if (!use) {
            selectedCoupon = null;

            if (mView != null) {
                mView.showCutPrice(false);
                mView.setMoney(formatPrice(mOrder.getMoney()));
            }
        }
    }

    @Override
    public void setPayWay(String payWay) {
        LogUtil.i("pay way --> " + payWay);
        currentPayWay = payWay;

        // Wallet payment takes no coupon, so the coupon button is disabled and the full price
        // shown, but selectedCoupon is kept.
        if (currentPayWay.equals("wtpay")) {
            if (mView != null) {
                mView.enableCouponBtn(false);
                mView.showCoupon("该方式暂不支持使用代金券");
                mView.showCutPrice(false);
                mView.setMoney(formatPrice(mOrder.getMoney()));
            }
        } else {
            // Any other way reapplies the kept coupon, so the discounted price comes back.
            if (selectedCoupon != null) {
                setCoupon(selectedCoupon);
            } else {
                if (mView != null) {
                    mView.showCoupon("无适用代金券");
                }
            }

            // The coupon button is enabled only when there are available coupons to choose from.
            if (couponList != null && !couponList.isEmpty()) {
                if (mView != null) {
                    mView.enableCouponBtn(true);
                }
            }

        }
    }

    private String formatPrice(float price) {
        // Plain float concatenation with no rounding, so 25 shows as ¥25.0.
        return "¥" + price;
    }

    @Override
    public void toPay() {
        // Saved before paying, so the choice is remembered even if the payment then fails.
        SpUtils.get(context).put(SP_LAST_PAY_WAY, currentPayWay);
        // Tracks a confirm event for each known way. Unknown keys are not tracked, but they still
        // go on to otherPay.
        switch (currentPayWay) {
        case "alipay":
            SqTrackActionManager.getInstance().trackAction(SqTrackAction.ZFB_P_CONFIRM_NATIVE, true);
            break;
        case "hbpay":
            SqTrackActionManager.getInstance().trackAction(SqTrackAction.HUABEI_P_CONFIRM_NATIVE, true);
            break;
        case "wxpay":
            SqTrackActionManager.getInstance().trackAction(SqTrackAction.WX_P_CONFIRM_NAITVE, true);
            break;
        case "wtpay":
            SqTrackActionManager.getInstance().trackAction(SqTrackAction.WALLET_P_CONFIRM_NATIVE, true);
            break;
        default:break;
        }

        if (currentPayWay.equals("wtpay")) {
            walletPay();
        } else {
            otherPay();
        }
    }

    /**
     * 钱包支付
     */
    private void walletPay() {
        orderLogic.walletPay(mOrder.getMoid(), mOrder.getDsid(), mOrder.getDoid(), mOrder.getDrid(),
                mOrder.getDrname(), mOrder.getDext(), mOrder.getMoney(), new OrderData.PayCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        SqTrackActionManager.getInstance().trackAction(SqTrackAction.WALLET_SUCC_NATIVE, true);

                        if (mView != null) {
                            mView.showToast("支付成功！");
                            mView.paySuccess();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        LogUtil.e("支付失败code:" + code + ",msg:" + msg);
                        if (mView != null) {
                            mView.showToast(msg);
                        }
                    }
                });
    }

    /**
     * 其他支付（支付宝微信）
     */
    private void otherPay() {
        // Huabei is ordered as an alipay payment with the isHuabei flag set, so its result also
        // comes back through toAlipay.
        final boolean isHuabei = currentPayWay.equals("hbpay");
        String pway;
        if (isHuabei) {
            pway = "alipay";
        } else {
            pway = currentPayWay;
        }

        String coupon = selectedCoupon != null ? selectedCoupon.getCode() : "";

        orderLogic.otherPay(mOrder.getMoney(), pway, mOrder.getMoid(), isHuabei, coupon, new OrderData.PayCallback<PayOrder>() {
            @Override
            public void onSuccess(PayOrder payOrder) {
                LogUtil.i("下单成功：" + payOrder.toString());
                // Alipay order info arrives Base64 encoded and is decoded before it goes to the
                // Alipay SDK. The WeChat trade is used as a launch URL, and its uuid is kept for
                // checkWxPay. Any other pway gets no follow-up.
                if (pway.equals("alipay")) {
                    String trade = new String(Base64.decode(payOrder.getTrade()));
                    LogUtil.i("alipay:" + trade);
                    toAlipay(trade);
                } else if (pway.equals("wxpay")) {
                    String trade = payOrder.getTrade();
                    wxOrderId = payOrder.getUuid();
                    LogUtil.i("wechat-->url:" + trade + ", uuid:" + wxOrderId);
                    toWeChat(trade);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.i("下单失败code:" + code + ", msg: " + msg);
                if (mView != null) {
                    mView.showToast(msg);
                }
            }
        });
    }

    /**
     * 微信支付：启动微信支付
     *
     * @param url
     */
    private void toWeChat(String url) {
        // Set before launching so that onPayWindowFocusChanged queries the result on return. It
        // stays set even when the URL is not launched.
        isWxPayClicked = true;

        // Only URLs starting with weixin are opened; any other URL is skipped without a message.
        if (url.startsWith("weixin")) {
            LogUtil.i("start weixin pay --> " + url);
            Intent wechatIntent = new Intent();
            wechatIntent.setAction(Intent.ACTION_VIEW);
            wechatIntent.setData(Uri.parse(url));

            // Checks that some activity can handle the URL before starting it, so a missing WeChat
            // gives a toast instead of ActivityNotFoundException.
            List<ResolveInfo> resolveInfos = context.getPackageManager().
                    queryIntentActivities(wechatIntent, PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveInfos == null || resolveInfos.isEmpty()) {
                if (mView != null) {
                    mView.showToast("未安装微信");
                }
            } else {
                context.startActivity(wechatIntent);
            }

        }
    }

    /**
     * 支付宝：跳转支付宝支付
     *
     * @param orderInfo
     */
    private void toAlipay(String orderInfo) {
        // context must be an Activity here, or the cast throws ClassCastException.
        Apay.getInstance().pay((Activity) context, orderInfo, new Apay.AliCallback() {
            @Override
            public void onSuccess() {
                LogUtil.i("支付宝支付成功");
                // The success event is chosen by currentPayWay, since both alipay and hbpay
                // payments arrive here.
                if (currentPayWay.equals("alipay")) {
                    SqTrackActionManager.getInstance().trackAction(SqTrackAction.ZFB_SUCC_NATIVE, true);
                } else if (currentPayWay.equals("hbpay")) {
                    SqTrackActionManager.getInstance().trackAction(SqTrackAction.HUABEI_SUCC_NATIVE, true);
                }

                if (mView != null) {
                    mView.paySuccess();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.i("alipay -> code:" + code + ", msg:" + msg);

                if (mView != null) {
                    mView.onFailure(code, msg);
                }
            }
        }, true);
    }

    private void checkWxPay() {
        orderLogic.checkPay(wxOrderId, "wxpay", new OrderData.PayCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isPay) {
                isWxPayClicked = false;

                // First query after a launch. Unpaid schedules exactly one retry a minute later
                // and reports failure to the view at once; paid reports success.
                if (!hasRetryWxPayCallback) {// 检查是否已经重试过
                    if (!isPay) {
                        LogUtil.d("微信查询未支付成功，且未重试过，一分钟后重试");
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.d("微信支付查询发起重试");
                                // Set before querying so that the callback knows it is handling
                                // the retry.
                                hasRetryWxPayCallback = true;
                                checkWxPay();
                            }
                        }, WX_PAY_RETRY_TIME);// 一分钟后重试


                        if (mView != null) {
                            mView.onFailure(SDKError.PAY_FAIL.code, SDKError.PAY_FAIL.message);
                        }
                    } else {
                        SqTrackActionManager.getInstance().trackAction(SqTrackAction.WX_SUCC_NATIVE, true);

                        if (mView != null) {
                            mView.paySuccess();
                        }
                    }

                } else {
                    // Retry result: the flag is cleared, and a late success is only tracked and
                    // sent through reportPay, since the view has already been told of failure.
                    LogUtil.d("微信支付回调重试：" + isPay);
                    hasRetryWxPayCallback = false;

                    if (isPay) {// 重试发现支付成功，此时应该补充上报支付成功
                        LogUtil.d("补充上报支付成功");
                        SqTrackActionManager.getInstance().trackAction(SqTrackAction.WX_SUCC_NATIVE, true);

                        reportPay(true);
                    } else {
                        LogUtil.d("重试微信支付结果查询还是未支付，无需处理");
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed query still clears the click flag, so no query follows on focus and no
                // retry is scheduled.
                isWxPayClicked = false;

                if (mView != null) {
                    mView.onFailure(code, msg);
                }
            }
        });
    }

    @Override
    public void reportPay(boolean isSuccess) {
        PurchaseReportBean sqPurchase = new PurchaseReportBean();
        sqPurchase.setCurrency("RMB");
        sqPurchase.setProductName(mOrder.getDpt());
        // The int cast truncates, so money 6.5 is reported as 6.
        sqPurchase.setPrice((int) mOrder.getMoney());
        sqPurchase.setOrderId(mOrder.getMoid());
        sqPurchase.setCount(1);

        if (isSuccess) {
            // Both outcomes send the same purchase bean, differing only in its success flag, plus
            // a tracking event keyed by the order's moid.
            SqTrackActionManager.getInstance().trackAction(SqTrackAction.PAY_CALLBACK_SUCC, mOrder.getMoid());
            sqPurchase.setSuccess(true);
            SQReportCore.getInstance().eventPurchase(sqPurchase);
        } else {
            SqTrackActionManager.getInstance().trackAction(SqTrackAction.PAY_CALLBACK_FAIL, mOrder.getMoid());
            sqPurchase.setSuccess(false);
            SQReportCore.getInstance().eventPurchase(sqPurchase);
        }
    }

    @Override
    public void onPayWindowFocusChanged(boolean isFocus) {
        // Regaining focus after a WeChat launch is the cue to ask the server for the result; other
        // focus changes are ignored.
        if (isFocus && isWxPayClicked) {
            checkWxPay();
        }
    }
}
