/*
 * Watches phone-state broadcasts and tells its listener when a call that rang has ended, whether
 * or not it was answered. The ringing flag persists between broadcasts, so only an IDLE that
 * follows a RINGING produces a notification. release detaches the listener, so later broadcasts
 * reach nobody.
 */
package com.pelvenia.psa.dex.auth.tan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.pelvenia.psa.dex.common.utils.logger.Logger;

public class CallReceiver extends BroadcastReceiver {
    public static final String ACTION_PHONE_STATE = "android.intent.action.PHONE_STATE";

    private CallReceiverListener listener;
    private boolean ringing = false;

    public CallReceiver(Logger logger, CallReceiverListener listener) {
        this.listener = listener;
        logger.copy(CallReceiver.class);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with a missing intent or any other action are ignored.
        if (intent == null || !ACTION_PHONE_STATE.equals(intent.getAction())) {
            return;
        }
        handlePhoneState(intent);
    }

    private void handlePhoneState(Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
            // Phone is ringing
            ringing = true;
        } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
            // Call is established: an answered call from the bank counts when it ends
        } else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
            // Call ends
            if (ringing) {
                // Clearing the flag first means each ringing sequence notifies at most once, even
                // if more IDLE broadcasts follow.
                ringing = false;
                notifyCallReceived();
            }
        }
    }

    private void notifyCallReceived() {
        if (listener != null)
            listener.onCallReceived();
    }

    public void release() {
        listener = null;
    }
}
