/*
 * Drives the enrollment code block: it builds the EnrollContext, names the first action and builds
 * parameters for error requests. The action chain shown runs WorkOnKeysAction,
 * TakeScreenshotPermission, SaveKeysToStorageAction, CommitEnrollmentPrepareRequestAction,
 * CommitEnrollmentSendRequestAction and CommitEnrollmentParseResponseAction. Error requests become
 * possible only once WorkOnKeysAction has stored skPsa in the context.
 */
package com.pelvenia.psa.dex.enroll;

import com.pelvenia.psa.dex.common.data.dto.PsaData;
import com.pelvenia.psa.dex.common.data.dto.RequestParams;
import com.pelvenia.psa.dex.common.data.factories.RandomNPsaFactory;
import com.pelvenia.psa.dex.common.data.factories.RequestParamsFactory;
import com.pelvenia.psa.dex.common.dynamiccode.data.DependenciesEntryPoint;
import com.pelvenia.psa.dex.common.utils.CryptUtils;
import com.pelvenia.psa.dex.core.AbstractCodeBlockController;
import com.pelvenia.psa.dex.core.DependencyProvider;
import com.pelvenia.psa.dex.core.action.ActionBase;
import com.pelvenia.psa.dex.enroll.actions.WorkOnKeysAction;
import com.pelvenia.pss.dto.ClientActionType;

import java.security.GeneralSecurityException;
import java.security.KeyPair;

import javax.crypto.SecretKey;

public class EnrollController extends AbstractCodeBlockController<EnrollContext> {

    /**
     * Error requests use a random nonce factory, while the commit request uses a digest-based
     * factory.
     */
    private RequestParamsFactory requestParamsFactory = new RequestParamsFactory(new RandomNPsaFactory());

    public EnrollController(Class clazz) {
        super(clazz);
    }

    @Override
    protected boolean canSendRequestAboutError() {
        DependencyProvider<EnrollContext> dependencyProvider = getDependencyProvider();
        if (dependencyProvider == null) {
            return false;
        }

        EnrollContext context = dependencyProvider.getEntryPointContext();

        return context != null && context.getSkPsa() != null;
    }

    @Override
    protected RequestParams createErrorRequestParams() {
        DependencyProvider<EnrollContext> dependencyProvider = getDependencyProvider();
        EnrollContext context = null;
        DependenciesEntryPoint dependenciesEntryPoint = null;

        if (dependencyProvider != null) {
            context = dependencyProvider.getEntryPointContext();
            dependenciesEntryPoint = dependencyProvider.getDependenciesEntryPoint();
        }

        PsaData psaData = null;
        SecretKey skPsa = null;

        if (dependenciesEntryPoint != null) {
            psaData = dependenciesEntryPoint.getPsaData();
        }

        if (context != null) {
            skPsa = context.getSkPsa();
        }

        return requestParamsFactory.createRequestParams(ClientActionType.COMMIT_ENROLLMENT, psaData, skPsa);
    }

    @Override
    protected Class<? extends ActionBase<EnrollContext>> getFirstAction() {
        return WorkOnKeysAction.class;
    }

    @Override
    protected EnrollContext createEntryPointContext(DependenciesEntryPoint dependenciesEntryPoint) {
        try {
            KeyPair keyPair = CryptUtils.Asymmetric.generateKeyPair();
            CryptUtils.Asymmetric.generateKeyPair();

            return new EnrollContext(dependenciesEntryPoint.getPsaData(), keyPair, keyPair);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }
}
