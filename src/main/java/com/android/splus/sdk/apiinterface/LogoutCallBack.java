/*
 * Tells the game a logout happened; the default logout calls it after clearing the user.
 */
package com.android.splus.sdk.apiinterface;

public interface LogoutCallBack {
	void logoutCallBack();
}
