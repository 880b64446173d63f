/*
 * Builds and wires the card PIN screen when components are initialized. A CardPinPresenter gets
 * the fragment view, a remote data source, a router and the profile and service lookups. The
 * fragment and presenter then point at each other, and the base fragment registers them with the
 * router. Dependencies come from DependencyLocator, each resolved by class with both extra
 * arguments null.
 */
package com.zenleza.mockup.card.pin;

import com.zenleza.mockup.base.BaseFragment2;
import com.zenleza.mockup.contracts.ServiceLocator;
import com.zenleza.mockup.entity.user.ProfileSource;
import com.zenleza.mockup.navigation.RemoteDataSource;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.navigation4.ScreenFactory;

public final class CardActivationModule extends BaseFragment2 {

    @Override
    public void initComponents() {
        CardPinPresenter presenter = new CardPinPresenter();
        ManageCardPinFragment view = new ManageCardPinFragment();
        RemoteDataSource remote = DependencyLocator.resolve(RemoteDataSource.class, null, null);
        // The router gets this module as its host plus a ScreenFactory from the locator.
        PinFlowRouter router = new PinFlowRouter(this, DependencyLocator.resolve(ScreenFactory.class, null, null));
        presenter.setView(view);
        presenter.setInteractor(remote);
        presenter.setNavigator(router);
        // The same fragment instance serves as both the view and the progress animation UI.
        presenter.setProgressAnimationUi(view);
        presenter.setUserRepository(DependencyLocator.resolve(ProfileSource.class, null, null));
        presenter.setConfig(DependencyLocator.resolve(ServiceLocator.class, null, null));
        // Presenter and view now point at each other.
        view.setPresenter(presenter);
        setViewable(view);
        setPresenter(presenter);
        // The presenter is registered both as the screen presenter and as the navigation
        // presenter.
        setNavigationPresenter(presenter);
        setNavigator(router);
    }
}
