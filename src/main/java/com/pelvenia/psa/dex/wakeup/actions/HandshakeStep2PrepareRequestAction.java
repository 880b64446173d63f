/*
 * Builds the handshake step 2 request, tagged HANDSHAKE_STEP2, which echoes both DH public keys:
 * this side's key and the server key stored after step 1. The nonce factory gets a digest
 * parameter built from the two keys. When the context or the stored server key is missing, both
 * the digest and the body come back null, and createNPsaFactory then returns null.
 * HandshakeStep2SendRequestAction follows.
 */
package com.pelvenia.psa.dex.wakeup.actions;

import com.pelvenia.psa.dex.common.data.factories.NPsaFactory;
import com.pelvenia.psa.dex.core.DependencyProvider;
import com.pelvenia.psa.dex.core.action.ActionBase;
import com.pelvenia.psa.dex.core.action.PrepareRequestDataSessionKeyAction;
import com.pelvenia.psa.dex.core.factory.DigestNPsaFactory;
import com.pelvenia.psa.dex.core.utils.DigestParameterBuilder;
import com.pelvenia.psa.dex.wakeup.WakeUpContext;
import com.pelvenia.pss.dto.ClientActionType;
import com.pelvenia.pss.dto.handshake.ClientHandshakeStep2Request;

import java.security.PublicKey;

/**
 * Prepare request
 */
public class HandshakeStep2PrepareRequestAction extends PrepareRequestDataSessionKeyAction<WakeUpContext, ClientHandshakeStep2Request> {

    @Override
    protected NPsaFactory createNPsaFactory() {
        // Stays null unless both the provider and the digest parameter are available.
        NPsaFactory factory = null;
        DependencyProvider<WakeUpContext> dependencyProvider = getDependencyProvider();

        byte[] digestParameter = computeDigestParameter();
        if (dependencyProvider != null && digestParameter != null) {
            factory = new DigestNPsaFactory(dependencyProvider.getConfigWrapper(), digestParameter);
        }
        return factory;
    }

    private byte[] computeDigestParameter() {
        WakeUpContext entryPointContext = getEntryPointContext();
        if (entryPointContext == null) {
            return null;
        }
        PublicKey pubPssDh = entryPointContext.getPubPssDh();
        // Without the server key from step 1 there is no digest, so no nonce factory is created.
        if (pubPssDh == null) {
            return null;
        }
        DigestParameterBuilder digestParameterBuilder = new DigestParameterBuilder();
        // This side's key is appended before the server key, whereas step 1 appends only this
        // side's key.
        digestParameterBuilder.append(entryPointContext.getPubPsaDh());
        digestParameterBuilder.append(pubPssDh);
        return digestParameterBuilder.getParameter();
    }

    @Override
    protected ClientHandshakeStep2Request getRequestDataBody(String nOncePsa) {
        WakeUpContext entryPointContext = getEntryPointContext();
        if (entryPointContext == null) {
            return null;
        }

        PublicKey pubPssDh = entryPointContext.getPubPssDh();

        // The body is only built once step 1 parsing has stored the server DH key.
        if (pubPssDh == null) {
            return null;
        }
        // Both keys are sent in encoded form, and the step 2 response parser then compares the
        // server key that comes back against the stored one.
        byte[] bodyPubPsaDh = entryPointContext.getPubPsaDh().getEncoded();
        byte[] bodyPubPssDh = pubPssDh.getEncoded();

        ClientHandshakeStep2Request bodyDataHandshake = new ClientHandshakeStep2Request();
        bodyDataHandshake.setNoncePSA(nOncePsa);
        bodyDataHandshake.setPubPSADH(bodyPubPsaDh);
        bodyDataHandshake.setPubPSSDH(bodyPubPssDh);
        return bodyDataHandshake;
    }

    @Override
    protected Class<? extends ActionBase<WakeUpContext>> getNextActionClass() {
        return HandshakeStep2SendRequestAction.class;
    }

    @Override
    protected ClientActionType getClientActionType() {
        return ClientActionType.HANDSHAKE_STEP2;
    }
}
