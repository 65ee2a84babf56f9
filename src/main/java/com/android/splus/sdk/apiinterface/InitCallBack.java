/*
 * Tells the game whether channel init worked, with a code and message.
 */
package com.android.splus.sdk.apiinterface;

public interface InitCallBack {
	void initSuccess(int code, String msg);

	void initFaile(int code, String msg);
}
