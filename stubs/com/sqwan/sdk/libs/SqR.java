package com.sqwan.sdk.libs;

/**
 * Stand-in for the channel SDK's resource name table (outside code): the names of the resources
 * the SDK screens look up by name.
 */
public class SqR {

    public static final class string {
        public static final String sy37_doubt_guide_content = "sy37_doubt_guide_content";
        public static final String sy37_doubt_guide_copy_content = "sy37_doubt_guide_copy_content";
        public static final String sy37_doubt_37guide_content = "sy37_doubt_37guide_content";
        public static final String sy37_doubt_37guide_copy_content = "sy37_doubt_37guide_copy_content";
    }

    public static final class drawable {
        public static final String sy37_kefu_reg_simple = "sy37_kefu_reg_simple";
    }
}
