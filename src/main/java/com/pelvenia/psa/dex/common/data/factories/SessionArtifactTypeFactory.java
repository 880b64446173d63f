/*
 * Turns a DexMessage into the SessionArtifactType that reports how a session ended.
 */
package com.pelvenia.psa.dex.common.data.factories;

import com.pelvenia.psa.dex.common.data.enums.DexMessage;
import com.pelvenia.pss.dto.SessionArtifactType;

public class SessionArtifactTypeFactory {

    private SessionArtifactTypeFactory() {
    }

    /**
     * Both cancel messages give RESULT_CANCEL, FAILED_TAN_TIMEOUT gives ERROR_TIMEOUT and
     * FAILED_CRYPTO gives ERROR_CRYPTO. Anything else, including SUCCESS or null, gives
     * ERROR_UNKNOWN. For example, FAILED_USER_ACTION_TIMEOUT gives ERROR_UNKNOWN, not
     * ERROR_TIMEOUT.
     */
    public static SessionArtifactType create(DexMessage message) {
        if (message == DexMessage.FAILED_USER_CANCELED
                || message == DexMessage.FAILED_USER_CANCELED_ON_AUTH_SCREEN) {
            return SessionArtifactType.RESULT_CANCEL;
        }
        if (message == DexMessage.FAILED_TAN_TIMEOUT) {
            return SessionArtifactType.ERROR_TIMEOUT;
        }
        if (message == DexMessage.FAILED_CRYPTO) {
            return SessionArtifactType.ERROR_CRYPTO;
        }
        return SessionArtifactType.ERROR_UNKNOWN;
    }
}
