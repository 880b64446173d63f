/*
 * Keeps customizable authorization-screen texts and icons in one private Bundle, each under its
 * own key constant. Each setter puts one value under its key and the matching getter reads it
 * back, so a getter returns null until its setter has run. Texts are string entries and icons are
 * parcelable Bitmap entries, and each key is only ever written and read as one of these two kinds.
 * The Bundle is never handed out, so only these accessors touch it.
 */
package com.pelvenia.psa.dex.common.data.dto;

import android.graphics.Bitmap;
import android.os.Bundle;

public class AuthUIParams {

    /**
     * Key names for the biometric prompt texts; all 27 keys are distinct strings, so no setter
     * overwrites another setter's value.
     */
    private static final String BIOMETRIC_PROMT_CANCEL_BUTTON = "biometricPromtCancelButton";
    private static final String BIOMETRIC_PROMT_DESCRIPTION = "biometricPromtDescription";
    private static final String BIOMETRIC_PROMT_SUBTITLE = "biometricPromtSubTitle";
    private static final String BIOMETRIC_PROMT_TITLE = "biometricPromtTitle";
    /**
     * Keys for the card-entry texts: a header, four placeholders and two buttons, seven string
     * entries in all.
     */
    private static final String CREDIT_CARD_CANCEL_BUTTON = "creditCardCancelButton";
    private static final String CREDIT_CARD_COMPLETE_BUTTON = "creditCardCompleteButton";
    private static final String CREDIT_CARD_EXPIRATION_PLACEHOLDER = "creditCardExpirationPlaceholder";
    private static final String CREDIT_CARD_HEADER = "creditCardHeader";
    private static final String CREDIT_CARD_HOLDER_NAME_PLACEHOLDER = "creditCardHolderNamePlaceholder";
    private static final String CREDIT_CARD_NUMBER_PLACEHOLDER = "creditCardNumberPlaceholder";
    private static final String CREDIT_CARD_SECURITY_CODE_PLACEHOLDER = "creditCardSecurityCodePlaceholder";

    /**
     * These four icon keys, together with PIN_REMOVE_BUTTON_ICON, are the only keys that hold
     * Bitmaps; the other 22 keys hold strings.
     */
    private static final String ICON_ACTION_BAR_ARROW_BACK = "iconActionBarArrowBack";
    private static final String ICON_CALL = "iconCall";
    private static final String ICON_CARDHOLDER_NAME = "iconCardholderName";
    private static final String ICON_CREDIT_CARD = "iconCreditCard";
    /**
     * Keys for the field labels, each stored and read as a string.
     */
    private static final String LABEL_AMOUNT = "labelAmount";
    private static final String LABEL_CREDITOR_ACCOUNT = "labelCreditorAccount";
    private static final String LABEL_CREDITOR_NAME = "labelCreditorName";
    private static final String LABEL_RECIPIENT = "labelRecipient";
    private static final String LABEL_TAN_MESSAGE = "labelTanMessage";
    private static final String MESSAGE_INVALID_PIN = "messageInvalidPin";
    /**
     * Keys for the button captions, each read with getString.
     */
    private static final String NAME_BUTTON_AUTHORIZE = "nameButtonAuthorize";
    private static final String NAME_BUTTON_BIOMETRIC_AUTH = "nameButtonBiometricAuth";
    private static final String NAME_BUTTON_NEGATIVE = "nameButtonNegative";
    private static final String NAME_BUTTON_PAYMENT_DETAILS = "nameButtonPaymentDetails";
    private static final String NAME_BUTTON_POSITIVE = "nameButtonPositive";
    private static final String PIN_REMOVE_BUTTON_ICON = "pinRemoveButtonIcon";
    /**
     * Backing store for every value: it is created in the constructor and never replaced, so it is
     * never null.
     */
    private Bundle bundle;

    /**
     * Starts empty, so each getter returns null until its setter is called.
     */
    public AuthUIParams() {
        bundle = new Bundle();
    }

    /**
     * Bundle.getString returns null when the key is absent, so callers need their own fallback
     * text.
     */
    public String getBiometricPromtCancelButton() {
        return bundle.getString(BIOMETRIC_PROMT_CANCEL_BUTTON);
    }

    public String getBiometricPromtDescription() {
        return bundle.getString(BIOMETRIC_PROMT_DESCRIPTION);
    }

    public String getBiometricPromtSubTitle() {
        return bundle.getString(BIOMETRIC_PROMT_SUBTITLE);
    }

