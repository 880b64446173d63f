/*
 * Callback for CallReceiver, invoked when a call that rang has ended.
 */
package com.pelvenia.psa.dex.auth.tan;

public interface CallReceiverListener {
    void onCallReceived();
}
