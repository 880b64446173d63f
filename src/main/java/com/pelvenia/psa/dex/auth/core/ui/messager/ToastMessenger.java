/*
 * Shows each message as a long-duration Android toast on the context given at construction.
 */
package com.pelvenia.psa.dex.auth.core.ui.messager;

import android.content.Context;
import android.widget.Toast;

public class ToastMessenger implements Messenger {
    private Context context;

    public ToastMessenger(Context context) {
        this.context = context;
    }

    @Override
    public void show(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
