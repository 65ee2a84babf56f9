package com.bun.supplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the device-id service's id holder (outside code): the advertising (OAID), vendor
 * (VAID) and app (AAID) ids, each derived from the device's id by hashing.
 */
public class IdSupplier {
    private final String mDeviceId;
    private final String mPackageName;

    public IdSupplier(String deviceId, String packageName) {
        mDeviceId = deviceId;
        mPackageName = packageName;
    }

    private String hash(String kind) {
        return UUID.nameUUIDFromBytes((kind + ":" + mDeviceId).getBytes(StandardCharsets.UTF_8)).toString();
    }

    public String getOAID() {
        return hash("oaid");
    }

    public String getVAID() {
        return hash("vaid");
    }

    public String getAAID() {
        return hash("aaid:" + mPackageName);
    }
}
