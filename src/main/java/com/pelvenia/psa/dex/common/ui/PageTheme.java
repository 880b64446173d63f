/*
 * Holds a UI colour and text theme as named entries in one Android Bundle, and is Parcelable so
 * the whole theme can be passed as a single value. Every setter writes one entry under its key
 * constant, and every getter reads that entry back using the Bundle's default. As a result, unset
 * int entries read as 0 and unset strings read as null. Parceling writes the Bundle as one nested
 * Parcelable, and CREATOR rebuilds a theme around the Bundle it reads back. The key strings are
 * therefore the format that the writing side and the reading side must share.
 */
package com.pelvenia.psa.dex.common.ui;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class PageTheme implements Parcelable {

    /**
     * Each constant is the Bundle key for one theme entry. What ends up in a parcel is the key
     * string, not the constant name, so writer and reader must agree on it. Changing a string
     * makes entries written under the old string read as unset. Keys must also stay distinct: two
     * constants with the same string would make their getters and setters share one entry.
     */
    private static final String SCREEN_BACKGROUND_COLOR = "screenBackgroundColor";
    private static final String ACTION_BAR_LOGO_PATH = "actionBarLogoPath";
    private static final String ACTION_BAR_TITLE = "actionBarTitle";
    private static final String ACTION_BAR_BACKGROUND_COLOR = "actionBarBackgroundColor";
    private static final String ACTION_BAR_TEXT_COLOR = "actionBarTextColor";
    private static final String AUTH_INFO_BACKGROUND_COLOR = "authInfoBackgroundColor";

    private static final String SESSION_TIMER_PROGRESS_COLOR = "sessionTimerProgressColor";

    private static final String CONFIRM_BUTTON_BACKGROUND_COLOR = "confirmButtonBackgroundColor";
    private static final String CONFIRM_BUTTON_TEXT_COLOR = "confirmButtonTextColor";
    private static final String CANCEL_BUTTON_BACKGROUND_COLOR = "cancelButtonBackgroundColor";
    private static final String CANCEL_BUTTON_TEXT_COLOR = "cancelButtonTextColor";
    private static final String TRANSACTION_TYPE_TEXT_COLOR = "transactionTypeTextColor";
    private static final String NAME_TEXT_COLOR = "nameTextColor";
    private static final String FROM_TEXT_COLOR = "fromTextColor";
    private static final String SHOW_DETAILS_TEXT_COLOR = "showDetailsTextColor";
    private static final String PAYMENT_DETAILS_BUTTON_TEXT_COLOR = "paymentDetailsButtonTextColor";

    private static final String SESSION_TIMER_TEXT_COLOR = "sessionTimerTextColor";

    private static final String MESSAGE_TEXT_COLOR = "messageTextColor";
    private static final String TITLE_TEXT_COLOR = "titleTextColor";

    private static final String INPUT_TEXT_COLOR = "inputTextColor";

    private static final String INPUT_ERROR_COLOR = "inputErrorColor";
    private static final String INPUT_DEFAULT_COLOR = "inputDefaultColor";
    private static final String INPUT_SELECTION_COLOR = "inputSelectionColor";

    private static final String QUESTION_MARK_COLOR = "questionMarkColor";
    private static final String PROGRESS_COLOR = "progressColor";
    private static final String PROGRESS_MESSAGE_TEXT_COLOR = "progressMessageTextColor";

    private static final String BUTTON_BACKGROUND_COLOR = "buttonBackgroundColor";
    private static final String BUTTON_TEXT_COLOR = "buttonTextColor";

    private static final String INFO_SECTION_TITLE_COLOR = "infoSectionTitleColor";
    private static final String INFO_SECTION_VALUE_COLOR = "infoSectionValueColor";
    private static final String INFO_SECTION_VALUE_SECONDARY_COLOR = "infoSectionValueSecondaryColor";

    private static final String AUTH_CONFIRMATION_BACKGROUND_COLOR = "authConfirmationBackgroundColor";
    private static final String AUTH_CONFIRMATION_APOSTROPHE_COLOR = "authConfirmationApostropheColor";
    private static final String AUTH_CONFIRMATION_TITLE_COLOR = "authConfirmationTitleColor";
    private static final String AUTH_CONFIRMATION_MESSAGE_COLOR = "authConfirmationMessageColor";
    private static final String AUTH_CONFIRMATION_BUTTON_BACKGROUND_COLOR = "authConfirmationButtonBackgroundColor";
    private static final String AUTH_CONFIRMATION_BUTTON_TEXT_COLOR = "authConfirmationButtonTextColor";
    private static final String AUTH_CONFIRMATION_THUMB_COLOR = "authConfirmationThumbColor";

    /**
     * The cancellation keys parallel the confirmation keys above but use different strings, so the
     * colours for the two cases are stored and read separately.
     */
    private static final String AUTH_CANCELLATION_BACKGROUND_COLOR = "authCancellationBackgroundColor";
    private static final String AUTH_CANCELLATION_THUMB_COLOR = "authCancellationThumbColor";
    private static final String AUTH_CANCELLATION_APOSTROPHE_COLOR = "authCancellationApostropheColor";
    private static final String AUTH_CANCELLATION_TITLE_COLOR = "authCancellationTitleColor";
    private static final String AUTH_CANCELLATION_MESSAGE_COLOR = "authCancellationMessageColor";
    private static final String AUTH_CANCELLATION_BUTTON_BACKGROUND_COLOR = "authCancellationButtonBackgroundColor";
    private static final String AUTH_CANCELLATION_BUTTON_TEXT_COLOR = "authCancellationButtonTextColor";

    private static final String PIN_TITLE_TEXT_COLOR = "pinTitleTextColor";
    private static final String PIN_VALUE_TEXT_COLOR = "pinValueTextColor";
    private static final String PIN_NUMBER_BUTTON_BACKGROUND_COLOR = "pinNumberButtonBackgroundColor";
    private static final String PIN_NUMBER_BUTTON_TEXT_COLOR = "pinNumberButtonTextColor";
    private static final String PIN_FILLED_VALUE_TEXT_COLOR = "pinFilledValueTextColor";
    private static final String PIN_REMOVE_BUTTON_BACKGROUND_COLOR = "pinRemoveButtonBackgroundColor";
    private static final String PIN_REMOVE_BUTTON_TEXT_COLOR = "pinRemoveButtonTextColor";

    /**
     * Parcelable requires this public static field; Android uses it to rebuild a PageTheme from a
     * parcel and to create typed arrays of it.
     */
    public static final Creator<PageTheme> CREATOR = new Creator<PageTheme>() {
        @Override
        public PageTheme createFromParcel(Parcel parcel) {
            // Delegates to the private constructor, which reads the nested Bundle back the same
            // way writeToParcel wrote it.
            return new PageTheme(parcel);
        }

        @Override
        public PageTheme[] newArray(int size) {
            // Returns an array of the requested size whose elements are all null.
            return new PageTheme[size];
        }
    };

    /**
     * The only storage for theme values; the object has no other state. The public constructor
     * sets it to a new empty Bundle, and the private one sets it to the Bundle read from a parcel.
     * Getters and setters dereference it without a null check.
     */
    private Bundle bundle;

    /**
     * Returns the same static CREATOR instance that the field holds.
     */
    public static Creator<PageTheme> getCREATOR() {
        return CREATOR;
    }

    //region getters
    public int getActionBarBackgroundColor() {
        // Bundle.getInt returns 0 when the key was never set, so callers cannot tell an unset
        // colour from one explicitly set to 0. Every int getter in this class behaves this way.
        return bundle.getInt(ACTION_BAR_BACKGROUND_COLOR);
    }

    public String getActionBarLogoPath() {
        // Passing null as the default means a missing key and a stored null both return null, so
        // callers must handle null before using the path.
        return bundle.getString(ACTION_BAR_LOGO_PATH, null);
    }

    public int getActionBarTextColor() {
        return bundle.getInt(ACTION_BAR_TEXT_COLOR);
    }

    public String getActionBarTitle() {
        // Read the same way as the logo path: unset gives null, while an empty string that was set
        // comes back as an empty string, not null.
        return bundle.getString(ACTION_BAR_TITLE, null);
    }

    public int getAuthCancellationApostropheColor() {
        return bundle.getInt(AUTH_CANCELLATION_APOSTROPHE_COLOR);
    }

    public int getAuthCancellationBackgroundColor() {
        return bundle.getInt(AUTH_CANCELLATION_BACKGROUND_COLOR);
    }

    public int getAuthCancellationButtonBackgroundColor() {
        return bundle.getInt(AUTH_CANCELLATION_BUTTON_BACKGROUND_COLOR);
    }

    public int getAuthCancellationButtonTextColor() {
        return bundle.getInt(AUTH_CANCELLATION_BUTTON_TEXT_COLOR);
    }

    public int getAuthCancellationMessageColor() {
        return bundle.getInt(AUTH_CANCELLATION_MESSAGE_COLOR);
    }

    public int getAuthCancellationThumbColor() {
        return bundle.getInt(AUTH_CANCELLATION_THUMB_COLOR);
    }

    public int getAuthCancellationTitleColor() {
        return bundle.getInt(AUTH_CANCELLATION_TITLE_COLOR);
    }

    public int getAuthConfirmationApostropheColor() {
        return bundle.getInt(AUTH_CONFIRMATION_APOSTROPHE_COLOR);
    }

    public int getAuthConfirmationBackgroundColor() {
        return bundle.getInt(AUTH_CONFIRMATION_BACKGROUND_COLOR);
    }

    public int getAuthConfirmationButtonBackgroundColor() {
        return bundle.getInt(AUTH_CONFIRMATION_BUTTON_BACKGROUND_COLOR);
    }

    public int getAuthConfirmationButtonTextColor() {
        return bundle.getInt(AUTH_CONFIRMATION_BUTTON_TEXT_COLOR);
    }

    public int getAuthConfirmationMessageColor() {
        return bundle.getInt(AUTH_CONFIRMATION_MESSAGE_COLOR);
    }

    public int getAuthConfirmationThumbColor() {
        return bundle.getInt(AUTH_CONFIRMATION_THUMB_COLOR);
    }

    public int getAuthConfirmationTitleColor() {
        return bundle.getInt(AUTH_CONFIRMATION_TITLE_COLOR);
    }

    public int getAuthInfoBackgroundColor() {
        return bundle.getInt(AUTH_INFO_BACKGROUND_COLOR);
    }

    public int getButtonBackgroundColor() {
        return bundle.getInt(BUTTON_BACKGROUND_COLOR);
    }

    public int getButtonTextColor() {
        return bundle.getInt(BUTTON_TEXT_COLOR);
    }

    public int getCancelButtonBackgroundColor() {
        return bundle.getInt(CANCEL_BUTTON_BACKGROUND_COLOR);
    }

    public int getCancelButtonTextColor() {
        return bundle.getInt(CANCEL_BUTTON_TEXT_COLOR);
    }

    public int getConfirmButtonBackgroundColor() {
        return bundle.getInt(CONFIRM_BUTTON_BACKGROUND_COLOR);
    }

    public int getConfirmButtonTextColor() {
        return bundle.getInt(CONFIRM_BUTTON_TEXT_COLOR);
    }

    public int getFromTextColor() {
        return bundle.getInt(FROM_TEXT_COLOR);
    }

    public int getInfoSectionTitleColor() {
        return bundle.getInt(INFO_SECTION_TITLE_COLOR);
    }

    public int getInfoSectionValueColor() {
        return bundle.getInt(INFO_SECTION_VALUE_COLOR);
    }

    public int getInfoSectionValueSecondaryColor() {
        return bundle.getInt(INFO_SECTION_VALUE_SECONDARY_COLOR);
    }

    public int getInputDefaultColor() {
        return bundle.getInt(INPUT_DEFAULT_COLOR);
    }

    public int getInputErrorColor() {
        return bundle.getInt(INPUT_ERROR_COLOR);
    }

    public int getInputSelectionColor() {
        return bundle.getInt(INPUT_SELECTION_COLOR);
    }

    public int getInputTextColor() {
        return bundle.getInt(INPUT_TEXT_COLOR);
    }

    public int getMessageTextColor() {
        return bundle.getInt(MESSAGE_TEXT_COLOR);
    }

    public int getNameTextColor() {
        return bundle.getInt(NAME_TEXT_COLOR);
    }

    public int getPaymentDetailsButtonTextColor() {
        return bundle.getInt(PAYMENT_DETAILS_BUTTON_TEXT_COLOR);
    }

    public int getPinFilledValueTextColor() {
        return bundle.getInt(PIN_FILLED_VALUE_TEXT_COLOR);
    }

    public int getPinNumberButtonBackgroundColor() {
        return bundle.getInt(PIN_NUMBER_BUTTON_BACKGROUND_COLOR);
    }

    public int getPinNumberButtonTextColor() {
        return bundle.getInt(PIN_NUMBER_BUTTON_TEXT_COLOR);
    }

    public int getPinRemoveButtonBackgroundColor() {
        return bundle.getInt(PIN_REMOVE_BUTTON_BACKGROUND_COLOR);
    }

    public int getPinRemoveButtonTextColor() {
        return bundle.getInt(PIN_REMOVE_BUTTON_TEXT_COLOR);
    }

    public int getPinTitleTextColor() {
        return bundle.getInt(PIN_TITLE_TEXT_COLOR);
    }

    public int getPinValueTextColor() {
        return bundle.getInt(PIN_VALUE_TEXT_COLOR);
    }

    public int getProgressColor() {
        return bundle.getInt(PROGRESS_COLOR);
    }

    public int getProgressMessageTextColor() {
        return bundle.getInt(PROGRESS_MESSAGE_TEXT_COLOR);
    }

    public int getQuestionMarkColor() {
        return bundle.getInt(QUESTION_MARK_COLOR);
    }

    public int getScreenBackgroundColor() {
        // Colour ints may be negative. An opaque value such as 0xFF112233 is stored and returned
        // as -15654349, so a check for non-negative values would reject valid colours.
        return bundle.getInt(SCREEN_BACKGROUND_COLOR);
    }

    public int getSessionTimerProgressColor() {
        return bundle.getInt(SESSION_TIMER_PROGRESS_COLOR);
    }

    public int getSessionTimerTextColor() {
        return bundle.getInt(SESSION_TIMER_TEXT_COLOR);
    }

    public int getShowDetailsTextColor() {
        return bundle.getInt(SHOW_DETAILS_TEXT_COLOR);
    }

    public int getTitleTextColor() {
        return bundle.getInt(TITLE_TEXT_COLOR);
    }

    public int getTransactionTypeTextColor() {
        return bundle.getInt(TRANSACTION_TYPE_TEXT_COLOR);
    }
    //endregion

    //region setters
    public void setActionBarBackgroundColor(int color) {
        // Each setter overwrites any earlier value under its key and mutates this instance's
        // Bundle in place. A theme already written to a parcel keeps the values it had at the time
        // it was written.
        bundle.putInt(ACTION_BAR_BACKGROUND_COLOR, color);
    }

    public void setActionBarLogoPath(String path) {
        // putString accepts null and stores a null entry, which getActionBarLogoPath reads back as
        // null, the same as never setting it.
        bundle.putString(ACTION_BAR_LOGO_PATH, path);
    }

    public void setActionBarTextColor(int color) {
        bundle.putInt(ACTION_BAR_TEXT_COLOR, color);
    }

    public void setActionBarTitle(String title) {
        bundle.putString(ACTION_BAR_TITLE, title);
    }

    public void setAuthCancellationApostropheColor(int color) {
        bundle.putInt(AUTH_CANCELLATION_APOSTROPHE_COLOR, color);
    }

    public void setAuthCancellationBackgroundColor(int color) {
        bundle.putInt(AUTH_CANCELLATION_BACKGROUND_COLOR, color);
    }

    public void setAuthCancellationButtonBackgroundColor(int color) {
        bundle.putInt(AUTH_CANCELLATION_BUTTON_BACKGROUND_COLOR, color);
    }

    public void setAuthCancellationButtonTextColor(int color) {
        bundle.putInt(AUTH_CANCELLATION_BUTTON_TEXT_COLOR, color);
    }

    public void setAuthCancellationMessageColor(int color) {
        bundle.putInt(AUTH_CANCELLATION_MESSAGE_COLOR, color);
    }

    public void setAuthCancellationThumbColor(int color) {
        bundle.putInt(AUTH_CANCELLATION_THUMB_COLOR, color);
    }

    public void setAuthCancellationTitleColor(int color) {
        bundle.putInt(AUTH_CANCELLATION_TITLE_COLOR, color);
    }

    public void setAuthConfirmationApostropheColor(int color) {
        bundle.putInt(AUTH_CONFIRMATION_APOSTROPHE_COLOR, color);
    }

    public void setAuthConfirmationBackgroundColor(int color) {
        bundle.putInt(AUTH_CONFIRMATION_BACKGROUND_COLOR, color);
    }

    public void setAuthConfirmationButtonBackgroundColor(int color) {
        bundle.putInt(AUTH_CONFIRMATION_BUTTON_BACKGROUND_COLOR, color);
    }

    public void setAuthConfirmationButtonTextColor(int color) {
        bundle.putInt(AUTH_CONFIRMATION_BUTTON_TEXT_COLOR, color);
    }

    public void setAuthConfirmationMessageColor(int color) {
        bundle.putInt(AUTH_CONFIRMATION_MESSAGE_COLOR, color);
    }

    public void setAuthConfirmationThumbColor(int color) {
        bundle.putInt(AUTH_CONFIRMATION_THUMB_COLOR, color);
    }

    public void setAuthConfirmationTitleColor(int color) {
        bundle.putInt(AUTH_CONFIRMATION_TITLE_COLOR, color);
    }

    public void setAuthInfoBackgroundColor(int color) {
        bundle.putInt(AUTH_INFO_BACKGROUND_COLOR, color);
    }

    public void setButtonBackgroundColor(int color) {
        bundle.putInt(BUTTON_BACKGROUND_COLOR, color);
    }

    public void setButtonTextColor(int color) {
        bundle.putInt(BUTTON_TEXT_COLOR, color);
    }

    public void setCancelButtonBackgroundColor(int color) {
        bundle.putInt(CANCEL_BUTTON_BACKGROUND_COLOR, color);
    }

    public void setCancelButtonTextColor(int color) {
        bundle.putInt(CANCEL_BUTTON_TEXT_COLOR, color);
    }

    public void setConfirmButtonBackgroundColor(int color) {
        bundle.putInt(CONFIRM_BUTTON_BACKGROUND_COLOR, color);
    }

    public void setConfirmButtonTextColor(int color) {
        bundle.putInt(CONFIRM_BUTTON_TEXT_COLOR, color);
    }

    public void setFromTextColor(int color) {
        bundle.putInt(FROM_TEXT_COLOR, color);
    }

    public void setInfoSectionTitleColor(int color) {
        bundle.putInt(INFO_SECTION_TITLE_COLOR, color);
    }

    public void setInfoSectionValueColor(int color) {
        bundle.putInt(INFO_SECTION_VALUE_COLOR, color);
    }

    public void setInfoSectionValueSecondaryColor(int color) {
        bundle.putInt(INFO_SECTION_VALUE_SECONDARY_COLOR, color);
    }

    public void setInputDefaultColor(int color) {
        bundle.putInt(INPUT_DEFAULT_COLOR, color);
    }

    public void setInputErrorColor(int color) {
        bundle.putInt(INPUT_ERROR_COLOR, color);
    }

    public void setInputSelectionColor(int color) {
        bundle.putInt(INPUT_SELECTION_COLOR, color);
    }

    public void setInputTextColor(int color) {
        bundle.putInt(INPUT_TEXT_COLOR, color);
    }

    public void setMessageTextColor(int color) {
        bundle.putInt(MESSAGE_TEXT_COLOR, color);
    }

    public void setNameTextColor(int color) {
        bundle.putInt(NAME_TEXT_COLOR, color);
    }

    public void setPaymentDetailsButtonTextColor(int color) {
        bundle.putInt(PAYMENT_DETAILS_BUTTON_TEXT_COLOR, color);
    }

    public void setPinFilledValueTextColor(int color) {
        bundle.putInt(PIN_FILLED_VALUE_TEXT_COLOR, color);
    }

    public void setPinNumberButtonBackgroundColor(int color) {
        bundle.putInt(PIN_NUMBER_BUTTON_BACKGROUND_COLOR, color);
    }

    public void setPinNumberButtonTextColor(int color) {
        bundle.putInt(PIN_NUMBER_BUTTON_TEXT_COLOR, color);
    }

    public void setPinRemoveButtonBackgroundColor(int color) {
        bundle.putInt(PIN_REMOVE_BUTTON_BACKGROUND_COLOR, color);
    }

    public void setPinRemoveButtonTextColor(int color) {
        bundle.putInt(PIN_REMOVE_BUTTON_TEXT_COLOR, color);
    }

    public void setPinTitleTextColor(int color) {
        bundle.putInt(PIN_TITLE_TEXT_COLOR, color);
    }

    public void setPinValueTextColor(int color) {
        bundle.putInt(PIN_VALUE_TEXT_COLOR, color);
    }

    public void setProgressColor(int color) {
        bundle.putInt(PROGRESS_COLOR, color);
    }

    public void setProgressMessageTextColor(int color) {
        bundle.putInt(PROGRESS_MESSAGE_TEXT_COLOR, color);
    }

    public void setQuestionMarkColor(int color) {
        bundle.putInt(QUESTION_MARK_COLOR, color);
    }

    public void setScreenBackgroundColor(int color) {
        bundle.putInt(SCREEN_BACKGROUND_COLOR, color);
    }

    public void setSessionTimerProgressColor(int color) {
        bundle.putInt(SESSION_TIMER_PROGRESS_COLOR, color);
    }

    public void setSessionTimerTextColor(int color) {
        bundle.putInt(SESSION_TIMER_TEXT_COLOR, color);
    }

    public void setShowDetailsTextColor(int color) {
        bundle.putInt(SHOW_DETAILS_TEXT_COLOR, color);
    }

    public void setTitleTextColor(int color) {
        bundle.putInt(TITLE_TEXT_COLOR, color);
    }

    public void setTransactionTypeTextColor(int color) {
        bundle.putInt(TRANSACTION_TYPE_TEXT_COLOR, color);
    }
    //endregion

    public PageTheme() {
        // Starts with an empty Bundle, so every int getter returns 0 and both string getters
        // return null until the matching setter is called.
        bundle = new Bundle();
    }

    private PageTheme(Parcel in) {
        // Reads the single Parcelable that writeToParcel wrote, using the class loader that loaded
        // Bundle to create it. This read must stay in step with the writeParcelable call: anything
        // else added to the parcel has to be written and read in the same order in both methods.
        bundle = in.readParcelable(Bundle.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Returns no flags because the setters put only ints and strings, so the parcel carries no
        // file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the whole Bundle as one nested Parcelable and passes flags through. All entries
        // travel together, so a new theme value needs only a key constant and its accessors, with
        // no change here.
        dest.writeParcelable(bundle, flags);
    }

}
