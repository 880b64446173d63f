/*
 * Checks the handshake step 2 response: the server DH public key it carries must equal the one
 * saved in the context after step 1. On a match the chain moves to
 * PrepareAuthPrepareRequestAction. Otherwise it fails with FAILED_DEX_PARSING_RESPONSE.
 */
package com.pelvenia.psa.dex.wakeup.actions;

import com.pelvenia.psa.dex.common.data.enums.DexMessage;
import com.pelvenia.psa.dex.common.utils.CryptUtils;
import com.pelvenia.psa.dex.core.DependencyProvider;
import com.pelvenia.psa.dex.core.action.ActionBase;
import com.pelvenia.psa.dex.core.action.ParseResponseAction;
import com.pelvenia.psa.dex.wakeup.WakeUpContext;
import com.pelvenia.pss.dto.handshake.ClientHandshakeStep2Response;

import java.security.PublicKey;

/**
 * ---- SECOND HANDSHAKE PROTOCOL ----
 * <p>
 * Parse response
 */
public class HandshakeStep2ParseResponseAction extends ParseResponseAction<WakeUpContext, ClientHandshakeStep2Response> {

    @Override
    protected Class<ClientHandshakeStep2Response> getClassResultResponse() {
        return ClientHandshakeStep2Response.class;
    }

    @Override
    protected void onParseBody(ClientHandshakeStep2Response clientHandshakeStep2Response) throws Exception {
        byte[] bodyPubPSSDH = clientHandshakeStep2Response.getPubPSSDH();
        // This uses the same Base64 round trip and restoreToPublicKeyDh as step 1, so both keys
        // are built the same way before equals compares them.
        String strPubPssDhBase64 = new String(CryptUtils.B64.encode(bodyPubPSSDH));
        PublicKey receivedPubPssDh = CryptUtils.Asymmetric.restoreToPublicKeyDh(strPubPssDhBase64);
        DependencyProvider dependencyProvider = getDependencyProvider();
        WakeUpContext wakeUpContext = (WakeUpContext) dependencyProvider.getEntryPointContext();
        PublicKey expectedPssDh = wakeUpContext.getPubPssDh();
        // A null stored key counts as a mismatch, so this step passes only if step 1 stored the
        // server key.
        if (expectedPssDh == null || !expectedPssDh.equals(receivedPubPssDh)) {
            onActionFailed(DexMessage.FAILED_DEX_PARSING_RESPONSE, null);
        } else {
            performNextAction();
        }
    }

    @Override
    protected Class<? extends ActionBase<WakeUpContext>> getNextActionClass() {
        return PrepareAuthPrepareRequestAction.class;
    }


}
