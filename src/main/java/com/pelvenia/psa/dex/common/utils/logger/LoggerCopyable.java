/*
 * Contract for deriving a new Logger, either from a class alone or with a namespace and level as
 * well.
 */
package com.pelvenia.psa.dex.common.utils.logger;

public interface LoggerCopyable {
    Logger copy(String namespace, Class prefix, StackEvents.Level level);

    Logger copy(Class prefix);
}
