/*
 * Builds the card activation screen: it creates a presenter, a fragment, an interactor and a
 * navigator, and resolves shared services from DependencyLocator. It then registers all of them
 * with this BaseFragment2 host. The fragment is both the presenter's view and its progress
 * animation UI, and the presenter is set back on the fragment, so each holds a reference to the
 * other. The host receives the same presenter as both its screen presenter and its navigation
 * presenter.
 */
package com.zenleza.mockup.card.activation;

import com.zenleza.mockup.base.BaseFragment2;
import com.zenleza.mockup.analytics2.AnalyticsTracker;
import com.zenleza.mockup.contracts.ServiceLocator;
import com.zenleza.mockup.contracts.StatusSource;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.navigation4.ScreenFactory;

public final class ActivateGpsActivity extends BaseFragment2 {

    @Override
    public void initComponents() {
        CardActivationPresenter presenter = new CardActivationPresenter();

        CardActivationFragment fragment = new CardActivationFragment();

        StatusSource statusSource = DependencyLocator.resolve(StatusSource.class, null, null);
        CardActivationInteractorImpl interactor = new CardActivationInteractorImpl(statusSource);

        ScreenFactory screenFactory = DependencyLocator.resolve(ScreenFactory.class, null, null);
        // The navigator is given this host, so its screen transitions go through this
        // BaseFragment2 instance.
        CardActivationNavigator navigator = new CardActivationNavigator(this, screenFactory);

        presenter.setView(fragment);
        presenter.setInteractor(interactor);
        presenter.setNavigator(navigator);
        // The same fragment also serves as the presenter's progress animation UI.
        presenter.setProgressAnimationUi(fragment);

        AnalyticsTracker analytics = DependencyLocator.resolve(AnalyticsTracker.class, null, null);
        presenter.setAnalytics(analytics);
        ServiceLocator fastStorage = DependencyLocator.resolve(ServiceLocator.class, null, null);
        presenter.setDataRepository(fastStorage);

        // This runs after the presenter has been given its view, interactor, navigator and
        // services, so the fragment receives a fully configured presenter.
        fragment.setPresenter(presenter);

        setViewable(fragment);
        setPresenter(presenter);
        setNavigationPresenter(presenter);
        setNavigator(navigator);
    }

}
