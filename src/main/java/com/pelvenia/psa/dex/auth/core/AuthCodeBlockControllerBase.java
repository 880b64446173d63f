/*
 * Sets up the controller for an auth code block by building an AuthContext from the sticky
 * AuthParams and the injected UI parameters. It also supplies the request parameters used to
 * report an error to the server. injectDependencies stores authUIParams, and
 * createEntryPointContext then passes that value into the new context. Error reporting is allowed
 * only once a session key exists in the entry point context.
 */
package com.pelvenia.psa.dex.auth.core;

import android.os.Handler;

import com.pelvenia.psa.dex.common.data.dto.AuthUIParams;
import com.pelvenia.psa.dex.common.data.dto.PsaData;
import com.pelvenia.psa.dex.common.data.dto.RequestParams;
import com.pelvenia.psa.dex.common.data.factories.RandomNPsaFactory;
import com.pelvenia.psa.dex.common.data.factories.RequestParamsFactory;
import com.pelvenia.psa.dex.common.dynamiccode.data.DependenciesEntryPoint;
import com.pelvenia.psa.dex.core.AbstractCodeBlockController;
import com.pelvenia.psa.dex.core.AuthParams;
import com.pelvenia.psa.dex.core.DependencyProvider;
import com.pelvenia.pss.dto.ClientActionType;

import javax.crypto.SecretKey;

public abstract class AuthCodeBlockControllerBase extends AbstractCodeBlockController<AuthContext> {

    private RequestParamsFactory requestParamsFactory;
    protected AuthUIParams authUIParams;

    public AuthCodeBlockControllerBase(Class firstActionClass) {
        super(firstActionClass);

        // Error requests take their nonce from a RandomNPsaFactory, while the commit request built
        // in CommitAuthPrepareRequestAction uses a digest-based factory.
        requestParamsFactory = new RequestParamsFactory(new RandomNPsaFactory());
    }

    @Override
    protected boolean canSendRequestAboutError() {
        // Returns false when there is no provider or no session key yet, so no error request is
        // attempted without a key to protect it.
        DependencyProvider<AuthContext> dependencyProvider = getDependencyProvider();
        return dependencyProvider != null &&
                dependencyProvider.getEntryPointContext().getSkSession() != null;
    }

    @Override
    protected RequestParams createErrorRequestParams() {
        // Each dependency is null-checked on its own, and a missing piece is passed on as a null
        // key or null PsaData. The action type is always COMMIT_AUTH, even for error reports.
        SecretKey secretKey = null;
        PsaData psaData = null;
        DependencyProvider<AuthContext> dependencyProvider = getDependencyProvider();
        if (dependencyProvider != null) {
            AuthContext authContext = dependencyProvider.getEntryPointContext();
            secretKey = authContext != null ? authContext.getSkSession() : null;
            DependenciesEntryPoint dependencies =
                    dependencyProvider.getDependenciesEntryPoint();
            psaData = dependencies != null ? dependencies.getPsaData() : null;
        }

        return requestParamsFactory.createRequestParams(ClientActionType.COMMIT_AUTH, psaData,
                secretKey);
    }

    @Override
    protected Handler injectDependencies(Object serviceObject, DependenciesEntryPoint
            dependenciesEntryPoint) throws Exception {

        // The UI params are stored before the base injection runs, so createEntryPointContext can
        // read them whenever it is called.
        authUIParams = (AuthUIParams) dependenciesEntryPoint.getParam("key_auth_ui_param");

        return super.injectDependencies(serviceObject, dependenciesEntryPoint);
    }

    @Override
    protected AuthContext createEntryPointContext(DependenciesEntryPoint dependenciesEntryPoint) {
        // The sticky data must already hold an AuthParams. It is removed right after being read,
        // so each set of params is consumed by one context.
        AuthParams authParams = (AuthParams) DependencyProvider.getStickyData();
        DependencyProvider.removeStickyData();

        return new AuthContext(dependenciesEntryPoint.getPsaData(),
                authParams.getPubSps(),
                authParams.getSkSession(),
                authUIParams);
    }
}
