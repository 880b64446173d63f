/*
 * Fixed English UI texts for the authorization screen, some holding markup and sample payment
 * details, kept as constants.
 */
package com.pelvenia.psa.dex.common.data.dto;

public class AppStrings {
    public static final String AUTH_TITLE = "Hi there";
    /**
     * The text contains an HTML font tag, so it shows as styled text only when rendered as HTML.
     */
    public static final String AUTH_SUBTITLE = "could you please okay this <font color=#>?</font>";
    public static final String ENTER_PIN_TEXT = "Enter PIN";
    public static final String PIN = "Pin";
    public static final String DELETE_CHARACTER = "X";
    public static final String REMOVE_BUTTON_TEXT = "Remove";
    public static final String DESCRIPTION = "Purchase has been requested to your Acme card 1234 56** **** 7890 from Pretty Things in\u00a0amount";
    public static final String CORRECT = "CORRECT";

    public static final String CANCEL = "Cancel";
    public static final String OK = "Ok";

    public static final String CONFIRM_ACTION = "Confirm action";

    public static final String FROM = "From";
}
