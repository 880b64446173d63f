/*
 * Generic contract turning a list of log messages into one value of type T.
 */
package com.pelvenia.psa.dex.common.utils.logger;

import java.util.List;

public interface LogMessagesConverter<T> {
    T convert(List<LogMessage> messages);
}
