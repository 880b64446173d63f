/*
 * Wires the request screen: initComponents builds an AffiliatePresenterImpl and an
 * AffiliateFragment that reference each other. It resolves a ServiceLocator and a ScreenFactory
 * once and hands both to an AffiliateRouter bound to this fragment. The fragment is also given to
 * the presenter as its data repository, and no interactor or progress UI is set here.
 */
package com.zenleza.mockup.affiliate.request;

import com.zenleza.mockup.base.BaseFragment2;
import com.zenleza.mockup.contracts.ServiceLocator;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.navigation4.ScreenFactory;

public final class NotifyScreen extends BaseFragment2 {
    @Override
    public void initComponents() {
        final AffiliatePresenterImpl presenter = new AffiliatePresenterImpl();
        final AffiliateFragment view = new AffiliateFragment();
        final ServiceLocator dataSource = DependencyLocator.resolve(ServiceLocator.class, null, null);
        final ScreenFactory screenFactory = DependencyLocator.resolve(ScreenFactory.class, null, null);
        final AffiliateRouter navigator = new AffiliateRouter(this, screenFactory, dataSource);
        presenter.setView(view);
        presenter.setNavigator(navigator);
        presenter.setDataRepository(view);
        view.setPresenter(presenter);
        setViewable(view);
        setPresenter(presenter);
        setNavigationPresenter(presenter);
        setNavigator(navigator);
    }
}
