/*
 * Builds the wrapped request bodies sent for enrollment, code update and wake-up actions. A caller
 * first gets RequestParams from generateRequestParams for the action type, using the PsaData
 * supplied at construction, and then passes those params to the matching
 * createActionRequestWrapper method. Each of those builds a typed request, copies the PSA nonce
 * from the params into it, and hands params and request to RequestDataWrapper.wrapData, which
 * produces the ClientActionRequestWrapper.
 */
package com.pelvenia.psa.data;

import com.pelvenia.psa.dex.common.data.dto.PsaData;
import com.pelvenia.psa.dex.common.data.dto.RequestParams;
import com.pelvenia.psa.dex.common.data.factories.RequestParamsFactory;
import com.pelvenia.psa.dex.common.protocol.RequestDataWrapper;
import com.pelvenia.pss.dto.ClientActionRequestWrapper;
import com.pelvenia.pss.dto.ClientActionType;
import com.pelvenia.pss.dto.commit.CodeBlockArtifact;
import com.pelvenia.pss.dto.enroll.ClientPrepareEnrollmentRequest;
import com.pelvenia.pss.dto.update.ClientUpdateCodeRequest;
import com.pelvenia.pss.dto.wakeup.ClientWakeUpRequest;

import java.security.GeneralSecurityException;
import java.util.List;

public class RequestDataFactory {

    private RequestParamsFactory requestParamsFactory;
    private PsaData psaData;

    public RequestDataFactory(PsaData psaData, RequestParamsFactory requestParamsFactory) {
        this.psaData = psaData;
        this.requestParamsFactory = requestParamsFactory;
    }

    private ClientPrepareEnrollmentRequest createEnrollmentRequest(String nPsa) {
        ClientPrepareEnrollmentRequest enrollmentRequest = new ClientPrepareEnrollmentRequest();
        enrollmentRequest.setNoncePSA(nPsa);

        return enrollmentRequest;
    }

    public ClientActionRequestWrapper createActionRequestWrapperEnroll(RequestParams requestParams) throws Exception {
        // The body's nonce is the one carried by requestParams, so both parts handed to wrapData
        // hold the same value.
        return RequestDataWrapper.wrapData(requestParams, createEnrollmentRequest(getPsaNonce(requestParams)));
    }

    public ClientActionRequestWrapper createActionRequestWrapperUpdate(RequestParams requestParams, List<CodeBlockArtifact> artifacts) throws Exception {
        return RequestDataWrapper.wrapData(requestParams, createUpdateRequest(artifacts, getPsaNonce(requestParams)));
    }

    /**
     * Declares only GeneralSecurityException, which shows that wrapData throws no broader checked
     * exception.
     */
    public ClientActionRequestWrapper createActionRequestWrapperWakeUp(RequestParams requestParams, long sessionId) throws GeneralSecurityException {
        return RequestDataWrapper.wrapData(requestParams, createWakeUpRequest(sessionId, getPsaNonce(requestParams)));
    }

    public RequestParams generateRequestParams(ClientActionType actionType) throws GeneralSecurityException {
        return requestParamsFactory.createRequestParams(actionType, psaData);
    }

    private ClientWakeUpRequest createWakeUpRequest(long sessionId, String nPsa) {
        ClientWakeUpRequest wakeUpRequest = new ClientWakeUpRequest();
        wakeUpRequest.setSessionId(sessionId);
        wakeUpRequest.setNoncePSA(nPsa);

        return wakeUpRequest;
    }

    private ClientUpdateCodeRequest createUpdateRequest(List<CodeBlockArtifact> artifacts, String nPsa) {
        ClientUpdateCodeRequest updateCodeRequest = new ClientUpdateCodeRequest();
        // An empty list yields an empty array, and a null list throws NullPointerException before
        // the nonce is set.
        updateCodeRequest.setArtifacts(artifacts.toArray(new CodeBlockArtifact[0]));
        updateCodeRequest.setNoncePSA(nPsa);

        return updateCodeRequest;
    }

    /**
     * The one place the nonce is read, shared by all three builders.
     */
    private String getPsaNonce(RequestParams requestParams) {
        return requestParams.getnPsa();
    }
}
