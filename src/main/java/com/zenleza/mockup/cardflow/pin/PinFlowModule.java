/*
 * Builds the PIN confirmation screen when components are initialized. A PinConfirmationPresenter
 * is given the confirmation fragment, a UserSyncApiImpl as its PIN interactor, a
 * ConfirmationRouterImpl as navigator, a fee helper, and profile, analytics and sync services.
 * Shared services come from DependencyLocator, each resolved by class with both extra arguments
 * null. The fragment and presenter are then linked, and the presenter and router are registered
 * with the base fragment.
 */
package com.zenleza.mockup.cardflow.pin;

import com.zenleza.mockup.base.BaseFragment2;
import com.zenleza.mockup.contracts.ClassProvider;
import com.zenleza.mockup.contracts.StatusSource;
import com.zenleza.mockup.state.source.SyncManager;
import com.zenleza.mockup.entity.user.ProfileSource;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.analytics2.AnalyticsTracker;
import com.zenleza.mockup.navigation4.ScreenFactory;

public final class PinFlowModule extends BaseFragment2 {

    @Override
    public void initComponents() {
        PinConfirmationPresenter presenter = new PinConfirmationPresenter();
        ConfirmationFragment view = new ConfirmationFragment();
        // The PIN interactor wraps a StatusSource resolved from the locator.
        UserSyncApiImpl userSyncApiImpl = new UserSyncApiImpl(DependencyLocator.resolve(StatusSource.class, null, null));
        ScreenFactory factory = DependencyLocator.resolve(ScreenFactory.class, null, null);
        // The router needs this module as its host, the screen factory and a ClassProvider.
        ConfirmationRouterImpl router = new ConfirmationRouterImpl(this, factory, DependencyLocator.resolve(ClassProvider.class, null, null));
        presenter.setView(view);
        presenter.setPinInteractor(userSyncApiImpl);
        presenter.setNavigator(router);
        presenter.setProgressAnimationUI(view);
        // Each initialization creates a fresh ConfirmationFeeProvider rather than a shared one.
        presenter.setFeeHelper(new ConfirmationFeeProvider());
        presenter.setUserRepository(DependencyLocator.resolve(ProfileSource.class, null, null));
        presenter.setAnalytics(DependencyLocator.resolve(AnalyticsTracker.class, null, null));
        presenter.setSync(DependencyLocator.resolve(SyncManager.class, null, null));
        view.setPresenter(presenter);
        this.setViewable(view);
        this.setPresenter(presenter);
        this.setNavigationPresenter(presenter);
        // The router passed to the presenter is also the navigator registered here.
        this.setNavigator(router);
    }
}
