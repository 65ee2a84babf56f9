/*
 * Gets the splus user after login, or a failure code and message.
 */
package com.android.splus.sdk.apiinterface;

public interface LoginCallBack {
	void loginSuccess(UserModel user);

	void loginFaile(int code, String msg);
}
