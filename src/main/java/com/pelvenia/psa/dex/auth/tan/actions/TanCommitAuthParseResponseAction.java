/*
 * After the TAN commit response succeeds, shows the TAN info screen and waits for confirmation: a
 * push through the context's PushReceiver when one exists, otherwise an incoming call caught by
 * CallReceiver. A confirmation ends the chain with a success message, and a task on the dex
 * handler ends it with FAILED_TAN_TIMEOUT after 45000 ms. Endings pass through finishWithCallback,
 * which releases the call receiver, then shows progress and unregisters it on the UI thread, then
 * completes the chain on the dex thread. A layout failure cancels the timeout and fails the action
 * instead.
 */
package com.pelvenia.psa.dex.auth.tan.actions;

import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import com.pelvenia.psa.dex.auth.core.AuthContext;
import com.pelvenia.psa.dex.auth.core.actions.CommitAuthParseResponseAction;
import com.pelvenia.psa.dex.auth.core.ui.pages.BaseDynamicPageFactory;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.DynamicPage;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.content.AuthContentType;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.listeners.LayoutTouchListener;
import com.pelvenia.psa.dex.auth.tan.CallReceiver;
import com.pelvenia.psa.dex.auth.tan.CallReceiverListener;
import com.pelvenia.psa.dex.common.data.enums.DexMessage;
import com.pelvenia.psa.dex.common.push.PushListener;
import com.pelvenia.psa.dex.common.push.PushReceiver;
import com.pelvenia.psa.dex.core.DependencyProvider;

public class TanCommitAuthParseResponseAction extends CommitAuthParseResponseAction implements CallReceiverListener, LayoutTouchListener {
    private static final long PUSH_TIMEOUT = 45000;

    private CallReceiver callReceiver;

    /**
     * Volatile because it is written on the UI thread in attachAuthLayout and read in
     * completeWithMessage, which the dex handler and listener callbacks reach.
     */
    private volatile boolean layoutFailed;

    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            completeWithMessage(DexMessage.FAILED_TAN_TIMEOUT);
        }
    };

    @Override
    protected void onResponseSuccess() {
        // Скрываем прогресс
        hideProgress();

        // Нажата кнопка отмены
        if (getEntryPointContext().isCanceled()) {
            // Завершаем авторизацию
            finishWithCallback(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    completeChain(DexMessage.FAILED_USER_CANCELED_ON_AUTH_SCREEN);
                    return false;
                }
            });
            // Returning here after a recorded cancel, which TanPinOpenAuthUiAction sets, skips the
            // TAN screen, both waits and the timeout.
            return;
        }

        final PushReceiver pushReceiver = getEntryPointContext().getPsaData().getPushReceiver();

        // Показываем layout
        performInUiThread(new Runnable() {
            @Override
            public void run() {
                attachAuthLayout();
                // The call receiver is used only when there is no push receiver, and it is not
                // registered if the layout could not be built.
                if (pushReceiver == null && !layoutFailed) {
                    registerCallReceiver();
                }
            }
        });

        if (pushReceiver != null) {
            pushReceiver.waitForPush(PUSH_TIMEOUT, new PushListener() {
                @Override
                public void onSuccess() {
                    completeWithMessage(DexMessage.SUCCESS_CONSUMED_PUSH);
                }

                // A failed push wait does nothing here; the scheduled timeout then ends the flow
                // with FAILED_TAN_TIMEOUT.
                @Override
                public void onFailed() {

                }
            });
        }
        // The same 45000 ms limit covers both the push wait and the call wait; every completion
        // and the layout failure path remove this task.
        scheduleTimeout();
    }

    private void scheduleTimeout() {
        getDependencyProvider().getHandlerDex().postDelayed(timeoutTask, PUSH_TIMEOUT);
    }

    @Override
    public void onLayoutTouched(MotionEvent motionEvent) {
    }

    @Override
    public void onCallReceived() {
        completeWithMessage(DexMessage.SUCCESS_INCOMING_CALL);
    }

    private void attachAuthLayout() {
        // Clearing the container first makes the TAN screen replace the page shown before it, not
        // stack on top of it.
        getDependencyProvider().getUiContainer().removeAllViews();

        // Заполняем Layout всем, что нужно авторизации
        try {
            DynamicPage layout = createAuthLayout();
            layout.addToParent(getDependencyProvider().getUiContainer());
        } catch (final Exception e) {
            // Set before the failure is posted, so a confirmation arriving in between is ignored
            // by completeWithMessage.
            layoutFailed = true;
            performInDexThread(new Runnable() {
                @Override
                public void run() {
                    getDependencyProvider().getHandlerDex().removeCallbacks(timeoutTask);
                    onActionFailed(DexMessage.FAILED_DEX_CREATE_AUTH_CONTEXT, e);
                }
            });
        }
    }

    private DynamicPage createAuthLayout() throws Exception {
        BaseDynamicPageFactory dynamicPageFactory = new BaseDynamicPageFactory(getDependencyProvider(), getEntryPointContext(), getLogger());
        return dynamicPageFactory.createAuthDynamicLayout(AuthContentType.INFO_TAN, this, this, null);
    }

    private void registerCallReceiver() {
        // Register broadcast receiver
        IntentFilter phoneFilter = new IntentFilter();
        phoneFilter.addAction(CallReceiver.ACTION_PHONE_STATE);
        phoneFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        callReceiver = new CallReceiver(getLogger(), this);
        getDependencyProvider().getActivity().registerReceiver(callReceiver, phoneFilter);
    }

    private void completeWithMessage(final DexMessage dexMessage) {
        // After a layout failure the action has already failed, so no confirmation or timeout may
        // complete the chain.
        if (layoutFailed) {
            return;
        }
        // Отменяем таймаут
        getDependencyProvider().getHandlerDex().removeCallbacks(timeoutTask);
        finishWithCallback(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // Сообщаем о результате выполнения экшена
                completeChain(dexMessage);
                return false;
            }
        });
    }

    private void finishWithCallback(final Handler.Callback callback) {
        // Releasing first clears the receiver's listener, so a call broadcast arriving before
        // unregistration cannot start a second completion.
        if (callReceiver != null) {
            callReceiver.release();
        }
        performInUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Показываем прогресс
                    showProgress();

                    DependencyProvider<AuthContext> dependencyProvider = getDependencyProvider();
                    if (dependencyProvider != null && callReceiver != null) {
                        // Отсоединяем broadcast receiver
                        dependencyProvider.getActivity().unregisterReceiver(callReceiver);
                    }
                } finally {
                    // In finally, so the chain still completes if showing progress or
                    // unregistering throws; the callback runs on the dex thread through
                    // performInDexThread, with 5000 passed as its second argument.
                    performInDexThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.handleMessage(null);
                        }
                    }, 5000);
                }
            }
        });
    }
}
