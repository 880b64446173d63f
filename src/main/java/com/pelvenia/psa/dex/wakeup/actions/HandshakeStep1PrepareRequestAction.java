/*
 * Builds the handshake step 1 request, tagged HANDSHAKE_STEP1. Its body carries the nonce supplied
 * by the base class and the encoded public DH key of this side. The nonce factory is a
 * DigestNPsaFactory whose digest parameter is built from that same public DH key.
 * HandshakeStep1SendRequestAction follows.
 */
package com.pelvenia.psa.dex.wakeup.actions;

import com.pelvenia.psa.dex.common.data.factories.NPsaFactory;
import com.pelvenia.psa.dex.core.DependencyProvider;
import com.pelvenia.psa.dex.core.action.ActionBase;
import com.pelvenia.psa.dex.core.action.PrepareRequestDataAction;
import com.pelvenia.psa.dex.core.factory.DigestNPsaFactory;
import com.pelvenia.psa.dex.core.utils.DigestParameterBuilder;
import com.pelvenia.psa.dex.wakeup.WakeUpContext;
import com.pelvenia.pss.dto.ClientActionType;
import com.pelvenia.pss.dto.handshake.ClientHandshakeStep1Request;

import java.security.PublicKey;

/**
 * Prepare request
 */
public class HandshakeStep1PrepareRequestAction extends PrepareRequestDataAction<WakeUpContext, ClientHandshakeStep1Request> {

    @Override
    protected Class<? extends ActionBase<WakeUpContext>> getNextActionClass() {
        return HandshakeStep1SendRequestAction.class;
    }

    @Override
    protected ClientActionType getClientActionType() {
        return ClientActionType.HANDSHAKE_STEP1;
    }

    @Override
    protected ClientHandshakeStep1Request getRequestDataBody(String nOncePsa) {
        WakeUpContext entryPointContext = getEntryPointContext();
        // A missing context gives a null body instead of throwing.
        if (entryPointContext == null) {
            return null;
        }
        PublicKey pubPsaDh = entryPointContext.getPubPsaDh();
        ClientHandshakeStep1Request bodyDataHandshake = new ClientHandshakeStep1Request();
        bodyDataHandshake.setNoncePSA(nOncePsa);
        // A null pubPsaDh throws NullPointerException here. SaveKeysToStorageAction runs just
        // before this action in the chain.
        bodyDataHandshake.setPubPSADH(pubPsaDh.getEncoded());
        return bodyDataHandshake;
    }

    @Override
    protected NPsaFactory createNPsaFactory() {
        DependencyProvider<WakeUpContext> dependencyProvider = getDependencyProvider();
        byte[] digestParameter = computeDigestParameter();
        // Returns null rather than a default factory when the provider or the digest parameter is
        // missing.
        if (dependencyProvider != null && digestParameter != null) {
            return new DigestNPsaFactory(dependencyProvider.getConfigWrapper(), digestParameter);
        }
        return null;
    }

    private byte[] computeDigestParameter() {
        WakeUpContext context = getEntryPointContext();
        if (context == null) {
            return null;
        }
        DigestParameterBuilder digestParameterBuilder = new DigestParameterBuilder();
        // The digest input here is only this side's public DH key, while step 2 also appends the
        // server DH key.
        digestParameterBuilder.append(context.getPubPsaDh());
        return digestParameterBuilder.getParameter();
    }

}
