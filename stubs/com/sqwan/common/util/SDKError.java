package com.sqwan.common.util;

/**
 * Stand-in for the channel SDK's error codes (outside code): only the ones the project reports.
 */
public enum SDKError {
    PAY_FAIL(203, "支付失败");

    public final int code;
    public final String message;

    SDKError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
