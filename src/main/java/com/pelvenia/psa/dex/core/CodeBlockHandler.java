/*
 * Android Handler that turns a message whose what is 101 into a user-cancel callback with null
 * data; release() detaches the listener so that later messages do nothing.
 */
package com.pelvenia.psa.dex.core;

import android.os.Handler;
import android.os.Message;

public class CodeBlockHandler extends Handler {

    private UserCancelListener userCancelListener;

    public CodeBlockHandler(UserCancelListener userCancelListener) {
        this.userCancelListener = userCancelListener;
    }

    @Override
    public void handleMessage(Message msg) {
        // 101: user cancelled
        if (msg.what == 101) {
            // Reads the field once, so a release() between the null check and the call cannot lead
            // to a null dereference.
            UserCancelListener listener = userCancelListener;
            if (listener != null) {
                listener.onUserCancel(null);
            }
        }
    }

    public void release() {
        userCancelListener = null;
    }
}
