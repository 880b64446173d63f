/*
 * Logging contract covering tagged and untagged errors and events, exception reports, session
 * start, renewal and saving, named timers and reading the collected events, with copying inherited
 * from LoggerCopyable.
 */
package com.pelvenia.psa.dex.common.utils.logger;

import java.util.List;

public interface Logger extends LoggerCopyable {
    void error(String tag, String message);

    void error(String message);

    void event(String tag, String message);

    void event(String message);

    void exception(String message, Exception e);

    void newSession();

    void saveSession();

    void startSession();

    void startTimer(String namespace, String message);

    void stopTimer(String namespace);

    List<LogMessage> getEvents();
}
