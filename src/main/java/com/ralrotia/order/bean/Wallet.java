package com.ralrotia.order.bean;

import org.json.JSONObject;

/**
 * The user's wallet at the pay server: its balance (ub).
 */
public class Wallet {
    private final float ub;

    public Wallet(JSONObject data) {
        // A missing ub gives NaN, not 0.
        ub = (float) data.optDouble("ub");
    }

    public float getUb() {
        return ub;
    }
}
