package com.sqwan.common.util;

/**
 * Stand-in for the channel SDK's Base64 helper (outside code), backed by java.util.Base64.
 */
public class Base64 {
    public static byte[] decode(String s) {
        return java.util.Base64.getDecoder().decode(s);
    }
}
