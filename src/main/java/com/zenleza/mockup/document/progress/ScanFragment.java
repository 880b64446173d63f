/*
 * Fragment that wires the camera result screen when its components are initialised: a view, a
 * router holding this fragment, and a presenter given both, the fragment scope and a resolved
 * ServiceLocator.
 */
package com.zenleza.mockup.document.progress;

import com.zenleza.mockup.base.BaseFragment2;
import com.zenleza.mockup.contracts.ServiceLocator;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.scope.ScopeExtensionsKt;

public final class ScanFragment extends BaseFragment2 {

    @Override
    public void initComponents() {
        CameraResultFragment viewable = new CameraResultFragment();
        CameraResultRouter router = new CameraResultRouter(this);
        CameraResultPresenterImpl p = new CameraResultPresenterImpl(
                viewable, router, ScopeExtensionsKt.getScopeNotNull(this),
                DependencyLocator.resolve(ServiceLocator.class, null, null));
        // The presenter is set on the view, then registered for screen and navigation.
        viewable.setPresenter(p);
        setViewable(viewable);
        setPresenter(p);
        setNavigationPresenter(p);
        setNavigator(router);
    }
}
