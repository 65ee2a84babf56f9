package com.android.splus.sdk.apiinterface;

/**
 * The functions the chosen channel offers, set by ClassConstants.getClassPackName.
 */
public class FuctionManager {
	/**
	 * Built at class load; there is one instance for the whole process.
	 */
	private static final FuctionManager sFuctionManager = new FuctionManager();
	/**
	 * Flags kept in setValue's order; only the last, exitGame, is read here.
	 */
	private final boolean[] mValues = new boolean[6];
	private boolean mShareSdk = false;

	public static FuctionManager getFuctionManager() {
		return sFuctionManager;
	}

	public void setValue(boolean v1, boolean v2, boolean v3, boolean v4, boolean v5, boolean exitGame) {
		boolean[] values = {v1, v2, v3, v4, v5, exitGame};
		System.arraycopy(values, 0, mValues, 0, values.length);
	}

	public void setShareSdk(boolean shareSdk) {
		mShareSdk = shareSdk;
	}

	/** True when the channel's SDK shows its own exit flow. */
	public boolean isExitGame() {
		return mValues[5];
	}
}
