/*
 * Runs one chain of actions for a code block: execute injects dependencies, builds a
 * DependencyProvider with an HTTP client, starts the motion detector, records code block and root
 * artifacts, then performs the subclass's first action. An exception on that path ends the chain
 * through failChain, and completeChain itself routes messages with codes of 400 or more to the
 * listener's error path after an optional error request, and others out as a command. The provider
 * is released afterwards, and with it and the listener set null, later actions, commands and
 * notifications do nothing.
 */
package com.pelvenia.psa.dex.core;

import android.os.Handler;

import com.pelvenia.psa.dex.common.data.dto.CodeBlockParams;
import com.pelvenia.psa.dex.common.data.dto.PsaData;
import com.pelvenia.psa.dex.common.data.dto.RequestParams;
import com.pelvenia.psa.dex.common.data.enums.DexMessage;
import com.pelvenia.psa.dex.common.dynamiccode.data.DependenciesEntryPoint;
import com.pelvenia.psa.dex.common.okhttp.OkHttpClient;
import com.pelvenia.psa.dex.common.protocol.RequestDataWrapper;
import com.pelvenia.psa.dex.common.protocol.exceptions.SendActionException;
import com.pelvenia.psa.dex.common.utils.logger.Logger;
import com.pelvenia.psa.dex.core.action.ActionBase;
import com.pelvenia.psa.dex.core.context.ContextAction;
import com.pelvenia.psa.dex.core.detectors.RootDetector;
import com.pelvenia.psa.dex.core.eventbus.EventListener;
import com.pelvenia.psa.dex.core.eventbus.EventType;
import com.pelvenia.pss.dto.ClientActionRequestWrapper;
import com.pelvenia.pss.dto.SessionArtifact;
import com.pelvenia.pss.dto.enroll.ClientCommitEnrollmentRequest;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public abstract class AbstractCodeBlockController<CA extends ContextAction> implements ChainListener, UserCancelListener {
    /**
     * Starts as an instance of the constructor's class, is replaced by the callback given to
     * injectDependencies, and is handed to the DependencyProvider.
     */
    private Object codeBlock;
    private DependencyProvider<CA> dependencyProvider;
    /**
     * Becomes null on release, after which put and remove return false and notifications stop.
     */
    private Set<EventListener> eventListeners = new HashSet<>();
    /**
     * Null until injection, so the failure paths check it before logging.
     */
    private Logger logger;

    public AbstractCodeBlockController(Class codeBlock) {
        try {
            // newInstance needs an accessible no-argument constructor; if it throws, codeBlock
            // stays null.
            this.codeBlock = codeBlock.newInstance();
        } catch (Exception e) {

        }
    }

    /**
     * Errors from injection are logged only if the logger exists, which needs injection to get past
     * its first line. The chain is then completed with FAILED_DEX_ENTRY_POINT.
     */
    private void injectAndStart(Object codeBlock, DependenciesEntryPoint dependencies) {

        try {
            injectDependencies(codeBlock, dependencies);
            // Runs only after injection returns, so the first action sees a built provider.
            startFirstAction();
        } catch (Exception e) {
            failChain(DexMessage.FAILED_DEX_ENTRY_POINT,
                    "Exception in during injectDependencies",
                    e);
        }
    }

    /**
     * Subclasses may return false to skip the server error request; the listener is then told with
     * isRequestSent false.
     */
    protected boolean canSendRequestAboutError() {
        return true;
    }

    @Override
    public void completeChain(DexMessage message) {
        // A code of 400 takes the error path, while 399 is forwarded as a command.
        if (isServerError(message)) {
            sendErrorToListener(message);
        } else {
            sendCommand(message);
        }
        // Release always follows, so a second completeChain finds no provider and sends nothing to
        // the listener.
        releaseDependencies();
    }

    private SessionArtifact createRootArtifact() {
        return dependencyProvider.getArtifactFactory().createRootArtifact();
    }

    public void execute(DependenciesEntryPoint dependencies) {
        injectAndStart(codeBlock, dependencies);
    }

    public DependencyProvider<CA> getDependencyProvider() {
        return dependencyProvider;
    }

    protected Handler injectDependencies(
            Object callback,
            DependenciesEntryPoint dependencies)
            throws Exception {
        // The logger is set first so that failures later in this method can be logged by
        // failChain.
        this.logger = dependencies.getLogger().copy(getClass());
        this.codeBlock = callback;
        this.dependencyProvider = createDependencyProvider(dependencies);
        // Detectors and initial artifacts need the provider, so this must follow its creation.
        startDetectors();
        // injectAndStart does not use the returned handler.
        return this.dependencyProvider.getCodeBlockHandler();
    }

    @Override
    public void onUserCancel(Object userData) {
        // Cancel is flagged on the context only while a provider exists, and notification likewise
        // stops once release has nulled the listener set.
        if (dependencyProvider != null) {
            dependencyProvider.getEntryPointContext().setUserCanceledScenario(true);
        }
        notifyListeners(
                EventType.USER_CANCEL,
                (Object) null);
    }

    @Override
    public boolean putEventListener(EventListener listener) {
        // The set ignores duplicates, so adding the same listener twice returns false the second
        // time.
        return eventListeners != null && eventListeners.add(listener);
    }

    @Override
    public boolean removeEventListener(EventListener listener) {
        return eventListeners != null && eventListeners.remove(listener);
    }

    private void startFirstAction() {
        try {
            performAction(getFirstAction());
        } catch (Exception e) {
            failChain(DexMessage.FAILED_DEX_ENTRY_POINT,
                    "Can't perform first action",
                    e);
        }
    }

    protected abstract CA createEntryPointContext(DependenciesEntryPoint dependencies);

    protected abstract RequestParams createErrorRequestParams();

    protected abstract Class<? extends ActionBase<CA>> getFirstAction();

    private CA getEntryPointContext() {
        DependencyProvider dependencyProvider = getDependencyProvider();
        return dependencyProvider == null ? null : (CA) dependencyProvider.getEntryPointContext();
    }

    private void sendInitialArtifacts() {
        addArtifacts(createCodeBlockArtifacts());
        if (RootDetector.isDeviceRooted()) {
            addArtifact(createRootArtifact());
        }
    }

    private void releaseDependencies() {
        if (dependencyProvider != null) {
            dependencyProvider.release();
        }
        // The fields are nulled even when the provider was already null, so repeated release calls
        // are harmless.
        dependencyProvider = null;
        eventListeners = null;
    }

    private void startDetectors() {
        if (dependencyProvider != null) {
            dependencyProvider.getMotionDetector().start();
        }
        sendInitialArtifacts();
    }

    private boolean sendRequest(ClientActionRequestWrapper body) throws Exception {
        boolean result = false;
        try {
            DependencyProvider dependencyProvider = getDependencyProvider();
            // No provider, or a null response, counts as not sent.
            Object response = dependencyProvider == null ?
                    null : dependencyProvider.getActionSender().sendSync(body);


            if (response != null) {
                result = true;
            }
        } catch (SendActionException ignored) {
        }
        return result;
    }

    private void sendErrorToListener(DexMessage message) {
        boolean isRequestSent = false;

        // A user cancellation counts as already sent, so no request goes to the server for it.
        if (isUserCanceled(message)) {
            isRequestSent = true;
        } else if (canSendRequestAboutError()) {
            try {
                ClientActionRequestWrapper body = wrapErrorArtifact(
                        createUserAnswerArtifact(message)
                );
                isRequestSent = sendRequest(body);
            } catch (Exception e) {
                if (logger != null) {
                    logger.exception("exception during preparing error request wrapper",
                            e);
                }
            }
        }

        if (dependencyProvider != null) {
            dependencyProvider.getPsaDexListener().sendError(message, isRequestSent);
        }
    }

    private ClientActionRequestWrapper wrapErrorArtifact(SessionArtifact artifact)
            throws Exception {
        SessionArtifact[] artifactArr = new SessionArtifact[]{artifact};

        RequestParams requestParams = createErrorRequestParams();
        // The commit request carries the nonce from the subclass's error params and a single
        // user-answer artifact.
        ClientCommitEnrollmentRequest body = createCommitRequest(requestParams.getnPsa(), artifactArr);
        return RequestDataWrapper.wrapData(requestParams, body);
    }

    private SessionArtifact createUserAnswerArtifact(DexMessage message) {

        ArtifactFactory artifactFactory = getDependencyProvider().getArtifactFactory();
        return artifactFactory.createArtifactUserAnswer(message);
    }

    private void performAction(Class<? extends ActionBase<CA>> action) throws Exception {
        if (dependencyProvider == null) {
//      ignore action if no dependency to process it (flow already completed)
            return;
        }

        // Exceptions from building or performing the action reach the caller, which fails the
        // chain.
        dependencyProvider.createAction(action).perform();
    }

    private DependencyProvider<CA> createDependencyProvider(DependenciesEntryPoint dependencies)
            throws Exception {

        PsaData psaData = dependencies.getPsaData();
        // The client takes the endpoint and debug options from PsaData, and this.logger must
        // already be set because it is passed in here.
        DependencyProvider<CA> dependencyProvider = new DependencyProvider<>(
                createEntryPointContext(dependencies),
                this,
                new OkHttpClient(
                        psaData.getPssEndpoint(),
                        this.logger,
                        psaData.getDebugOptions().isUseUnsafeHttpClient(),
                        psaData.getDebugOptions().getHttpInterceptors()
                ),
                dependencies,
                codeBlock,
                new CodeBlockHandler(this)
        );
        return dependencyProvider;
    }

    private boolean addArtifacts(Collection<SessionArtifact> artifacts) {
        CA context = getEntryPointContext();
        // Returns false instead of throwing when no context exists.
        return context != null && context.addSessionArtifacts(artifacts);
    }

    private boolean addArtifact(SessionArtifact artifact) {
        CA context = getEntryPointContext();
        return context != null && context.addSessionArtifact(artifact);
    }

    private List<SessionArtifact> createCodeBlockArtifacts() {
        List<SessionArtifact> result = new LinkedList<>();
        DependencyProvider<CA> dependencyProvider = getDependencyProvider();

        if (dependencyProvider == null) {
            return result;
        }

        DependenciesEntryPoint dependenciesEntryPoint = dependencyProvider.getDependenciesEntryPoint();

        if (dependenciesEntryPoint == null) {
            return result;
        }

        ArtifactFactory artifactFactory = dependencyProvider.getArtifactFactory();
        // One artifact per code block entry, in list order.
        for (CodeBlockParams block : dependenciesEntryPoint.getCodeBlockParams()) {
            result.add(artifactFactory.createCodeBlockArtifact(block));
        }
        return result;
    }

    private boolean isServerError(DexMessage dexMessage) {
        return dexMessage.getCode() >= 400;
    }

    private boolean isUserCanceled(DexMessage dexMessage) {
        return dexMessage == DexMessage.FAILED_USER_CANCELED_ON_AUTH_SCREEN ||
                dexMessage == DexMessage.FAILED_USER_CANCELED;
    }

    private ClientCommitEnrollmentRequest createCommitRequest(String noncePsa, SessionArtifact[] artifact) {

        ClientCommitEnrollmentRequest body = new ClientCommitEnrollmentRequest();
        body.setNoncePSA(noncePsa);
        body.setArtifacts(artifact);
        return body;
    }

    /**
     * Logs the failure twice, as an error and as an exception, and then completes the chain with
     * the given code.
     */
    private void failChain(DexMessage errorCode, String errorMsg, Exception e) {

        if (logger != null) {
            logger.error(errorMsg);
            logger.exception(errorMsg, e);
        }

        completeChain(errorCode);
    }

    private void notifyListeners(EventType eventType, Object data) {
        // The local copy keeps the loop working on the set even if release nulls the field during
        // iteration.
        Set<EventListener> listeners = eventListeners;
        if (listeners == null) {
            return;
        }

        for (EventListener listener : listeners) {
            listener.onEvent(eventType, data);
        }
    }

    private void sendCommand(DexMessage dexMessage) {
        if (dependencyProvider != null) {
            dependencyProvider.getPsaDexListener().sendCommand(dexMessage);
        }
    }
}
