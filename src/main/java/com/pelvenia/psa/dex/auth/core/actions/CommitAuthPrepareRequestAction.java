/*
 * Builds the commit auth request from the context's session artifacts. All artifacts go into the
 * body, and the nonce comes from a factory fed with a digest of those same artifacts. The chain
 * then continues to CommitAuthSendRequestAction.
 */
package com.pelvenia.psa.dex.auth.core.actions;

import com.pelvenia.psa.dex.auth.core.AuthContext;
import com.pelvenia.psa.dex.common.data.factories.NPsaFactory;
import com.pelvenia.psa.dex.core.DependencyProvider;
import com.pelvenia.psa.dex.core.action.ActionBase;
import com.pelvenia.psa.dex.core.action.PrepareRequestDataSessionKeyAction;
import com.pelvenia.psa.dex.core.factory.DigestNPsaFactory;
import com.pelvenia.psa.dex.core.utils.DigestParameterBuilder;
import com.pelvenia.pss.dto.ClientActionType;
import com.pelvenia.pss.dto.SessionArtifact;
import com.pelvenia.pss.dto.commit.ClientCommitAuthRequest;

public class CommitAuthPrepareRequestAction
        extends PrepareRequestDataSessionKeyAction<AuthContext, ClientCommitAuthRequest> {


    /**
     * Get sessionArtifacts
     *
     * @return sessionArtifacts or null
     */
    private SessionArtifact[] collectSessionArtifacts() {
        AuthContext context = getEntryPointContext();
        if (context == null) {
            return null;
        }

        // This is called by both buildDigest and getRequestDataBody, and each call copies the list
        // at that moment. The digest matches the body only if nothing is added between the two
        // calls.
        return context.getSessionArtifacts().toArray(new SessionArtifact[0]);
    }

    private byte[] buildDigest() {
        AuthContext context = getEntryPointContext();
        if (context == null) {
            return null;
        }

        SessionArtifact[] sessionArtifacts = collectSessionArtifacts();
        if (sessionArtifacts == null) {
            return null;
        }
        DigestParameterBuilder digestParameterBuilder = new DigestParameterBuilder();
        // The digest covers the whole artifact array, in list order.
        digestParameterBuilder.append(sessionArtifacts);

        return digestParameterBuilder.getParameter();
    }

    @Override
    protected NPsaFactory createNPsaFactory() {
        DependencyProvider<AuthContext> dependencyProvider = getDependencyProvider();

        byte[] digest = buildDigest();

        //digest mandatory for AuthRequests
        return dependencyProvider != null && digest != null ?
                new DigestNPsaFactory(dependencyProvider.getConfigWrapper(), digest) : null;
    }

    @Override
    protected ClientActionType getClientActionType() {
        return ClientActionType.COMMIT_AUTH;
    }

    @Override
    protected Class<? extends ActionBase<AuthContext>> getNextActionClass() {
        return CommitAuthSendRequestAction.class;
    }

    @Override
    protected ClientCommitAuthRequest getRequestDataBody(String nPsa) {
        ClientCommitAuthRequest authRequest = new ClientCommitAuthRequest();

        // The nonce string is produced by the factory from createNPsaFactory, so it is tied to the
        // artifact digest.
        authRequest.setNoncePSA(nPsa);
        authRequest.setArtifacts(collectSessionArtifacts());

        return authRequest;
    }
}
