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

/**
 * Wires the home screen: builds the fragment, its presenter and collaborators, then hands them to
 * the base class. Each call creates a new HomeFragment and HomePresenter.
 */
public final class ScreenBuilder extends BaseFragment2 {
    @Override // com.zenleza.mockup.base.BaseFragment2
    public void initComponents() {
        HomeFragment homeFragment = new HomeFragment();
        ScreenFactory screenFactory = (ScreenFactory) DependencyLocator.resolve(ScreenFactory.class, null, null);
        CardScreenNavigator cardScreenNavigator = new CardScreenNavigator(this, screenFactory);
        CardTermsPresenter cardTermsPresenter = new CardTermsPresenter();
        ListLoader listLoader = (ListLoader) DependencyLocator.resolve(ListLoader.class, null, null);
        CodeSender codeSender = (CodeSender) DependencyLocator.resolve(CodeSender.class, null, null);
        BalancesSync balancesSync = (BalancesSync) DependencyLocator.resolve(BalancesSync.class, null, null);
        ProfileSource profileSource = (ProfileSource) DependencyLocator.resolve(ProfileSource.class, null, null);
        CardSync cardSync = (CardSync) DependencyLocator.resolve(CardSync.class, null, null);
        SyncManager syncManager = (SyncManager) DependencyLocator.resolve(SyncManager.class, null, null);
        SyncSettings syncSettings = (SyncSettings) DependencyLocator.resolve(SyncSettings.class, null, null);
        ServiceLocator serviceLocator = (ServiceLocator) DependencyLocator.resolve(ServiceLocator.class, null, null);
        Notifier notifier = (Notifier) DependencyLocator.resolve(Notifier.class, null, null);
        // Arguments must follow the HomePresenter constructor order. syncSettings comes before
        // syncManager here, the reverse of the order they are resolved above.
        HomePresenter homePresenter = new HomePresenter(homeFragment, cardTermsPresenter, listLoader, cardScreenNavigator, codeSender, balancesSync, profileSource, cardSync, syncSettings, syncManager, serviceLocator, notifier);
        // The presenter is attached before the binder. The same instance then serves as screen
        // presenter and navigation presenter.
        homeFragment.setPresenter(homePresenter);
        homeFragment.setReissueAccessResultHandler((FragmentBinder) DependencyLocator.resolve(FragmentBinder.class, null, null));
        setPresenter(homePresenter);
        setViewable(homeFragment);
        setNavigationPresenter(homePresenter);
    }
}
