/*
 * Receives whether the SDK's needed permissions are held or were granted.
 */
package com.android.splus.sdk.apiinterface.permission;

public interface CheckPermissionCallback {
	void callback(boolean isOpen);
}
