/*
 * No-op ExceptionLogger: the exception report and the user-identifier setter both ignore their
 * arguments.
 */
package com.pelvenia.psa.utils.logger;

import com.pelvenia.psa.dex.common.utils.logger.ExceptionLogger;

public class EmptyExceptionLogger implements ExceptionLogger {
    @Override
    public void exception(String s, Exception e) {
    }

    @Override
    public void setUserIdentificator(String s) {
    }
}
