/*
 * Wires the lookup screen: initComponents links an AffiliateLinkDetailFragment presenter with a
 * LinkDetailFragment view, a LinkFinanceRepository interactor, a router and a ServiceLocator data
 * repository. It then registers the view, the presenter and the navigator with the base fragment,
 * and the view doubles as progress UI.
 */
package com.zenleza.mockup.affiliate.link.router;

import com.zenleza.mockup.base.BaseFragment2;
import com.zenleza.mockup.contracts.ServiceLocator;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.navigation4.ScreenFactory;

public final class LookupScreen extends BaseFragment2 {
    @Override
    public void initComponents() {
        final AffiliateLinkDetailFragment presenter = new AffiliateLinkDetailFragment();
        final LinkDetailFragment view = new LinkDetailFragment();
        final LinkFinanceRepository interactor = new LinkFinanceRepository();
        // The router takes this fragment plus a ScreenFactory looked up through DependencyLocator,
        // with both further arguments passed as null.
        final ManageLinkRouter navigator = new ManageLinkRouter(this, DependencyLocator.resolve(ScreenFactory.class, null, null));
        presenter.setView(view);
        presenter.setInteractor(interactor);
        presenter.setNavigator(navigator);
        presenter.setProgressAnimationUi(view);
        presenter.setDataRepository(DependencyLocator.resolve(ServiceLocator.class, null, null));
        view.setPresenter(presenter);
        setViewable(view);
        setPresenter(presenter);
        setNavigationPresenter(presenter);
        setNavigator(navigator);
    }
}
