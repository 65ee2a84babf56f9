/*
 * Callback an ad channel method calls once its ad has finished playing.
 */
package com.android.splus.sdk.apiinterface;

public interface ADCommonADCallback {
	void onADCompletePlay();
}
