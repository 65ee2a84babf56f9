/*
 * The pay presenter calls these methods to toggle loading and show the offered ways, balance,
 * price and coupon state. It also reports the final success or failure through them.
 */
package com.ralrotia.order.view;

import com.ralrotia.order.bean.PayWay;
import com.ralrotia.order.bean.Wallet;

/**
 * The pay window as PayPresenter drives it; the caller hands it in.
 */
public interface IPayView {
    void showLoading();

    void hideLoading();

    void showPayWay(PayWay payWay);

    void showWallet(Wallet wallet);

    void selectPayWay(String payWay);

    void setMoney(String money);

    void enableCouponBtn(boolean enable);

    void showCoupon(String coupon);

    void setCutPrice(String cutPrice);

    void showCutPrice(boolean show);

    void showToast(String msg);

    void paySuccess();

    void onFailure(int code, String msg);
}
