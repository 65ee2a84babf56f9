package com.ralrotia.core;

/**
 * Texts the server may configure; empty means the string resources are used.
 */
public class IConfig {
    /**
     * Static and shared by the whole process: a value set here is seen by every later reader.
     */
    public static String doubtGuideContent = "";
    public static String doubtGuideCopyContent = "";
}
