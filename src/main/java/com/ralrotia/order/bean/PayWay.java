package com.ralrotia.order.bean;

import org.json.JSONObject;

/**
 * The pay ways the pay server offers for an order: each way name with 1 (shown) or 0.
 */
public class PayWay {
    private final JSONObject ways;

    public PayWay(JSONObject ways) {
        this.ways = ways;
    }

    public boolean isShow(String way) {
        // A missing way, or any value but 1, means hidden.
        return ways.optInt(way) == 1;
    }

    /** The wallet ("wtpay") is offered. */
    public boolean isWallet() {
        return isShow("wtpay");
    }
}
