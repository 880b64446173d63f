/*
 * Sets up the two-factor landing screen. One presenter, built from a router resolved for this
 * fragment and a ScreenFactory from DependencyLocator, is shared by this host fragment and the
 * inner TwoFactorLandingFragment.
 */
package com.zenleza.mockup.twofactor.landing;

import com.zenleza.mockup.base.BaseFragment2;
import com.zenleza.mockup.base.NavigationDelegate;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.navigation4.ScreenFactory;
import com.zenleza.mockup.twofactor.RouterResolver;

public final class PresenterInitializer extends BaseFragment2 {

    @Override
    public void initComponents() {
        TwoFactorLandingPresenter twoFactorLandingPresenter = new TwoFactorLandingPresenter(RouterResolver.INSTANCE.resolveRouter(this), DependencyLocator.resolve(ScreenFactory.class, null, null));
        TwoFactorLandingFragment innerFragment = new TwoFactorLandingFragment();
        setViewable(innerFragment);

        setPresenter(twoFactorLandingPresenter);
        setNavigationPresenter(twoFactorLandingPresenter);
        setNavigator(new NavigationDelegate());

        // The inner fragment gets the same presenter instance as the host, so both work through
        // one presenter's state.
        innerFragment.setPresenter(twoFactorLandingPresenter);
    }
}