    public String getBiometricPromtTitle() {
        return bundle.getString(BIOMETRIC_PROMT_TITLE);
    }

    public String getCreditCardCancelButton() {
        return bundle.getString(CREDIT_CARD_CANCEL_BUTTON);
    }

    public String getCreditCardCompleteButton() {
        return bundle.getString(CREDIT_CARD_COMPLETE_BUTTON);
    }

    public String getCreditCardExpirationPlaceholder() {
        return bundle.getString(CREDIT_CARD_EXPIRATION_PLACEHOLDER);
    }

    public String getCreditCardHeader() {
        return bundle.getString(CREDIT_CARD_HEADER);
    }

    public String getCreditCardHolderNamePlaceholder() {
        return bundle.getString(CREDIT_CARD_HOLDER_NAME_PLACEHOLDER);
    }

    public String getCreditCardNumberPlaceholder() {
        return bundle.getString(CREDIT_CARD_NUMBER_PLACEHOLDER);
    }

    public String getCreditCardSecurityCodePlaceholder() {
        return bundle.getString(CREDIT_CARD_SECURITY_CODE_PLACEHOLDER);
    }

    /**
     * getParcelable takes Bitmap from the return type; only setIconActionBarArrowBack writes this
     * key, so the stored value is always a Bitmap or null.
     */
    public Bitmap getIconActionBarArrowBack() {
        return bundle.getParcelable(ICON_ACTION_BAR_ARROW_BACK);
    }

    public Bitmap getIconCall() {
        return bundle.getParcelable(ICON_CALL);
    }

    public Bitmap getIconCardholderName() {
        return bundle.getParcelable(ICON_CARDHOLDER_NAME);
    }

    public Bitmap getIconCreditCard() {
        return bundle.getParcelable(ICON_CREDIT_CARD);
    }

    /**
     * For example, after setLabelAmount("Amount") this returns "Amount", while on a fresh instance
     * it returns null.
     */
    public String getLabelAmount() {
        return bundle.getString(LABEL_AMOUNT);
    }

    public String getLabelCreditorAccount() {
        return bundle.getString(LABEL_CREDITOR_ACCOUNT);
    }

    public String getLabelCreditorName() {
        return bundle.getString(LABEL_CREDITOR_NAME);
    }

    public String getLabelRecipient() {
        return bundle.getString(LABEL_RECIPIENT);
    }

    public String getLabelTanMessage() {
        return bundle.getString(LABEL_TAN_MESSAGE);
    }

    public String getMessageInvalidPin() {
        return bundle.getString(MESSAGE_INVALID_PIN);
    }

    public String getNameButtonAuthorize() {
        return bundle.getString(NAME_BUTTON_AUTHORIZE);
    }

    public String getNameButtonBiometricAuth() {
        return bundle.getString(NAME_BUTTON_BIOMETRIC_AUTH);
    }

    public String getNameButtonNegative() {
        return bundle.getString(NAME_BUTTON_NEGATIVE);
    }

    public String getNameButtonPaymentDetails() {
        return bundle.getString(NAME_BUTTON_PAYMENT_DETAILS);
    }

    public String getNameButtonPositive() {
        return bundle.getString(NAME_BUTTON_POSITIVE);
    }

    /**
     * Read the same way as the icon getters; only setPinRemoveButtonIcon stores a value under this
     * key.
     */
    public Bitmap getPinRemoveButtonIcon() {
        return bundle.getParcelable(PIN_REMOVE_BUTTON_ICON);
    }

    /**
     * putString replaces any earlier value under the key, and passing null stores a null mapping
     * that the getter also returns as null.
     */
    public void setBiometricPromtCancelButton(String biometricPromtCancelButton) {
        bundle.putString(BIOMETRIC_PROMT_CANCEL_BUTTON, biometricPromtCancelButton);
    }

    public void setBiometricPromtDescription(String biometricPromtDescription) {
        bundle.putString(BIOMETRIC_PROMT_DESCRIPTION, biometricPromtDescription);
    }

    public void setBiometricPromtSubTitle(String biometricPromtSubTitle) {
        bundle.putString(BIOMETRIC_PROMT_SUBTITLE, biometricPromtSubTitle);
    }

    public void setBiometricPromtTitle(String biometricPromtTitle) {
        bundle.putString(BIOMETRIC_PROMT_TITLE, biometricPromtTitle);
    }

