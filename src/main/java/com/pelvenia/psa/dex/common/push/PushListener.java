package com.pelvenia.psa.dex.common.push;

/**
 * Callbacks for one waitForPush call.
 */
public interface PushListener {

    /**
     * Called if push received.
     */
    void onSuccess();

    /**
     * Called if push is not received for a long time.
     */
    void onFailed();
}
