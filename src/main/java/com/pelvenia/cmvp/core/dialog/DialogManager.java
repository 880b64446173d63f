package com.pelvenia.cmvp.core.dialog;

import android.app.Activity;

/**
 * The dialogs of one activity container; handed to its presenters and view helpers.
 */
public class DialogManager {

    private final Activity activity;

    public DialogManager(Activity activity) {
        this.activity = activity;
    }
}
