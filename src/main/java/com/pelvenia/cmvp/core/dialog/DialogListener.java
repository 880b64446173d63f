package com.pelvenia.cmvp.core.dialog;

/**
 * Receives the button clicks and back presses of dialogs shown through a DialogManager.
 */
public interface DialogListener {

    void onDialogClickButton(int dialogCode, int clickedButtonId);

    void onDialogBackPressed(int dialogCode);
}
