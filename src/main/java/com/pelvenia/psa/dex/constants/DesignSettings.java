/*
 * Compile-time flag, set to false, for showing progress during enrollment.
 */
package com.pelvenia.psa.dex.constants;

public class DesignSettings {
    public static final boolean SHOW_PROGRESS_ON_ENROLL = false;
}
