/*
 * Shared compile-time constants: a bitmap format, a timeout, key names, an error text and storage
 * names used across the DEX code.
 */
package com.pelvenia.psa.dex.common;

import android.graphics.Bitmap;

public class PsaDexConstants {

    /**
     * ARGB_8888 stores four bytes per pixel.
     */
    public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    public static final int INCOMING_CALL_TIMEOUT = 45000;
    public static final String KEY_ENROLL_LOCALE = "key_enroll_locale";
    public static final String KEY_ENROLL_PHONE_NUMBER = "key_enroll_phone_number";
    public static final String KEY_AUTH_RESULT_RECEIVER = "key_auth_result_receiver";
    public static final String KEY_AUTH_UI_PARAM = "key_auth_ui_param";
    public static final String ERROR_INSTALLATION_UNSUPPORTED = "UnsupportedInstallation";
    public static final String CODE_BLOCK_STORAGE_NAME = "com.pelvenia.psa.dex.storage";
    public static final String SECURE_SHARED_PREFERENCES_NAME = "com.pelvenia.psa.storage.secure";
    /**
     * The value 101 lies in the 100–199 band that HandlerPsa.handleMessage routes to UI commands.
     */
    public static final int COMMAND_USER_CANCEL = 101;
    /**
     * Because this is a constant false, javac drops any code guarded by if (DEBUG).
     */
    public static final boolean DEBUG = false;
}
