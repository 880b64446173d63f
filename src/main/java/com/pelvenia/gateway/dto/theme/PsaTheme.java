/*
 * Holds one display theme as a flat set of public fields: a logo image with its type, and color
 * strings for the main screen, buttons, confirmation and cancellation panels and a PIN pad. Lombok
 * generates accessors, equals, hashCode, toString and an all-argument constructor taking every
 * field in declaration order.
 */
package com.pelvenia.gateway.dto.theme;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class PsaTheme {

    /**
     * The logo type and the logo bytes below are separate fields and are set independently.
     */
    public ImageType logoImageType;
    public byte[] logoData;
    public String screenBackgroundColor;
    public String titleTextColor;
    public String questionMarkColor;
    public String transactionTypeTextColor;
    public String activityIndicatorColor;
    public String infoSectionTitleColor;
    public String infoSectionValueColor;
    public String fromTextColor;
    public String messageTextColor;
    public String authInfoBackgroundColor;
    public String showDetailsTextColor;
    public String confirmButtonBackgroundColor;
    public String confirmButtonTextColor;
    public String cancelButtonBackgroundColor;
    public String cancelButtonTextColor;
    public String authConfirmationBackgroundColor;
    public String authConfirmationTitleColor;
    public String authConfirmationMessageColor;
    public String authConfirmationThumbColor;
    public String authConfirmationApostropheColor;
    public String authConfirmationButtonBackgroundColor;
    public String authConfirmationButtonTextColor;
    public String authCancellationBackgroundColor;
    public String authCancellationTitleColor;
    public String authCancellationMessageColor;
    public String authCancellationThumbColor;
    public String authCancellationApostropheColor;
    public String authCancellationButtonBackgroundColor;
    public String authCancellationButtonTextColor;
    public String pinTitleTextColor;
    public String pinValueTextColor;
    public String pinNumberButtonTextColor;
    public String pinNumberButtonBackgroundColor;
    public String pinRemoveButtonTextColor;
    public String pinRemoveButtonBackgroundColor;

    /**
     * These five defaults apply only through the no-argument constructor; the generated
     * all-argument constructor assigns its own arguments over them, so passing null there leaves
     * null.
     */
    public String actionBarBackgroundColor = "#6caf2e";
    public String actionBarTextColor = "#000000";
    public String nameTextColor = "#ffffff";
    public String buttonBackgroundColor = "#6caf2e";
    public String buttonTextColor = "#000000";

    /**
     * Every field without an initializer stays null, so callers must set each color they need.
     */
    public PsaTheme() {

    }
}
