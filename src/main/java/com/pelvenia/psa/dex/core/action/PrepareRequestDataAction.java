/*
 * Builds an outgoing request for enroll and wake-up chains. It creates request parameters from a
 * nonce factory plus the context's PSA data and key, stamps them with the subclass's client action
 * type, and asks the subclass for a body given the same nonce. The parameters and body are wrapped
 * together, both parameters and wrapper are stored in the context for later steps, and the chain
 * advances. Subclasses can replace the nonce source via createNPsaFactory and the parameters via
 * getRequestParams.
 */
package com.pelvenia.psa.dex.core.action;

import com.pelvenia.psa.dex.common.data.dto.RequestParams;
import com.pelvenia.psa.dex.common.data.enums.DexMessage;
import com.pelvenia.psa.dex.common.data.factories.NPsaFactory;
import com.pelvenia.psa.dex.common.data.factories.RandomNPsaFactory;
import com.pelvenia.psa.dex.common.data.factories.RequestParamsFactory;
import com.pelvenia.psa.dex.common.protocol.RequestDataWrapper;
import com.pelvenia.psa.dex.core.context.ContextDexEnrollWakeUp;
import com.pelvenia.pss.dto.ClientActionRequestWrapper;
import com.pelvenia.pss.dto.ClientActionType;

public abstract class PrepareRequestDataAction<CA extends ContextDexEnrollWakeUp, RB> extends ActionBase<CA> {

    /**
     * These hold results between prepareRequestData and storeInEntryPointContext and are
     * overwritten on each perform.
     */
    private RequestParams requestParams;
    private ClientActionRequestWrapper requestDataWrapper;

    protected abstract ClientActionType getClientActionType();

    protected abstract RB getRequestDataBody(String nPsa);

    /**
     * A null from getRequestParams or getRequestDataBody ends the chain with FAILED before any
     * wrapper is built.
     */
    private void prepareRequestData() throws Exception {
        ClientActionType clientActionType = getClientActionType();

        requestParams = getRequestParams();
        if (requestParams == null) {
            completeChain(DexMessage.FAILED);
            return;
        }
        requestParams.setClientActionType(clientActionType);
        // The body gets the nonce the parameters carry, which ParseResponseAction later compares
        // against the response.
        RB requestModel = getRequestDataBody(requestParams.getnPsa());

        if (requestModel == null) {
            completeChain(DexMessage.FAILED);
            return;
        }

        requestDataWrapper = RequestDataWrapper.wrapData(requestParams, requestModel);
    }

    private void storeInEntryPointContext() {
        ContextDexEnrollWakeUp entryPointContext = (ContextDexEnrollWakeUp) getEntryPointContext();
        // Without a context, nothing is stored.
        if (entryPointContext == null) {
            return;
        }

        entryPointContext.setRequestDataWrapper(requestDataWrapper);
        entryPointContext.setRequestParams(requestParams);
    }

    @Override
    public void onPerform() throws Exception {
        prepareRequestData();
        storeInEntryPointContext();
        performNextAction();
    }

    /**
     * Default nonce source. If an override returns null, getRequestParams yields null and
     * preparation fails.
     */
    protected NPsaFactory createNPsaFactory() {
        return new RandomNPsaFactory();
    }

    protected RequestParams getRequestParams() {
        NPsaFactory nPsaFactory = createNPsaFactory();

        if (nPsaFactory == null) {
            return null;
        }

        RequestParamsFactory requestParamsFactory = new RequestParamsFactory(nPsaFactory);
        ContextDexEnrollWakeUp entryPointContext = (ContextDexEnrollWakeUp)getEntryPointContext();

        // A missing context gives the factory null PSA data and key instead of failing here.
        return requestParamsFactory.createRequestParams(entryPointContext != null ?
                entryPointContext.getPsaData() : null,
                entryPointContext != null ?
                        entryPointContext.getSkPsa() : null);
    }
}
