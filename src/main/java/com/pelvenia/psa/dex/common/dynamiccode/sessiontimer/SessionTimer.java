package com.pelvenia.psa.dex.common.dynamiccode.sessiontimer;

import com.pelvenia.psa.dex.common.data.enums.DexMessage;

/**
 * Usage order: start(), stop(), then calculateRemindingTime(); release() returns to the initial
 * state.
 */
public interface SessionTimer {
    /**
     * Calculates remaining session time taking into account the events that occurred during
     * authorization session.
     *
     * @param timeoutSeconds in seconds
     * @return the remaining time in seconds OR -1 if session is not started or stopped
     */
    long calculateRemindingTime(long timeoutSeconds);

    /**
     * Returns the stored value itself, or null if absent, not a boolean.
     */
    Object hasArtifact(@AuthorizationSessionTimer.Artifacts int index);

    void putArtifact(@AuthorizationSessionTimer.Artifacts int index, Object artifact);

    /**
     * Resets session timer to initial state.
     */
    void release();

    /**
     * Starts the session.
     */
    long start();

    /**
     * Stops the session.
     */
    long stop();

    boolean putArtifact(Exception exception);

    boolean putArtifact(DexMessage code);
}
