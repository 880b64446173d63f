/*
 * Assembles an activation screen from an ActivateNpCardFragment, a requester built on the resolved
 * StatusSource, and a navigator bound to this host. These are passed, together with analytics,
 * remote data and service-locator dependencies, into one CardActivationPresenter through its
 * constructor. The host registers that presenter as both its screen presenter and its navigation
 * presenter.
 */
package com.zenleza.mockup.delivery.tracking;

import com.zenleza.mockup.base.BaseFragment2;
import com.zenleza.mockup.analytics2.AnalyticsTracker;
import com.zenleza.mockup.contracts.ServiceLocator;
import com.zenleza.mockup.contracts.StatusSource;
import com.zenleza.mockup.navigation.RemoteDataSource;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.navigation4.ScreenFactory;

public final class DeliveryTrackingActivity extends BaseFragment2 {

    @Override
    public void initComponents() {
        ActivateNpCardFragment fragment = new ActivateNpCardFragment();
        StatusSource statusSource = DependencyLocator.resolve(StatusSource.class, null, null);
        UnlockAwareRequester unlockAwareRequester = new UnlockAwareRequester(statusSource);
        ScreenFactory screenFactory = DependencyLocator.resolve(ScreenFactory.class, null, null);
        ActivationNavigator navigator = new ActivationNavigator(this, screenFactory);
        AnalyticsTracker analytics = DependencyLocator.resolve(AnalyticsTracker.class, null, null);
        RemoteDataSource remoteDataSource = DependencyLocator.resolve(RemoteDataSource.class, null, null);
        ServiceLocator serviceLocator = DependencyLocator.resolve(ServiceLocator.class, null, null);
        CardActivationPresenter presenter = new CardActivationPresenter(fragment, unlockAwareRequester, remoteDataSource, navigator, analytics, serviceLocator);
        // This must come after construction, because the presenter needs the fragment first; it
        // completes the two-way link between the fragment and the presenter.
        fragment.setPresenter(presenter);

        setViewable(fragment);
        setPresenter(presenter);
        setNavigationPresenter(presenter);
        setNavigator(navigator);
    }

}
