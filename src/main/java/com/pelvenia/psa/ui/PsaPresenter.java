package com.pelvenia.psa.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.pelvenia.cmvp.core.presenter.AbstractPresenter;
import com.pelvenia.cmvp.core.viewhelper.ViewHelper;
import com.pelvenia.cmvp.core.viewmodel.ViewModel;
import com.pelvenia.psa.CompleteListener;
import com.pelvenia.psa.PsaManager;
import com.pelvenia.psa.api.entities.PsaErrorData;
import com.pelvenia.psa.codeblockinteractions.CodeBlockInteractions;
import com.pelvenia.psa.data.factories.PsaErrorFactory;
import com.pelvenia.psa.dex.common.HandlerPsa;
import com.pelvenia.psa.dex.common.PsaDexPresenter;
import com.pelvenia.psa.dex.common.data.dto.PsaData;
import com.pelvenia.psa.dex.common.data.dto.RequestParams;
import com.pelvenia.psa.dex.common.data.enums.DexMessage;
import com.pelvenia.psa.dex.common.dynamiccode.codeblockmanager.CodeBlockManagerListener;
import com.pelvenia.psa.dex.common.dynamiccode.data.DependenciesEntryPoint;
import com.pelvenia.psa.dex.common.okhttp.HttpClient;
import com.pelvenia.psa.dex.common.okhttp.PssRequestListener;
import com.pelvenia.psa.dex.common.protocol.response.bodydecryptor.BodyDecryptor;
import com.pelvenia.psa.dex.common.storage.SecureStorage;
import com.pelvenia.psa.dex.common.utils.logger.Logger;
import com.pelvenia.psa.protocol.ClientActionResponseParser;
import com.pelvenia.pss.dto.ClientActionCodeBlock;
import com.pelvenia.pss.dto.ClientActionRequestWrapper;
import com.pelvenia.pss.dto.ClientActionResponse;
import com.pelvenia.pss.dto.ClientActionResponseWrapper;

import java.util.Map;

/**
 * Presenter of the SDK screens: prepares request data off the main thread, sends one PSS action,
 * runs the code block the server answers with and reports its outcome to the subclass.
 */
