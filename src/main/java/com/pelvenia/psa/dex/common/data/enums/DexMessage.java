/*
 * Lists result and command codes, grouped by numeric range: UI commands, successes, general
 * failures, HTTP, dex controller and server failures. createById turns a raw integer back into a
 * constant and falls back to UNSUPPORTED when no constant matches.
 */
package com.pelvenia.psa.dex.common.data.enums;

public enum DexMessage {
    /**
     * Code 0 is also the fallback result of createById, so looking up 0 and looking up an unknown
     * id both give UNSUPPORTED.
     */
    UNSUPPORTED(0x000),

    COMMAND_UI_HIDE_PROGRESS(0x064),
    COMMAND_UI_SHOW_PROGRESS(0x065),
    COMMAND_UI_START_SESSION_TIMER(0x066),

    SUCCESS(0x0c8),
    SUCCESS_INCOMING_CALL(0x0c9),
    SUCCESS_CONSUMED_PUSH(0x0ca),

    FAILED(0x190),
    FAILED_TAN_TIMEOUT(0x191),
    FAILED_USER_CANCELED_ON_AUTH_SCREEN(0x192),
    FAILED_USER_CANCELED(0x193),
    FAILED_SCREENSHOT(0x194),
    FAILED_CRYPTO(0x195),
    FAILED_APP_INSTANCE_ID_INCORRECT(0x196),
    FAILED_NO_INTERNET_CONNECTION(0x197),
    FAILED_LINKAGE(0x198),
    FAILED_USER_ACTION_TIMEOUT(0x199),

    //HTTP
    FAILED_HTTP_REQUEST(0x1f5),
    FAILED_HTTP_NONCE_NOT_MATCH(0x1f6),
    FAILED_HTTP_UNSUCCESSFUL_RESPONSE(0x1f7),

    //DEX CONTROLLER
    FAILED_DEX_EXECUTOR_RESPONSE_BODY_NULL(0x258),
    FAILED_DEX_FIND_CLASS(0x259),
    FAILED_DEX_EXECUTOR_EXECUTION(0x25a),
    FAILED_DEX_EXECUTOR_INSIDE_DEX(0x25b),
    FAILED_DEX_HANDLER_EXECUTE_DEX(0x25c),
    FAILED_DEX_ACTION(0x25d),
    FAILED_DEX_CREATE_ACTION(0x25e),
    FAILED_DEX_PARSING_RESPONSE(0x25f),
    FAILED_DEX_CREATE_AUTH_CONTEXT(0x260),
    FAILED_DEX_AUTH_PAGE(0x261),
    FAILED_DEX_AUTH_CONTEXT_ACTION(0x262),
    FAILED_DEX_ENTRY_POINT(0x263),
    FAILED_DEX_NOT_INITIALIZED(0x264),
    FAILED_DEX_PREPARING_REQUEST(0x265),

    //SERVER
    FAILED_SERVER_TIMEOUT(0x2bc),
    FAILED_SERVER_RESPONSE(0x2bd),
    FAILED_SERVER_RESPONSE_500(0x2be),
    FAILED_SERVER_SERVER_UNSUPPORTED_JSON(0x2bf);


    /**
     * Each code is unique among the constants, which createById relies on to return a single
     * match.
     */
    private int code;

    DexMessage(int code) {
        this.code = code;
    }

    /**
     * Scans the constants in declaration order and returns the first whose code equals id. For
     * example, 0x0c9 returns SUCCESS_INCOMING_CALL, while 0x1f4 matches nothing and returns
     * UNSUPPORTED.
     */
    public static DexMessage createById(int id) {
        for (DexMessage message : values()) {
            if (message.getCode() == id) {
                return message;
            }
        }
        return UNSUPPORTED;
    }

    public int getCode() {
        return code;
    }
}
