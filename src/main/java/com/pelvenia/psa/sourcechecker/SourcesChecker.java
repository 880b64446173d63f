package com.pelvenia.psa.sourcechecker;

public interface SourcesChecker {
    /**
     * Returns true when stored code sources should be fetched again.
     */
    boolean isSourcesShouldUpdate();
}
