package com.pelvenia.psa.updatemanager;

/**
 * Called when an update run ends, on both the success and the failure path.
 */
public interface SourcesUpdateListener {
    void onUpdateFinished();
}
