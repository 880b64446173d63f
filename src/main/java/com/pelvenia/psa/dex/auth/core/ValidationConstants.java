/*
 * Gathers the constants used to check credit card entry fields: one digit-only pattern shared by
 * several fields, plus length limits.
 */
package com.pelvenia.psa.dex.auth.core;

public class ValidationConstants {
    /**
     * The star lets the empty string match, so the pattern checks characters only, and the limits
     * below must enforce lengths.
     */
    public static final String DIGIT_INPUT_PATTERN = "^[0-9]*$";

    public class CreditCard {
        public static final String EXPIRATION_SEPARATOR = "/";
        public static final int CARD_NUMBER_MAX_LENGTH = 19;
        public static final int CARDHOLDER_NAME_MAX_LENGTH = 26;
        public static final int CARDHOLDER_NAME_MIN_LENGTH = 2;
        public static final String CARD_NUMBER_INPUT_PATTERN = ValidationConstants.DIGIT_INPUT_PATTERN;
        public static final String SECURITY_CODE_INPUT_PATTERN = ValidationConstants.DIGIT_INPUT_PATTERN;
        public static final String EXPIRATION_INPUT_PATTERN = ValidationConstants.DIGIT_INPUT_PATTERN;
        /**
         * Expiry input is four digits, and since it must match the digit-only pattern it cannot
         * contain the separator.
         */
        public static final int EXPIRATION_MAX_LENGTH = 4;
        public static final int SECURITY_CODE_LENGTH = 3;
    }
}
