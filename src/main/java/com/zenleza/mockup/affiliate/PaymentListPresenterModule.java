/*
 * Builds the affiliate program screen. initComponents creates the fragment, a LockAwareRestService
 * as the repository and a PartnerLinkNavigator, and passes them to AffiliatePresenter. It then
 * registers the view, presenter and navigator with the BaseFragment2 base class.
 */
package com.zenleza.mockup.affiliate;

import com.zenleza.mockup.base.BaseFragment2;
import com.zenleza.mockup.contracts.ServiceLocator;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.entity.user.ProfileSource;
import com.zenleza.mockup.navigation4.ScreenFactory;

public final class PaymentListPresenterModule extends BaseFragment2 {

    @Override
    public void initComponents() {
        AffiliateProgramFragment view =  new AffiliateProgramFragment();
        LockAwareRestService repo =  new LockAwareRestService();
        PartnerLinkNavigator navigator = new PartnerLinkNavigator(this, DependencyLocator.resolve(ScreenFactory.class, null, null));
        AffiliatePresenter presenter = new AffiliatePresenter(repo,view,navigator, DependencyLocator.resolve(ProfileSource.class, null, null), DependencyLocator.resolve(ServiceLocator.class, null, null));
        view.setPresenter(presenter);
        // Besides the presenter, the view gets its own ProfileSource through a DependencyLocator
        // call separate from the one made for the presenter.
        view.setUserRepository(DependencyLocator.resolve(ProfileSource.class, null, null));
        setViewable(view);
        setPresenter(presenter);
        setNavigationPresenter(presenter);
        setNavigator(navigator);
    }
}
