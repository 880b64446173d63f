/*
 * Builds and connects the parts of one screen when initComponents runs. It creates an
 * AlertsOverviewFragment, a DashboardPresenter, an AlertRepository and a FragmentNavigator. The
 * presenter is given its view, interactor, navigator, progress UI and a SyncSettings instance, the
 * fragment gets the presenter back, and the base class receives the fragment, presenter and
 * navigator. The fragment fills two presenter roles, view and progress animation UI, and the
 * presenter fills two base-class roles, presenter and navigation presenter.
 */
package com.zenleza.mockup.alerts;

import com.zenleza.mockup.base.BaseFragment2;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.entity.notifications.SyncSettings;
import com.zenleza.mockup.navigation4.ScreenFactory;

public final class WidgetSetupScreen extends BaseFragment2 {
    @Override
    public void initComponents() {
        AlertsOverviewFragment alertsOverviewFragment = new AlertsOverviewFragment();
        DashboardPresenter dashboardPresenter = new DashboardPresenter();
        AlertRepository alertRepository = new AlertRepository();
        // The navigator is bound to this screen. ScreenFactory here, and SyncSettings further
        // down, are both resolved from DependencyLocator with its two trailing arguments null.
        FragmentNavigator fragmentNavigator = new FragmentNavigator(this, DependencyLocator.resolve(ScreenFactory.class, null, null));
        dashboardPresenter.setView(alertsOverviewFragment);
        dashboardPresenter.setInteractor(alertRepository);
        dashboardPresenter.setNavigator(fragmentNavigator);
        dashboardPresenter.setProgressAnimationUi(alertsOverviewFragment);
        dashboardPresenter.setUserNotificationsRepository(DependencyLocator.resolve(SyncSettings.class, null, null));
        // After this call the presenter and the fragment each hold a reference to the other.
        alertsOverviewFragment.setPresenter(dashboardPresenter);
        setViewable(alertsOverviewFragment);
        setPresenter(dashboardPresenter);
        setNavigationPresenter(dashboardPresenter);
        setNavigator(fragmentNavigator);
    }
}
