/*
 * Base presenter that stores the container, view helper, screen and container id handed over by
 * injectDependencies, and gives empty defaults for the lifecycle, dialog and permission callbacks.
 * injectDependencies must run before getScreen, getRouter, getDialogManager or onDestroy, since
 * they read fields it sets and would otherwise hit null. Either permission-granted callback leads
 * through notifyReady to onPresenterReady, which runs at most once per instance. onDestroy removes
 * this presenter from the screen under the container id it captured at injection.
 */
package com.pelvenia.cmvp.core.presenter;

import android.content.Intent;

import com.pelvenia.cmvp.core.Screen;
import com.pelvenia.cmvp.core.container.Container;
import com.pelvenia.cmvp.core.dialog.DialogManager;
import com.pelvenia.cmvp.core.viewhelper.ViewHelper;

public abstract class AbstractPresenter<VH extends ViewHelper> implements Presenter<VH> {

    private VH viewHelper;
    private Screen screen;
    private Container container;
    /**
     * Stays true after the first grant callback, so a later grant (for example after a re-request)
     * does not call onPresenterReady again.
     */
    private boolean ready;
    /**
     * Captured at injection so onDestroy can unregister under the same key even if the container
     * is gone by then.
     */
    private String containerId;

    @Override
    public Container getContainer() {
        return container;
    }

    public DialogManager getDialogManager() {
        return container.getDialogManager();
    }

    @Override
    public <R> R getRouter(Class<R> tClass) {
        return getScreen().getRouter(tClass);
    }

    protected Screen getScreen() {
        return screen;
    }

    @Override
    public VH getViewHelper() {
        return viewHelper;
    }

    @Override
    public void injectDependencies(Container container, VH viewHelper) {
        this.container = container;
        this.viewHelper = viewHelper;
        // The screen comes from the container, so a container whose screen is still null leaves
        // getRouter and onDestroy failing with a null reference.
        this.screen = container.getScreen();
        this.containerId = container.getContainerId();
    }


    @Override
    public void onDestroy() {
        // Undoes the presenter, permission-observer and lifecycle-listener registrations by key,
        // and the listener by this instance.
        screen.unregisterPresenter(containerId);
        screen.unregisterPermissionObserver(containerId);
        screen.unregisterLifecycleListener(this);
    }

    @Override
    public void onActivityPause() {
        //override if needed
    }

    @Override
    public void onActivityStart() {
        //override if needed
    }

    @Override
    public void onActivityStop() {
        //override if needed
    }

    @Override
    public void onDialogClickButton(int dialogCode, int clickedButtonId) {
        //override if needed
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //override if needed
    }

    @Override
    public void onDialogBackPressed(int dialogCode) {
        //override if needed
    }

    @Override
    public void onActivityResume() {
        //override if needed
    }

    @Override
    public void onPermissionDenied(String[] grantedPermissions, String[] deniedPermissions, String[] deniedCheckNeverAskAgainPermissions) {
        //override if needed
    }

    @Override
    public void onPermissionAlreadyGranted() {
        notifyReady();
    }

    @Override
    public void onPermissionGranted() {
        notifyReady();
    }

    @Override
    public String[] getRequiredPermissions() {
        // An empty array asks for no permissions; subclasses return permission names to request
        // them.
        return new String[0]; // default empty, means we don't need permission
    }

    /**
     * The flag check turns repeated grant callbacks into a single onPresenterReady call.
     */
    private void notifyReady() {
        if (!ready) {
            ready = true;
            onPresenterReady();
        }
    }

    protected void onPresenterReady() {
        //override if needed
    }

}
