package com.android.splus.sdk.apiinterface.permission;

import android.app.Activity;

/**
 * Checks the permissions the SDK needs and asks for the missing ones; the answer comes back
 * through the activity's onRequestPermissionsResult. Unless isMust, the callback is told at once
 * whether all are held; with isMust it is told only when they are.
 */
public class CheckSdkPermissionNew {
	private final Activity mActivity;
	private final boolean mIsMust;
	private final CheckPermissionCallback mCallback;

	public CheckSdkPermissionNew(Activity activity, boolean isMust, CheckPermissionCallback callback) {
		mActivity = activity;
		mIsMust = isMust;
		mCallback = callback;
	}

	public void checkPermission() {
		boolean hasAll = CheckSdkPermission.hasAll(mActivity);
		if (!hasAll) {
			// The answer goes to the activity's onRequestPermissionsResult; this class does not
			// read it.
			mActivity.requestPermissions(CheckSdkPermission.PERMISSIONS, CheckSdkPermission.REQUEST_CODE);
		}
		// Without isMust, a missing permission gives false at once while the request is still
		// showing. With isMust, nothing is told here.
		if (hasAll || !mIsMust) {
			mCallback.callback(hasAll);
		}
	}
}
