package com.pelvenia.psa.updatemanager;

/**
 * Starts an update run and reports its end through the listener.
 */
public interface SourcesUpdateManager {
    void update(SourcesUpdateListener listener);
}
