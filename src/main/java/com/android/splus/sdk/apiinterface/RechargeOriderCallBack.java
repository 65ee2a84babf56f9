package com.android.splus.sdk.apiinterface;

/**
 * Receives the order id the splus server gave for a recharge.
 */
public interface RechargeOriderCallBack {
	/**
	 * orderId is "" when the answer has no orderid field.
	 */
	void callBack(String orderId);
}
