/*
 * Handles the response to handshake step 1. The body is decrypted with the client private key and
 * the nIV of the stored request params, and the server's DH public key is rebuilt from it. A
 * session key is then derived from that key and this side's private DH key. Both the server DH key
 * and the session key go into the shared entry-point context before control passes to step 2
 * request preparation.
 */
package com.pelvenia.psa.dex.wakeup.actions;

import com.pelvenia.psa.dex.common.protocol.response.bodydecryptor.BodyDecryptor;
import com.pelvenia.psa.dex.common.utils.CryptUtils;
import com.pelvenia.psa.dex.core.action.ActionBase;
import com.pelvenia.psa.dex.core.action.ParseResponseAction;
import com.pelvenia.psa.dex.core.context.ContextDexEnrollWakeUp;
import com.pelvenia.psa.dex.wakeup.WakeUpContext;
import com.pelvenia.psa.dex.wakeup.responsedataprocessor.HandshakeStep1ResponseDataBodyProcessor;
import com.pelvenia.pss.dto.handshake.ClientHandshakeStep1Response;

import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.SecretKey;

/**
 * Parse response
 */
public class HandshakeStep1ParseResponseAction extends ParseResponseAction<
        WakeUpContext,
        ClientHandshakeStep1Response> {

    @Override
    protected Class<ClientHandshakeStep1Response> getClassResultResponse() {
        return ClientHandshakeStep1Response.class;
    }

    @Override
    protected BodyDecryptor<ClientHandshakeStep1Response> getResponseDataDecryptor(Class<ClientHandshakeStep1Response> responseClass) {
        // Decryption relies on getPrvClient and the request params already held in the context.
        WakeUpContext entryPointContext = getEntryPointContext();
        return new HandshakeStep1ResponseDataBodyProcessor(
                entryPointContext.getPrvClient(),
                entryPointContext.getRequestParams().getnIV());
    }

    @Override
    protected void onParseBody(ClientHandshakeStep1Response clientHandshakeStep1Response) throws Exception {
        WakeUpContext entryPointContext = getEntryPointContext();
        PrivateKey prvPsaDh = entryPointContext.getPrvPsaDh();
        // The raw key bytes are Base64-encoded here because restoreToPublicKeyDh takes a Base64
        // string.
        String strPubPssDhBase64 = new String(
                CryptUtils.B64.encode(clientHandshakeStep1Response.getPubPSSDH()));

        PublicKey pubPssDh = CryptUtils.Asymmetric.restoreToPublicKeyDh(strPubPssDhBase64);
        SecretKey skSession = CryptUtils.Symmetric
                .generateSessionKey(
                        prvPsaDh,
                        pubPssDh);
        // The keys must be stored before performNextAction. Without getPubPssDh, step 2
        // preparation returns a null digest and a null body, and step 2 parsing treats a null
        // stored key as a mismatch.
        storeSessionData(pubPssDh, skSession);

        performNextAction();
    }

    private void storeSessionData(PublicKey pubPssDh, SecretKey skSession) {
        // The setters live on the base ContextDexEnrollWakeUp type, so the context is reached
        // through the dependency provider as that type.
        ContextDexEnrollWakeUp contextDexEnrollWakeUp = getDependencyProvider().getEntryPointContext();
        contextDexEnrollWakeUp.setSkSession(skSession);
        contextDexEnrollWakeUp.setPubPssDh(pubPssDh);
    }

    @Override
    protected Class<? extends ActionBase<WakeUpContext>> getNextActionClass() {
        return HandshakeStep2PrepareRequestAction.class;
    }
}
