/*
 * Creates a presenter, a view fragment and a navigator bound to this fragment, links them to each
 * other, and registers them with the base fragment when initComponents runs.
 */
package com.zenleza.mockup.blockinfo;

import com.zenleza.mockup.base.BaseFragment2;
import com.zenleza.mockup.scope.ScopeExtensionsKt;

public final class BlockInfoScreen extends BaseFragment2 {
    @Override
    public void initComponents() {
        PinResultPresenterImpl presenter = new PinResultPresenterImpl();
        PinResultFragment view = new PinResultFragment();
        CardActivationNavigator navigator = new CardActivationNavigator(this);
        presenter.setView(view);
        presenter.setNavigator(navigator);
        presenter.setScope(ScopeExtensionsKt.getScopeNotNull(this));
        view.setPresenter(presenter);
        setViewable(view);
        setPresenter(presenter);
        // The same presenter object is registered both as the screen's presenter and as its
        // navigation presenter.
        setNavigationPresenter(presenter);
        setNavigator(navigator);
    }
}
