/*
 * Last enrollment step. It decrypts the commit response with the client private key taken from the
 * context, and any successfully parsed body completes the chain with SUCCESS. Without a context or
 * private key it throws before a decryptor is built, and it names no further action.
 */
package com.pelvenia.psa.dex.enroll.actions;

import com.pelvenia.psa.dex.common.data.enums.DexMessage;
import com.pelvenia.psa.dex.common.protocol.response.bodydecryptor.BodyDecryptor;
import com.pelvenia.psa.dex.common.protocol.response.bodydecryptor.EnrollResponseDataBodyDecryptor;
import com.pelvenia.psa.dex.core.action.ActionBase;
import com.pelvenia.psa.dex.core.action.ParseResponseAction;
import com.pelvenia.psa.dex.enroll.EnrollContext;
import com.pelvenia.pss.dto.enroll.ClientCommitEnrollmentResponse;

import java.security.PrivateKey;

public class CommitEnrollmentParseResponseAction extends ParseResponseAction<EnrollContext, ClientCommitEnrollmentResponse> {

    @Override
    protected Class<ClientCommitEnrollmentResponse> getClassResultResponse() {
        return ClientCommitEnrollmentResponse.class;
    }

    @Override
    protected BodyDecryptor<ClientCommitEnrollmentResponse> getResponseDataDecryptor(Class<ClientCommitEnrollmentResponse> classResultResponse) {
        EnrollContext context = getEntryPointContext();
        if (context == null) {
            throw new RuntimeException("");
        }

        PrivateKey prvClient = context.getPrvClient();
        if (prvClient == null) {
            throw new RuntimeException("");
        }

        return new EnrollResponseDataBodyDecryptor(prvClient);
    }

    @Override
    protected void onParseBody(ClientCommitEnrollmentResponse body) {
        completeChain(DexMessage.SUCCESS);
    }

    @Override
    protected Class<? extends ActionBase<EnrollContext>> getNextActionClass() {
        return null;
    }
}
