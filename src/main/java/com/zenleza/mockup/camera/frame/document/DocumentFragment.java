/*
 * Fragment that builds the document camera screen when its components are initialised, joining a
 * preview view, a result navigator and one presenter.
 */
package com.zenleza.mockup.camera.frame.document;

import com.zenleza.mockup.base.BaseFragment2;
import com.zenleza.mockup.scope.ScopeExtensionsKt;

public final class DocumentFragment extends BaseFragment2 {

    @Override
    public void initComponents() {
        CameraPreviewFragment dvp = new CameraPreviewFragment();
        BundleResultFragment r = new BundleResultFragment(this);
        DocumentPresenter p = new DocumentPresenter(dvp, r, ScopeExtensionsKt.getScopeNotNull(this));
        // The view gets its presenter first, then the fragment registers that same presenter as
        // both screen and navigation presenter, with the result fragment as navigator.
        dvp.setPresenter(p);
        setViewable(dvp);
        setPresenter(p);
        setNavigationPresenter(p);
        setNavigator(r);
    }
}
