/*
 * Catalogue of session artifact types, each with an integer code grouped by hundreds: errors in
 * the 100s, GUI arguments in the 200s, integrity violations in the 300s, results in the 400s and
 * data in the 1100s, with UNKNOWN at -1. The static predicates classify a type by comparing its
 * code with the codes of the first and last members of a group. The grouping therefore depends on
 * each group's codes staying inside that range, not on declaration order.
 */
package com.pelvenia.pss.dto;

import com.pelvenia.pss.dto.converter.EnumWithCode;

public enum SessionArtifactType implements EnumWithCode {
    //ERRORS
    ERROR_UNKNOWN(101),
    ERROR_TIMEOUT(102),
    ERROR_CRYPTO(103),
    ERROR_CODE_BLOCK(105),
    ERROR_SESSION(107),
    ERROR_TTS(108),
    ERROR_WATERMARK(109),
    ERROR_PNS(110),
    ERROR_VOIP(111),
    ERROR_CALL_NO_ANSWER(112),
    ERROR_INTEGRITY(113),

    //GUI ARGUMENTS
    ARG_GUI_HEADER(201),
    ARG_GUI_TEXT(202),
    ARG_VOICE_PROMPT(203),
    ARG_VOICE_LANG(204),
    ARG_MSISDN(205),
    ARG_AMOUNT(206),
    ARG_AMOUNT_CURRENCY(207),
    ARG_CREDITOR_NAME(208),
    ARG_CREDITOR_ACCOUNT(209),
    ARG_CREDITOR_BANK(210),
    ARG_GUI_DATA(211),
    ARG_PUSH_TRANSIENT_DATA(212),

    //INTEGRITY VIOLATION
    INTEGRITY_HONEYPOT(301),
    INTEGRITY_OVERLAY(302),
    INTEGRITY_ROOTED(303),
    INTEGRITY_ACCELEROMETER(304),
    INTEGRITY_CODE(305),
    INTEGRITY_WATERMARK(306),
    INTEGRITY_SCREENSHOT_CLIENT_DISABLED(307),
    INTEGRITY_SCREENSHOT_UNSUPPORTED(308),
    INTEGRITY_SCREENSHOT_DISABLED(309),
    INTEGRITY_SYSTEM_ALERT_WINDOW(310),
    INTEGRITY_CLIENT_WATERMARK(311),
    INTEGRITY_STORAGE(312),

    //RESULT
    RESULT_CANCEL(401),
    RESULT_PIN(402),
    RESULT_TAN(403),
    RESULT_OK(404),
    RESULT_BIOMETRIC_OK(405),
    RESULT_PAYMENT_CARD(411),

    //DATA
    DATA_SCREENSHOT(1101),
    DATA_CODE_BLOCK_HASH(1102),
    DATA_SYSTEM_INFO(1103),
    DATA_CODE_BLOCK_CALL_STACK(1104),

    UNKNOWN(-1),
    ;

    private int code;


    SessionArtifactType(int code) {
        this.code = code;
    }

    /**
     * Accepts codes 201 to 211 inclusive, so ARG_PUSH_TRANSIENT_DATA at 212 is not counted as a
     * bank argument. A null type throws NullPointerException.
     */
    public static boolean isBankArgument(SessionArtifactType type) {
        return type.getCode() >= SessionArtifactType.ARG_GUI_HEADER.getCode()
                && type.getCode() <= SessionArtifactType.ARG_GUI_DATA.getCode();
    }

    /**
     * Accepts codes 101 to 113; codes such as 104 and 106 fall inside the range but belong to no
     * constant.
     */
    public static boolean isError(SessionArtifactType type) {
        return type.getCode() >= SessionArtifactType.ERROR_UNKNOWN.getCode()
                && type.getCode() <= SessionArtifactType.ERROR_INTEGRITY.getCode();
    }

    /**
     * Accepts codes 301 to 312, the whole integrity group.
     */
    public static boolean isIntegrityViolation(SessionArtifactType type) {
        return type.getCode() >= SessionArtifactType.INTEGRITY_HONEYPOT.getCode()
                && type.getCode() <= SessionArtifactType.INTEGRITY_STORAGE.getCode();
    }

    public boolean equalsByCode(int code) {
        return this.code == code;
    }

    @Override
    public int getCode() {
        return code;
    }
}
