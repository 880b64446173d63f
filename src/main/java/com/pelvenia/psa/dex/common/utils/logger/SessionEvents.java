/*
 * Contract for checking whether a session holds events, opening a session and saving it.
 */
package com.pelvenia.psa.dex.common.utils.logger;

public interface SessionEvents {
    boolean isNotEmpty();

    void openSession();

    void saveSession();
}
