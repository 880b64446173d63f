/*
 * Request preparation whose parameters also carry the context's session key as their secret key,
 * which is set once the base parameters exist.
 */
package com.pelvenia.psa.dex.core.action;

import com.pelvenia.psa.dex.common.data.dto.RequestParams;
import com.pelvenia.psa.dex.core.context.ContextDexEnrollWakeUp;

public abstract class PrepareRequestDataSessionKeyAction<CA extends ContextDexEnrollWakeUp, RB> extends
        PrepareRequestDataAction<CA, RB> {

    @Override
    protected RequestParams getRequestParams() {
        RequestParams requestParams = super.getRequestParams();
        if (requestParams != null) {
            ContextDexEnrollWakeUp entryPointContext = (ContextDexEnrollWakeUp) getEntryPointContext();
            // Without a context, the secret key is explicitly set to null.
            requestParams.setSecretKey(entryPointContext != null ?
                    entryPointContext.getSkSession() : null);
        }
        return requestParams;
    }
}
