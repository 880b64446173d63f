package com.pelvenia.psa.dex.common.push;

/**
 * Waits for one push and reports the outcome to the listener.
 */
public interface PushReceiver {
    /**
     * Notify PushListener when push received or not received in specified time interval.
     *
     * @param timeOut  max listening time
     * @param listener listener for push
     */
    void waitForPush(long timeOut, PushListener listener);
}
