/*
 * Presenter contract: besides its own accessors and teardown it receives dialog, permission and
 * activity lifecycle events through the three interfaces it extends. The container and view helper
 * are handed in by injectDependencies before other calls rely on them.
 */
package com.pelvenia.cmvp.core.presenter;

import com.pelvenia.cmvp.core.ActivityLifecycleListener;
import com.pelvenia.cmvp.core.container.Container;
import com.pelvenia.cmvp.core.dialog.DialogListener;
import com.pelvenia.cmvp.core.permissionmanager.PermissionObserver;
import com.pelvenia.cmvp.core.viewhelper.ViewHelper;

public interface Presenter<VH extends ViewHelper> extends DialogListener,
        PermissionObserver, ActivityLifecycleListener {

    Container getContainer();

    <R> R getRouter(Class<R> rClass);

    VH getViewHelper();

    /**
     * Receives the container and the view helper typed by VH; the screen and container id are read
     * from the container.
     */
    void injectDependencies(Container container, VH viewHelper);

    void onDestroy();
}
