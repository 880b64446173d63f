/*
 * Assembles the card order screen: it creates the order fragment, a request repository and a
 * navigator, resolves shared services from DependencyLocator, and hands them all to a
 * CardOrderPresenter. The fragment and presenter are then linked both ways, and the host registers
 * the presenter as both its screen and navigation presenter.
 */
package com.zenleza.mockup.cardorder2;

import com.zenleza.mockup.base.BaseFragment2;
import com.zenleza.mockup.cardsync.SyncingCardRepository;
import com.zenleza.mockup.contracts.ServiceLocator;
import com.zenleza.mockup.contracts.StatusSource;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.entity.user.ProfileSource;
import com.zenleza.mockup.navigation4.ScreenFactory;
import com.zenleza.mockup.analytics2.AnalyticsTracker;

public final class OrderSetup extends BaseFragment2 {
   // Wires the card order screen's view, presenter and navigator.
   @Override
   public void initComponents() {
      CardOrderFragment orderView = new CardOrderFragment();
      // StatusSource is resolved once for this repository and again for the SyncingCardRepository
      // below; each gets whatever the locator returns for that class.
      ProtectedRequestRepository repo = new ProtectedRequestRepository(DependencyLocator.resolve(StatusSource.class, null, null));
      PaymentNavigator navigator = new PaymentNavigator(this, DependencyLocator.resolve(ScreenFactory.class, null, null));
      CardOrderPresenter presenter = new CardOrderPresenter(orderView, repo, navigator,
              new SyncingCardRepository(DependencyLocator.resolve(StatusSource.class, null, null)),
              DependencyLocator.resolve(ProfileSource.class, null, null),
              DependencyLocator.resolve(AnalyticsTracker.class, null, null),
              DependencyLocator.resolve(ServiceLocator.class, null, null));
      orderView.setPresenter(presenter);
      // ProfileSource is resolved once more for the fragment itself, apart from the one passed to
      // the presenter.
      orderView.setUserRepository(DependencyLocator.resolve(ProfileSource.class, null, null));
      this.setViewable(orderView);
      this.setPresenter(presenter);
      this.setNavigationPresenter(presenter);
      this.setNavigator(navigator);
   }
}
