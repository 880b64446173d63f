/*
 * Persists key material from the enroll and wake-up context. The encrypted storage blob is written
 * to the dex secure storage. The client private key is Base64-encoded and stored in the secure
 * storage as the verification key. The chain then advances.
 */
package com.pelvenia.psa.dex.core.action;

import com.pelvenia.psa.dex.common.utils.CryptUtils;
import com.pelvenia.psa.dex.common.utils.logger.Logger;
import com.pelvenia.psa.dex.core.context.ContextDexEnrollWakeUp;

public abstract class SaveKeysToStorageBaseAction<CA extends ContextDexEnrollWakeUp> extends ActionBase<CA> {

    @Override
    public void onPerform() throws Exception {
        Logger logger = getLogger();

        // The context and provider are dereferenced without checks. If either is missing, the call
        // throws, and perform turns that into FAILED_DEX_ACTION.
        getDependencyProvider().getDexSecureStorage().writeData(((ContextDexEnrollWakeUp)getEntryPointContext()).getStorageDataEncryptedBase64());

        String prvVerificationBase64 = ((ContextDexEnrollWakeUp)getEntryPointContext()).getPrvClient() !=
                null ? CryptUtils.B64.encodeToString(((ContextDexEnrollWakeUp)getEntryPointContext()).getPrvClient().getEncoded()) : null;

        // A missing private key or a false result from putPrvVerification is only logged; the
        // chain still continues.
        boolean saved = prvVerificationBase64 != null && getDependencyProvider()
                .getSecureStorage().putPrvVerification(prvVerificationBase64);
        if (!saved && logger != null) {
            logger.error("SaveKeysToStorage", "prvVerification hasn't been saved to storage");
        }

        performNextAction();
    }

}
