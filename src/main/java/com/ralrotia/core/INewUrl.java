package com.ralrotia.core;

/**
 * Pages of the float menu. They ship empty (the item stays hidden); the settings or the sign-in
 * fill them.
 */
public class INewUrl {
    /**
     * Static, so a page set here stays for every screen until the process ends.
     */
    public static String POP_USER_URL = "";
    public static String POP_CARD_URL = "";
    public static String POP_BBS_URL = "";
    public static String POP_GL_URL = "";
    public static String POP_HELP_URL = "";
}
