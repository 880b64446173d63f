/*
 * Base for one step of an action chain. injectDependencies wires a step to its context, chain
 * listener and dependency provider. perform then registers the step as a chain event listener and
 * runs the subclass's onPerform. A step ends in one of two ways. completeChain unregisters it and
 * reports a result. performNextAction unregisters it and, on the code-block handler, has the
 * provider build and perform the class returned by getNextActionClass. An exception thrown from
 * onPerform becomes a FAILED_DEX_ACTION completion. Progress and UI commands go through the
 * provider's PSA handler, and each helper does nothing when its collaborator is null.
 */
package com.pelvenia.psa.dex.core.action;

import android.os.Handler;

import com.pelvenia.psa.dex.common.HandlerPsa;
import com.pelvenia.psa.dex.common.data.enums.DexMessage;
import com.pelvenia.psa.dex.common.utils.logger.Logger;
import com.pelvenia.psa.dex.common.utils.logger.LoggerCopyable;
import com.pelvenia.psa.dex.core.ChainListener;
import com.pelvenia.psa.dex.core.CodeBlockHandler;
import com.pelvenia.psa.dex.core.DependencyProvider;
import com.pelvenia.psa.dex.core.ProgressViewController;
import com.pelvenia.psa.dex.core.context.ContextAction;
import com.pelvenia.psa.dex.core.eventbus.EventListener;
import com.pelvenia.psa.dex.core.eventbus.EventType;
import com.pelvenia.pss.dto.SessionArtifact;

public abstract class ActionBase<CA extends ContextAction> implements Action, ProgressViewController, EventListener {

    /**
     * These collaborators stay null until injectDependencies runs, so the guarded helpers below
     * turn into no-ops on a step that was never wired.
     */
    private ChainListener chainListener;
    private CA entryPointContext;
    private DependencyProvider<CA> dependencyProvider;
    private HandlerPsa handlerPsa;
    private CodeBlockHandler codeBlockHandler;

    private Logger logger;

    protected void addArtifact(SessionArtifact artifact) {
        final ContextAction entryPointContext = getEntryPointContext();
        if (entryPointContext == null) {
            return;
        }
        entryPointContext.addSessionArtifact(artifact);
    }

    /**
     * The step is removed from the listeners before the result is reported, so it receives no more
     * chain events. Without a chain listener the result is dropped.
     */
    protected void completeChain(DexMessage result) {
        if (chainListener != null) {
            chainListener.removeEventListener(this);
            chainListener.completeChain(result);
        }
    }

    public DependencyProvider<CA> getDependencyProvider() {
        return dependencyProvider;
    }

    protected CA getEntryPointContext() {
        return entryPointContext;
    }

    protected Logger getLogger() {
        return logger;
    }

    @Override
    public void hideProgress() {
        sendCommand(DexMessage.COMMAND_UI_HIDE_PROGRESS, null);
    }

    /**
     * Must be called before perform, and dependencyProvider must be non-null because it is
     * dereferenced here. The logger is copied with the concrete subclass, so each step logs under
     * its own class.
     */
    public void injectDependencies(CA entryPointContext, ChainListener chainListener,
                                   DependencyProvider<CA> dependencyProvider) {
        this.entryPointContext = entryPointContext;
        this.chainListener = chainListener;
        this.dependencyProvider = dependencyProvider;

        LoggerCopyable logger = dependencyProvider.getLogger();
        this.logger = logger != null ? logger.copy(getClass()) : null;

        this.handlerPsa = dependencyProvider.getPsaDexListener();
        this.codeBlockHandler = dependencyProvider.getCodeBlockHandler();
    }

    protected boolean isUserCancelScenario() {
        return entryPointContext != null && entryPointContext.isUserCanceledScenario();
    }

    /**
     * Logs e, which callers pass as null when there is no exception, then ends the whole chain
     * with message, so no later step runs.
     */
    protected void onActionFailed(DexMessage message, Exception e) {
        if (logger != null) {
            logger.exception("", e);
        }
        completeChain(message);
    }

    protected abstract void onPerform() throws Exception;

    /**
     * By default chain events are ignored. Subclasses can react while the step is registered,
     * which is from perform until completeChain or performNextAction.
     */
    @Override
    public void onEvent(EventType eventType, Object data) {

    }

    /**
     * Final, so that every step is registered before its body runs and every exception thrown from
     * onPerform ends the chain.
     */
    @Override
    public final void perform() {
        try {
            if (chainListener != null) {
                chainListener.putEventListener(this);
            }
            onPerform();
        } catch (Exception e) {
            onActionFailed(DexMessage.FAILED_DEX_ACTION, e);
        }
    }

    protected void performInDexThread(Runnable r) {
        if (codeBlockHandler == null) {
            return;
        }

        codeBlockHandler.post(r);
    }

    protected void performInUiThread(Runnable r) {
        if (handlerPsa == null) {
            return;
        }
        handlerPsa.post(r);
    }

    /**
     * The step unregisters at once, but the next step is created later on the code-block handler.
     * If getNextActionClass returns null, the chain stops without completeChain. Without a
     * code-block handler, nothing further runs.
     */
    protected void performNextAction() {
        if (chainListener != null) {
            chainListener.removeEventListener(this);
        }

        performInDexThread(new Runnable() {
            @Override
            public void run() {
                Class<? extends ActionBase<CA>> nextActionClass = getNextActionClass();
                if (nextActionClass == null) {
                    return;
                }
                try {
                    // The next step's perform catches its own exceptions, so this catch mostly
                    // sees failures from createAction. Those are reported as
                    // FAILED_DEX_CREATE_ACTION through this step's own failure path.
                    getDependencyProvider().createAction(nextActionClass).perform();
                } catch (Exception e) {
                    onActionFailed(DexMessage.FAILED_DEX_CREATE_ACTION, e);
                }
            }
        });
    }

    /**
     * Commands are dropped when no PSA handler was injected.
     */
    protected void sendCommand(DexMessage message, Object data) {
        if (handlerPsa == null) {
            return;
        }
        handlerPsa.sendCommand(message, data);
    }

    @Override
    public void showProgress() {
        showProgress(null);
    }

    @Override
    public void showProgress(String message) {
        sendCommand(DexMessage.COMMAND_UI_SHOW_PROGRESS, message);
    }

    /**
     * Returning null makes this the last step, with no result reported.
     */
    protected abstract Class<? extends ActionBase<CA>> getNextActionClass();

    /**
     * Delayed form of performInDexThread; the runnable is dropped when no code-block handler
     * exists.
     */
    protected void performInDexThread(Runnable r, long delay) {
        if (codeBlockHandler == null) {
            return;
        }

        codeBlockHandler.postDelayed(r, delay);
    }

}
