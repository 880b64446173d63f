/*
 * Enrollment context type; it passes the PSA data, verification key pair and client key pair to
 * ContextDexEnrollWakeUp without adding behaviour.
 */
package com.pelvenia.psa.dex.enroll;

import com.pelvenia.psa.dex.common.data.dto.PsaData;
import com.pelvenia.psa.dex.core.context.ContextDexEnrollWakeUp;

import java.security.KeyPair;

public class EnrollContext extends ContextDexEnrollWakeUp {

    public EnrollContext(PsaData psaData, KeyPair pubVerification, KeyPair prvClient) {
        super(psaData, pubVerification, prvClient);
    }
}
