package com.garsavex.sdk.internal;

import android.app.AlertDialog;
import android.content.Intent;

import org.jetbrains.annotations.Nullable;

import mobi.evraren.garsavex.R;
import mobi.evraren.garsavex.data.SessionArguments;

/**
 * Base of the screen that loads the session: besides BaseActivity's session and exit dialog, it
 * shows a loading error with a retry, which comes back as onReloadRequested.
 */
public abstract class SessionActivity extends BaseActivity {

    private AlertDialog errorDialog;

    public static Intent putSessionArguments(Intent intent, SessionArguments sessionArguments) {
        return intent.putExtra(EXTRA_SESSION_ARGUMENTS, sessionArguments);
    }

    /** The error dialog's retry: the dialog is gone; subclasses load again. */
    public void onReloadRequested() {
        errorDialog = null;
    }

    /** Shows (or hides) the loading error; the message defaults to the error's code. */
    public void showErrorDialog(boolean visible, int code, @Nullable String message) {
        if (errorDialog != null) {
            errorDialog.dismiss();
            errorDialog = null;
        }
        if (!visible) {
            return;
        }
        errorDialog = new AlertDialog.Builder(this)
                .setMessage(message != null ? message : getString(R.string.vrff_error_message, code))
                .setCancelable(false)
                .setPositiveButton(R.string.vrff_retry, (dialog, which) -> onReloadRequested())
                .show();
    }
}