public abstract class PsaPresenter<R extends ClientActionResponse, VM extends ViewModel, VH extends ViewHelper>
        extends AbstractPresenter<VH> implements PssRequestListener, CodeBlockManagerListener, PsaDexPresenter {

    protected final SecureStorage secureStorage;
    private final HttpClient httpClient;
    private final Logger logger;
    private final HandlerPsa handler;
    private final CodeBlockInteractions codeBlockInteractions;
    private R response;

    protected PsaPresenter(SecureStorage secureStorage, HttpClient httpClient, Logger logger) {
        this.secureStorage = secureStorage;
        this.httpClient = httpClient;
        this.logger = logger;
        this.handler = new HandlerPsa(this);
        this.codeBlockInteractions = new CodeBlockInteractions(logger);
    }

    protected abstract void completeDexSuccessfully(DexMessage message);

    protected abstract void completeDexUnsuccessfully(PsaErrorData errorData, DexMessage message, boolean isCancelled);

    protected abstract BodyDecryptor<R> createBodyDecryptor();

    protected abstract Map<String, Object> getExtraParams();

    /**
     * Runs on a worker thread; an exception reports a failed preparation.
     */
    protected abstract void onPrepareData() throws Exception;

    protected abstract void onRelease();

    protected SecureStorage getSecureStorage() {
        return secureStorage;
    }

    protected HttpClient getHttpClient() {
        return httpClient;
    }

    protected Logger getLogger() {
        return logger;
    }

    protected PsaManager getPsaManager() {
        return PsaManager.getInstance();
    }

    protected Context getContext() {
        return getViewHelper().getContext();
    }

    /**
     * The last decrypted server response, null before one arrives.
     */
    protected R getResponse() {
        return response;
    }

    protected void onFailed(PsaErrorData errorData, Exception cause) {
        logger.exception(errorData != null ? errorData.getMessage() : "", cause);
        hideProgress();
    }

    /**
     * The listener is called on the calling thread (which needs a Looper).
     */
    protected void prepareDataInBackground(final CompleteListener listener) {
        final Handler callerHandler = new Handler();
        new Thread(() -> {
            boolean prepared = false;
            try {
                onPrepareData();
                prepared = true;
            } catch (Exception e) {
                logger.exception("", e);
            } finally {
                final boolean result = prepared;
                callerHandler.post(() -> listener.onCompleted(result));
            }
        }).start();
    }

    protected void performRequest(RequestParams requestParams, ClientActionRequestWrapper requestWrapper) {
        try {
            httpClient.sendPssActionAsync(requestParams, requestWrapper, this);
        } catch (Exception e) {
            Enum actionType = requestParams != null ? requestParams.getClientActionType() : null;
            onFailed(PsaErrorFactory.create(e, actionType != null ? actionType.toString() : null), e);
        }
    }

    @Override
    public void onPssRequestSuccess(RequestParams requestParams, ClientActionResponseWrapper responseWrapper) {
        ClientActionResponseParser<R> parser = new ClientActionResponseParser<>(createBodyDecryptor(), logger);
        ClientActionCodeBlock codeBlock = parser.parsePssResponse(requestParams, responseWrapper);
        response = parser.getResponse();
        PsaData psaData = requestParams != null ? requestParams.getPsaData() : null;
        if (codeBlock == null || psaData == null) {
            handler.post(() -> onFailed(new PsaErrorData(com.pelvenia.psa.api.enums.PsaErrorStatus.PSA_ERROR,
                    codeBlock == null ? "codeBlock is null" : "error in psaData"), null));
            return;
        }
        codeBlockInteractions.initCodeBlockManager(codeBlock.getDataType(), getContext().getApplicationContext());
        Activity activity = getContainer() instanceof Activity ? (Activity) getContainer()
                : (Activity) getViewHelper().getContext();
        DependenciesEntryPoint entryPoint = new DependenciesEntryPoint(
                getContext().getApplicationContext(),
                activity,
                psaData,
                logger,
                handler,
                (ViewGroup) getViewHelper().getRoot(),
                codeBlockInteractions.getCodeBlockManager() != null ? codeBlockInteractions.getCodeBlockManager().getHandler() : null,
                codeBlockInteractions.getCodeBlockManager(),
                PsaManager.getInstance().getResourceProvider());
        entryPoint.addCodeBlockParams(codeBlockInteractions.createCodeBlockParams(codeBlock));
        entryPoint.appendParams(getExtraParams());
        if (!codeBlockInteractions.executeCodeBlock(codeBlock, entryPoint, this)) {
            onCodeBlockFailed(DexMessage.FAILED_DEX_EXECUTOR_EXECUTION);
        }
    }

    @Override
    public void onPssRequestFailed(final Exception exception) {
        handler.post(() -> onFailed(PsaErrorFactory.create(exception, ""), exception));
    }

    @Override
    public void onCodeBlockFailed(final DexMessage message) {
        handler.post(() -> onFailed(PsaErrorFactory.create(message), null));
    }

    @Override
    public void onDexSuccess(DexMessage message) {
        codeBlockInteractions.releaseDex();
        completeDexSuccessfully(message);
    }

    @Override
    public void onDexFailed(DexMessage message, boolean isCancelled) {
        hideProgress();
        codeBlockInteractions.releaseDex();
        completeDexUnsuccessfully(PsaErrorFactory.create(message), message, isCancelled);
    }

    @Override
    public void showProgress(String message) {
        getViewHelper().showProgress(message);
    }

    @Override
    public void hideProgress() {
        getViewHelper().hideProgress();
    }

    @Override
    public void onDestroy() {
        codeBlockInteractions.releaseDex();
        handler.release();
        onRelease();
        super.onDestroy();
    }
}
