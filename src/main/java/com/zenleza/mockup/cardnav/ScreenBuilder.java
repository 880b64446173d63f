/*
 * Wires up the home screen when the base fragment asks for its components. It creates a
 * HomeFragment, a card navigator and a terms presenter locally, and resolves the remaining
 * services from DependencyLocator. These all feed one HomePresenter. That single presenter becomes
 * the HomeFragment's presenter and is registered on this fragment as both presenter and navigation
 * presenter, while the HomeFragment becomes this fragment's viewable.
 */
package com.zenleza.mockup.cardnav;

import com.zenleza.mockup.base.BaseFragment2;
import com.zenleza.mockup.contracts.Notifier;
import com.zenleza.mockup.contracts.ServiceLocator;
import com.zenleza.mockup.contracts.presenter.loader.FragmentBinder;
import com.zenleza.mockup.contracts.presenter.loader.ListLoader;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.entity.notifications.SyncSettings;
import com.zenleza.mockup.entity.user.ProfileSource;
import com.zenleza.mockup.entity.widget.BalancesSync;
import com.zenleza.mockup.navigation4.ScreenFactory;
import com.zenleza.mockup.repository2.CodeSender;
import com.zenleza.mockup.state.external.CardSync;
import com.zenleza.mockup.state.source.SyncManager;

public final class ScreenBuilder extends BaseFragment2 {
    @Override // com.zenleza.mockup.base.BaseFragment2
    public void initComponents() {
        HomeFragment homeFragment = new HomeFragment();
        ScreenFactory screenFactory = DependencyLocator.resolve(ScreenFactory.class, null, null);
        // The navigator gets this host fragment, not the inner HomeFragment, together with the
        // resolved ScreenFactory.
        CardScreenNavigator cardScreenNavigator = new CardScreenNavigator(this, screenFactory);
        CardTermsPresenter cardTermsPresenter = new CardTermsPresenter();
        ListLoader listLoader = DependencyLocator.resolve(ListLoader.class, null, null);
        CodeSender codeSender = DependencyLocator.resolve(CodeSender.class, null, null);
        BalancesSync balancesSync = DependencyLocator.resolve(BalancesSync.class, null, null);
        ProfileSource profileSource = DependencyLocator.resolve(ProfileSource.class, null, null);
        CardSync cardSync = DependencyLocator.resolve(CardSync.class, null, null);
        SyncManager syncManager = DependencyLocator.resolve(SyncManager.class, null, null);
        SyncSettings syncSettings = DependencyLocator.resolve(SyncSettings.class, null, null);
        ServiceLocator serviceLocator = DependencyLocator.resolve(ServiceLocator.class, null, null);
        Notifier notifier = DependencyLocator.resolve(Notifier.class, null, null);
        // The HomeFragment must exist before this call because the presenter takes it as its view.
        // The arguments follow the constructor order, so syncSettings comes before syncManager,
        // the reverse of the order they were resolved in above.
        HomePresenter homePresenter = new HomePresenter(homeFragment, cardTermsPresenter, listLoader, cardScreenNavigator, codeSender, balancesSync, profileSource, cardSync, syncSettings, syncManager, serviceLocator, notifier);
        // The view and the presenter refer to each other, so the fragment can only get its
        // presenter after the presenter has been built with it.
        homeFragment.setPresenter(homePresenter);
        homeFragment.setReissueAccessResultHandler(DependencyLocator.resolve(FragmentBinder.class, null, null));
        // The same presenter instance is registered here and again as the navigation presenter, so
        // this fragment and the HomeFragment share one presenter's state.
        setPresenter(homePresenter);
        setViewable(homeFragment);
        setNavigationPresenter(homePresenter);
    }
}
