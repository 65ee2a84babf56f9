/*
 * Tells the game a payment's outcome: the user, or a failure code and message.
 */
package com.android.splus.sdk.apiinterface;

public interface RechargeCallBack {
	void rechargeSuccess(UserModel user);

	void rechargeFaile(int code, String msg);
}
