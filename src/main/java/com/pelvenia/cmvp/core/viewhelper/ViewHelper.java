/*
 * View helper contract: inflate a layout from a context, receive the activity container and
 * presenter, then handle view lookups, toasts and the progress calls it inherits from Progress.
 */
package com.pelvenia.cmvp.core.viewhelper;

import android.content.Context;
import android.view.View;

import com.pelvenia.cmvp.core.container.AbstractActivityContainer;
import com.pelvenia.cmvp.core.dialog.DialogManager;
import com.pelvenia.cmvp.core.presenter.Presenter;
import com.pelvenia.cmvp.core.progressoverlay.Progress;

public interface ViewHelper<P extends Presenter> extends Progress {

    <T extends View> T findViewById(int id);

    Context getContext();

    DialogManager getDialogManager();

    View getRoot();

    void inflate(Context context);

    /**
     * Called after inflate; implementations here forward progress calls to the given container.
     */
    void injectDependencies(AbstractActivityContainer activityContainer, P presenter);

    void injectDialogManager(DialogManager dialogManager);

    void showToast(int resId, int duration);

    void showToast(String message, int duration);

    void showToast(String message);
}
