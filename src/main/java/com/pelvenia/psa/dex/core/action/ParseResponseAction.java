/*
 * Shared response-handling step. It reads the request parameters and raw response that earlier
 * steps stored in the context, and has the provider's response data manager decrypt the body into
 * the subclass's response type. It hands the body to onParseBody only after three checks pass.
 * Each failure ends the chain with its own message: missing wiring, no parsed body, a nonce
 * different from the one sent, or a status other than SUCCESS or INCOMPLETE.
 */
package com.pelvenia.psa.dex.core.action;

import com.pelvenia.psa.dex.common.data.dto.RequestParams;
import com.pelvenia.psa.dex.common.data.enums.DexMessage;
import com.pelvenia.psa.dex.common.protocol.response.bodydecryptor.BodyDecryptor;
import com.pelvenia.psa.dex.common.protocol.response.bodydecryptor.ResponseDataBodyDecryptor;
import com.pelvenia.psa.dex.core.DependencyProvider;
import com.pelvenia.psa.dex.core.context.ContextAction;
import com.pelvenia.pss.dto.ClientActionResponse;
import com.pelvenia.pss.dto.ClientActionResponseWrapper;
import com.pelvenia.pss.dto.ResponseStatusCode;

public abstract class ParseResponseAction<CA extends ContextAction, RB extends ClientActionResponse> extends
        ActionBase<CA> {

    protected abstract Class<RB> getClassResultResponse();

    /**
     * Default decryptor that builds clazz from the response data; subclasses override this to use
     * another body format.
     */
    protected BodyDecryptor<RB> getResponseDataDecryptor(Class<RB> clazz) {
        return new ResponseDataBodyDecryptor<>(clazz);
    }

    @Override
    public void onPerform() throws Exception {

        final CA entryPointContext = getEntryPointContext();
        final DependencyProvider<CA> dependencyProvider = getDependencyProvider();

        // Reports missing wiring as FAILED_DEX_NOT_INITIALIZED instead of letting a null surface
        // later as a generic FAILED_DEX_ACTION.
        if (entryPointContext == null || dependencyProvider == null) {
            onActionFailed(DexMessage.FAILED_DEX_NOT_INITIALIZED, null);
            return;
        }

        RequestParams requestParams = entryPointContext.getRequestParams();
        ClientActionResponseWrapper responseData = entryPointContext.getResponseData();

        parseResponse(requestParams, responseData, dependencyProvider);
    }

    private void parseResponse(RequestParams requestParams, ClientActionResponseWrapper responseData,
                               DependencyProvider<CA> dependencyProvider) throws Exception {

        Class<RB> clazz = getClassResultResponse();

        ClientActionResponse responseBody = dependencyProvider.getResponseDataManager()
                .extractResponseBody(getResponseDataDecryptor(clazz), requestParams, responseData);

        if (responseBody == null) {
            onActionFailed(DexMessage.FAILED_DEX_PARSING_RESPONSE, null);
            return;
        }

        // The nonce echoed in the body must equal the nonce stored with this request. A null
        // request nonce always fails, and so does a null body nonce against a non-null one.
        if (!isNonceMatching(responseBody.getNoncePSA(), requestParams.getnPsa())) {
            onActionFailed(DexMessage.FAILED_HTTP_NONCE_NOT_MATCH, null);
            return;
        }

        // The status is checked after the nonce. SUCCESS and INCOMPLETE both proceed; any other
        // code fails the chain.
        if (!isStatusSuccessful(responseData)) {
            onActionFailed(DexMessage.FAILED_HTTP_UNSUCCESSFUL_RESPONSE, null);
            return;
        }

        // The cast is unchecked and depends on the decryptor having produced an instance of clazz.
        onParseBody((RB) responseBody);
    }

    private boolean isNonceMatching(String nPsa, String nPsaReceived) {
        if (nPsaReceived == null) {
            return false;
        }
        return nPsaReceived.equals(nPsa);
    }

    private boolean isStatusSuccessful(ClientActionResponseWrapper responseWrapper) {
        final ResponseStatusCode code = responseWrapper.getStatus().getCode();
        return (code == ResponseStatusCode.SUCCESS || code == ResponseStatusCode.INCOMPLETE);
    }

    protected abstract void onParseBody(RB responseBody) throws Exception;
}
