/*
 * Contract for reporting an exception with a message and setting a user id.
 */
package com.pelvenia.psa.dex.common.utils.logger;

import androidx.annotation.Keep;

@Keep
public interface ExceptionLogger {
    void exception(String message, Exception e);

    void setUserIdentificator(String userId);
}
