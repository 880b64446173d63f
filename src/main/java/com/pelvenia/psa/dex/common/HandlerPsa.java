/*
 * Delivers DEX progress, success and failure events to a PsaDexPresenter on the looper of the
 * thread that constructs the handler. The send methods put a DexMessage code into arg1 and queue
 * the message, handleMessage reads arg1 back and routes it by numeric band, and release detaches
 * the presenter so that messages still queued are dropped.
 */
package com.pelvenia.psa.dex.common;

import android.os.Handler;
import android.os.Message;

import com.pelvenia.psa.dex.common.data.enums.DexMessage;

public class HandlerPsa extends Handler {
    private PsaDexPresenter presenter;

    public HandlerPsa(PsaDexPresenter presenter) {
        this.presenter = presenter;
    }

    private void handleUiCommand(DexMessage dexMessage, Object obj) {
        switch (dexMessage) {
            case COMMAND_UI_SHOW_PROGRESS:
                // obj must be a String or null here, because any other type throws
                // ClassCastException.
                String title = (String) obj;
                presenter.showProgress(title);
                break;

            case COMMAND_UI_HIDE_PROGRESS:
                presenter.hideProgress();
                break;

            case COMMAND_UI_START_SESSION_TIMER:
                // Only presenters that also implement UiSessionTimerController get the timer, and
                // only when obj is a Long; otherwise the command does nothing.
                if (presenter instanceof UiSessionTimerController && obj instanceof Long) {
                    ((UiSessionTimerController) presenter).startUISessionTimer((Long) obj);
                }
                break;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (presenter == null) return;

        DexMessage dm = DexMessage.createById(msg.arg1);
        // Routing uses only arg1, the DexMessage code, and never msg.what: codes 100–199 are UI
        // commands, 200–299 are successes, and any other code, such as 50 or 300, is reported as a
        // failure.
        if (msg.arg1 >= 100 && msg.arg1 < 200) {
            handleUiCommand(dm, msg.obj);

        } else if (msg.arg1 >= 200 && msg.arg1 < 300) {
            presenter.onDexSuccess(dm);

        } else {
            // An arg2 of 10 is the cancellation marker that sendError(dexMessage, true) sets.
            presenter.onDexFailed(dm, msg.arg2 == 10);
        }
    }

    public void release() {
        // With presenter null, handleMessage returns at its first check, so messages delivered
        // after release are discarded.
        presenter = null;
        removeCallbacks(null);
    }

    public boolean sendCommand(DexMessage dexMessage) {
        return dispatchCommand(10, dexMessage, 0, null);
    }

    public boolean sendError(DexMessage dexMessage) {
        return sendError(dexMessage, false);
    }

    public boolean sendCommand(DexMessage dexMessage, Object obj) {
        return dispatchCommand(10, dexMessage, 0, obj);
    }

    public boolean sendError(DexMessage dexMessage, boolean isCancelled) {
        return dispatchCommand(20, dexMessage, isCancelled ? 10 : 0, null);
    }

    private boolean dispatchCommand(int what, DexMessage dexMessage, int arg2, Object obj) {
        int id = dexMessage.getCode();
        return sendMessage(obtainMessage(what, id, arg2, obj));
    }
}
