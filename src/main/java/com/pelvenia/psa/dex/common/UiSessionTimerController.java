/*
 * Optional presenter role: HandlerPsa starts its timer with a Long of remaining milliseconds.
 */
package com.pelvenia.psa.dex.common;

public interface UiSessionTimerController {

    void startUISessionTimer(long remainingMillis);

    void onUISessionTimerFinish();
}
