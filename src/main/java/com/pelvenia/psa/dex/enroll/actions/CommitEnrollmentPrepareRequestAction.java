/*
 * Builds the commit-enrollment request. createNPsaFactory computes a digest over pubPss,
 * pubVerification, appPNS, externalId, pubClient and any collected artifacts, and it uses that
 * digest to make the nonce factory. As a side effect it stores the artifacts in a field, and
 * getRequestDataBody attaches that same list to the body. The digest and the body therefore carry
 * the same artifacts, but only if createNPsaFactory runs before getRequestDataBody. Missing
 * context or keys make both steps return null. CommitEnrollmentSendRequestAction follows.
 */
package com.pelvenia.psa.dex.enroll.actions;

import com.pelvenia.psa.dex.common.data.dto.PsaData;
import com.pelvenia.psa.dex.common.data.factories.NPsaFactory;
import com.pelvenia.psa.dex.common.dynamiccode.data.DependenciesEntryPoint;
import com.pelvenia.psa.dex.core.DependencyProvider;
import com.pelvenia.psa.dex.core.action.ActionBase;
import com.pelvenia.psa.dex.core.action.PrepareRequestDataAction;
import com.pelvenia.psa.dex.core.factory.DigestNPsaFactory;
import com.pelvenia.psa.dex.core.utils.DigestParameterBuilder;
import com.pelvenia.psa.dex.enroll.EnrollContext;
import com.pelvenia.pss.dto.ClientActionType;
import com.pelvenia.pss.dto.SessionArtifact;
import com.pelvenia.pss.dto.SessionArtifactType;
import com.pelvenia.pss.dto.SimpleArtifact;
import com.pelvenia.pss.dto.enroll.ClientCommitEnrollmentRequest;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;

public class CommitEnrollmentPrepareRequestAction extends PrepareRequestDataAction<EnrollContext, ClientCommitEnrollmentRequest> {

    /**
     * Stays null until computeDigest runs with a dependencies entry point.
     */
    private List<SessionArtifact> artifacts;

    @Override
    protected NPsaFactory createNPsaFactory() {
        // Returns no factory when the digest cannot be computed (missing context, pubClient or
        // pubVerification). The provider itself is not null-checked.
        DependencyProvider<EnrollContext> dependencyProvider = getDependencyProvider();
        byte[] digest = computeDigest();
        if (digest == null) {
            return null;
        }

        return new DigestNPsaFactory(dependencyProvider.getConfigWrapper(), digest);
    }

    @Override
    protected ClientActionType getClientActionType() {
        return ClientActionType.COMMIT_ENROLLMENT;
    }

    @Override
    protected Class<? extends ActionBase<EnrollContext>> getNextActionClass() {
        return CommitEnrollmentSendRequestAction.class;
    }

    @Override
    protected ClientCommitEnrollmentRequest getRequestDataBody(String nPsA) {
        EnrollContext context = getEntryPointContext();
        if (context == null) {
            return null;
        }

        PublicKey pubClient = context.getPubClient();
        if (pubClient == null) {
            return null;
        }

        PublicKey pubVerification = context.getPubVerification();
        if (pubVerification == null) {
            return null;
        }

        // psaData is not null-checked, so the context must carry it.
        PsaData psaData = context.getPsaData();

        ClientCommitEnrollmentRequest body = new ClientCommitEnrollmentRequest();
        body.setNoncePSA(nPsA);
        body.setAppPNS(psaData.getAppPNS());
        body.setExternalId(psaData.getExternalId());
        // Both public keys are sent in their getEncoded form.
        body.setPubClient(pubClient.getEncoded());
        body.setPubVerification(pubVerification.getEncoded());

        // An empty artifact list still sets an empty array; only a null list leaves the field
        // unset.
        if (artifacts != null) {
            body.setArtifacts(artifacts.toArray(new SessionArtifact[0]));
        }

        return body;
    }

    /**
     * The digest covers pubPss, which the body does not send, plus the same appPNS, externalId and
     * keys that the body does send, appended in this fixed order.
     */
    private byte[] computeDigest() {
        EnrollContext context = getEntryPointContext();
        if (context == null) {
            return null;
        }

        PublicKey pubClient = context.getPubClient();
        if (pubClient == null) {
            return null;
        }

        PublicKey pubVerification = context.getPubVerification();
        if (pubVerification == null) {
            return null;
        }

        PsaData psaData = context.getPsaData();

        DigestParameterBuilder digestParameterBuilder = new DigestParameterBuilder();
        digestParameterBuilder.append(psaData.getPubPss());
        digestParameterBuilder.append(pubVerification);
        digestParameterBuilder.append(psaData.getAppPNS());
        digestParameterBuilder.append(psaData.getExternalId());
        digestParameterBuilder.append(pubClient);

        // Without an entry point, no artifacts are appended and the artifacts field keeps its
        // previous value.
        DependenciesEntryPoint dependenciesEntryPoint = getDependencyProvider().getDependenciesEntryPoint();
        if (dependenciesEntryPoint != null) {
            artifacts = collectArtifacts(dependenciesEntryPoint);
            digestParameterBuilder.append(artifacts.toArray(new SessionArtifact[0]));
        }

        return digestParameterBuilder.getParameter();
    }

    /**
     * Collects at most two artifacts, always in this order: the phone-number parameter as
     * ARG_MSISDN, then the locale parameter as ARG_VOICE_LANG. Missing parameters are skipped; for
     * example, if only the locale is set, the list holds one ARG_VOICE_LANG artifact.
     */
    private List<SessionArtifact> collectArtifacts(DependenciesEntryPoint dependenciesEntryPoint) {
        List<SessionArtifact> list = new ArrayList<>();

        SimpleArtifact artifact = createSimpleArtifact(dependenciesEntryPoint,
                "key_enroll_phone_number", SessionArtifactType.ARG_MSISDN);
        if (artifact != null) {
            list.add(artifact);
        }

        artifact = createSimpleArtifact(dependenciesEntryPoint,
                "key_enroll_locale", SessionArtifactType.ARG_VOICE_LANG);
        if (artifact != null) {
            list.add(artifact);
        }

        return list;
    }

    private SimpleArtifact createSimpleArtifact(DependenciesEntryPoint dependenciesEntryPoint,
                                                String key,
                                                SessionArtifactType artifactType) {
        // A parameter that is not a String throws ClassCastException; a null parameter yields no
        // artifact.
        String value = (String) dependenciesEntryPoint.getParam(key);
        if (value == null) {
            return null;
        }

        SimpleArtifact simpleArtifact = new SimpleArtifact(artifactType);

        simpleArtifact.setValue(value);

        return simpleArtifact;
    }
}
