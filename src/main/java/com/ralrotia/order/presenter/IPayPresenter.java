/*
 * Declares the payment screen's presenter contract: listing and choosing coupons, choosing a pay
 * way, starting payment, reacting to the pay window's focus, binding the order and reporting the
 * payment outcome.
 */
package com.ralrotia.order.presenter;

import com.sqwan.common.mod.order.Order;
import com.sqwan.common.mvp.IPresenter;
import com.ralrotia.order.bean.Coupon;

import java.util.List;

public interface IPayPresenter extends IPresenter {

    List<Coupon> getCoupon();

    void setCoupon(Coupon coupon);

    void useCoupon(boolean use);

    void setPayWay(String payWay);

    void toPay();

    void onPayWindowFocusChanged(boolean isFocus);

    void setOrder(Order order);

    /**
     * 上报提交订单后支付成功与失败
     * 
     * @param isSuccess
     *            true 支付成功 false 支付失败
     */
    void reportPay(boolean isSuccess);
}
