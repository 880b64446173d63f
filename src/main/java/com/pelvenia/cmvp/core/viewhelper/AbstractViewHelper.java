/*
 * Base view helper that inflates a layout root, keeps the presenter and activity container, and
 * forwards all progress calls to the container acting as the screen's overlay. inflate creates the
 * root before onInflated runs; injectDependencies sets the container that progress and toast
 * methods use, so those fail with a null reference if called before it. The dialog manager arrives
 * through its own setter.
 */
package com.pelvenia.cmvp.core.viewhelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.CallSuper;

import com.pelvenia.cmvp.core.container.AbstractActivityContainer;
import com.pelvenia.cmvp.core.dialog.DialogManager;
import com.pelvenia.cmvp.core.presenter.Presenter;
import com.pelvenia.cmvp.core.progressoverlay.CustomizableProgress;

public abstract class AbstractViewHelper<P extends Presenter> implements ViewHelper<P> {

    private View root;
    private P presenter;
    private DialogManager dialogManager;
    protected Context context;
    protected AbstractActivityContainer activityContainer;
    /**
     * Set to the activity container itself at injection, so every view helper on a screen shares
     * one overlay.
     */
    protected CustomizableProgress screenProgress;

    @Override
    public <T extends View> T findViewById(int id) {
        // Looks only inside this helper's inflated root, not the whole activity.
        return getRoot().findViewById(id);
    }

    protected AbstractActivityContainer getActivityContainer() {
        return activityContainer;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public DialogManager getDialogManager() {
        return dialogManager;
    }

    protected P getPresenter() {
        return presenter;
    }

    public View getRoot() {
        return root;
    }

    @CallSuper
    @Override
    public void hideProgress() {
        screenProgress.hideProgress();
    }

    @CallSuper
    @Override
    public void hideProgressMessage() {
        screenProgress.hideProgressMessage();
    }

    @Override
    public void inflate(Context context) {
        this.context = context;
        // Inflates with no parent and no attach, so root layout params from the file are dropped
        // until the container adds the root somewhere.
        root = LayoutInflater.from(context).inflate(getLayoutId(), null, false);
        onInflated();
    }

    @Override
    @CallSuper
    public void injectDependencies(AbstractActivityContainer activityContainer, P presenter) {
        this.activityContainer = activityContainer;
        this.presenter = presenter;
        this.screenProgress = activityContainer;
    }

    @Override
    public void injectDialogManager(DialogManager dialogManager) {
        this.dialogManager = dialogManager;
    }

    @CallSuper
    @Override
    public boolean isProgressVisible() {
        return screenProgress.isProgressVisible();
    }

    /**
     * @return id of layout which should be inflated
     */
    protected abstract int getLayoutId();

    protected void onInflated() {
        // override to init view after root is inflated
    }

    @CallSuper
    @Override
    public void setProgressMessage(String msg) {
        screenProgress.setProgressMessage(msg);
    }

    @CallSuper
    @Override
    public void showProgress() {
        // Passing null makes the overlay hide its message line and show only the spinner.
        showProgress(null);
    }


    @Override
    public void showToast(int resId, int duration) {
        // Resolves the string through the activity container, so this needs injectDependencies
        // first.
        showToast(getActivityContainer().getString(resId), duration);
    }

    @CallSuper
    @Override
    public void showProgress(String message) {
        screenProgress.showProgress(message);
    }

    @Override
    public void showToast(String message, int duration) {
        // Uses the activity container as the toast context rather than the context given to
        // inflate.
        Toast.makeText(getActivityContainer(), message, duration).show();
    }

    @Override
    public void showToast(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }
}
