/*
 * Contract that takes a batch of log messages and returns a boolean.
 */
package com.pelvenia.psa.dex.common.utils.logger;

import java.util.List;

public interface LogExporter {
    boolean export(List<LogMessage> messages);
}
