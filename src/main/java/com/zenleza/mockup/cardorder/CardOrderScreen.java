/*
 * Builds the screen in initComponents. The navigator is made from this fragment and four
 * DependencyLocator lookups. The presenter's constructor then takes the view, that navigator,
 * interactors and further resolved services. Finally the view gets the presenter, a ProfileSource
 * and an AccessDeniedHandler, and the base fragment registers view, presenter and navigator.
 */
package com.zenleza.mockup.cardorder;

import com.zenleza.mockup.base.BaseFragment2;
import com.zenleza.mockup.card.access2.NewProductCardAccess;
import com.zenleza.mockup.card.access.result.AccessDeniedHandler;
import com.zenleza.mockup.card.access.result.CardAccessResultMapper;
import com.zenleza.mockup.cardsync.SyncingCardRepository;
import com.zenleza.mockup.contracts.ServiceLocator;
import com.zenleza.mockup.contracts.SnackbarHost;
import com.zenleza.mockup.contracts.StatusSource;
import com.zenleza.mockup.contracts.provider.DialogBinder;
import com.zenleza.mockup.contracts.provider.ItemProvider;
import com.zenleza.mockup.contracts.provider.SizeProvider;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.entity.tariffs.LookupSync;
import com.zenleza.mockup.entity.user.ProfileSource;
import com.zenleza.mockup.navigation4.ScreenFactory;

public final class CardOrderScreen extends BaseFragment2 {
    @Override
    public void initComponents() {
        NewProductCardFragment view = new NewProductCardFragment();
        CardOrderNavigator navigator = new CardOrderNavigator(this, DependencyLocator.resolve(ScreenFactory.class, null, null), DependencyLocator.resolve(SizeProvider.class, null, null), DependencyLocator.resolve(DialogBinder.class, null, null), DependencyLocator.resolve(ItemProvider.class, null, null));
        // Two separate CardIssueInteractor instances are created here: one goes straight to the
        // presenter, the other into NewProductCardAccess together with a SyncingCardRepository
        // over a resolved StatusSource, a CardAccessResultMapper and a ProfileSource.
        CardOrderPresenter presenter = new CardOrderPresenter(view, navigator, new CardIssueInteractor(), DependencyLocator.resolve(LookupSync.class, null, null), DependencyLocator.resolve(ProfileSource.class, null, null), new NewProductCardAccess(new CardIssueInteractor(), new SyncingCardRepository(DependencyLocator.resolve(StatusSource.class, null, null)), new CardAccessResultMapper(), DependencyLocator.resolve(ProfileSource.class, null, null)), DependencyLocator.resolve(ServiceLocator.class, null, null));
        view.setPresenter(presenter);
        // ProfileSource is resolved again instead of reusing the presenter's; DependencyLocator
        // decides whether both lookups return the same instance.
        view.setUserRepository(DependencyLocator.resolve(ProfileSource.class, null, null));
        // The handler takes the same SizeProvider, DialogBinder and ItemProvider types as the
        // navigator, plus a SnackbarHost, each resolved anew.
        view.setCommonHandler(new AccessDeniedHandler(DependencyLocator.resolve(SizeProvider.class, null, null), DependencyLocator.resolve(DialogBinder.class, null, null), DependencyLocator.resolve(ItemProvider.class, null, null), DependencyLocator.resolve(SnackbarHost.class, null, null)));
        setViewable(view);
        setPresenter(presenter);
        setNavigationPresenter(presenter);
        setNavigator(navigator);
    }
}