    public void setCreditCardCancelButton(String creditCardCancelButton) {
        bundle.putString(CREDIT_CARD_CANCEL_BUTTON, creditCardCancelButton);
    }

    public void setCreditCardCompleteButton(String creditCardCompleteButton) {
        bundle.putString(CREDIT_CARD_COMPLETE_BUTTON, creditCardCompleteButton);
    }

    public void setCreditCardExpirationPlaceholder(String creditCardExpirationPlaceholder) {
        bundle.putString(CREDIT_CARD_EXPIRATION_PLACEHOLDER, creditCardExpirationPlaceholder);
    }

    public void setCreditCardHeader(String creditCardHeader) {
        bundle.putString(CREDIT_CARD_HEADER, creditCardHeader);
    }

    public void setCreditCardHolderNamePlaceholder(String creditCardHolderNamePlaceholder) {
        bundle.putString(CREDIT_CARD_HOLDER_NAME_PLACEHOLDER, creditCardHolderNamePlaceholder);
    }

    public void setCreditCardNumberPlaceholder(String creditCardNumberPlaceholder) {
        bundle.putString(CREDIT_CARD_NUMBER_PLACEHOLDER, creditCardNumberPlaceholder);
    }

    public void setCreditCardSecurityCodePlaceholder(String creditCardSecurityCodePlaceholder) {
        bundle.putString(CREDIT_CARD_SECURITY_CODE_PLACEHOLDER, creditCardSecurityCodePlaceholder);
    }

    /**
     * Setting null here makes getIconActionBarArrowBack return null, just as when nothing was set.
     */
    public void setIconActionBarArrowBack(Bitmap iconActionBarArrowBack) {
        bundle.putParcelable(ICON_ACTION_BAR_ARROW_BACK, iconActionBarArrowBack);
    }

    public void setIconCall(Bitmap iconCall) {
        bundle.putParcelable(ICON_CALL, iconCall);
    }

    public void setIconCardholderName(Bitmap iconCardholderName) {
        bundle.putParcelable(ICON_CARDHOLDER_NAME, iconCardholderName);
    }

    public void setIconCreditCard(Bitmap iconCreditCard) {
        bundle.putParcelable(ICON_CREDIT_CARD, iconCreditCard);
    }

    /**
     * Repeated calls keep only the last value: setLabelAmount("A") followed by setLabelAmount("B")
     * leaves "B".
     */
    public void setLabelAmount(String labelAmount) {
        bundle.putString(LABEL_AMOUNT, labelAmount);
    }

    public void setLabelCreditorAccount(String labelCreditorAccount) {
        bundle.putString(LABEL_CREDITOR_ACCOUNT, labelCreditorAccount);
    }

    public void setLabelCreditorName(String labelCreditorName) {
        bundle.putString(LABEL_CREDITOR_NAME, labelCreditorName);
    }

    public void setLabelRecipient(String labelRecipient) {
        bundle.putString(LABEL_RECIPIENT, labelRecipient);
    }

    public void setLabelTanMessage(String labelTanMessage) {
        bundle.putString(LABEL_TAN_MESSAGE, labelTanMessage);
    }

    public void setMessageInvalidPin(String messageInvalidPin) {
        bundle.putString(MESSAGE_INVALID_PIN, messageInvalidPin);
    }

    public void setNameButtonAuthorize(String nameButtonAuthorize) {
        bundle.putString(NAME_BUTTON_AUTHORIZE, nameButtonAuthorize);
    }

    public void setNameButtonBiometricAuth(String nameButtonBiometricAuth) {
        bundle.putString(NAME_BUTTON_BIOMETRIC_AUTH, nameButtonBiometricAuth);
    }

    public void setNameButtonNegative(String nameButtonNegative) {
        bundle.putString(NAME_BUTTON_NEGATIVE, nameButtonNegative);
    }

    public void setNameButtonPaymentDetails(String nameButtonPaymentDetails) {
        bundle.putString(NAME_BUTTON_PAYMENT_DETAILS, nameButtonPaymentDetails);
    }

    public void setNameButtonPositive(String nameButtonPositive) {
        bundle.putString(NAME_BUTTON_POSITIVE, nameButtonPositive);
    }

    /**
     * This is the fifth and last Bitmap key, and it is read back only through
     * getPinRemoveButtonIcon.
     */
    public void setPinRemoveButtonIcon(Bitmap pinRemoveButtonIcon) {
        bundle.putParcelable(PIN_REMOVE_BUTTON_ICON, pinRemoveButtonIcon);
    }
}
