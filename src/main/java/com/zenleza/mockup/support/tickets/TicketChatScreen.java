/*
 * Builds the tickets list screen. A TicketsListPresenter receives a fragment view, a
 * TicketRepository2 interactor, a navigator and a data repository resolved from DependencyLocator.
 * The fragment and presenter are then cross-linked and registered on the screen. OpenTicketsScreen
 * overrides this method wholesale to swap in its own view and navigator.
 */
package com.zenleza.mockup.support.tickets;

import com.zenleza.mockup.base.BaseFragment2;
import com.zenleza.mockup.contracts.ServiceLocator;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.navigation4.ScreenFactory;

public class TicketChatScreen extends BaseFragment2 {
    @Override
    public void initComponents() {
        TicketsListPresenter presenter = new TicketsListPresenter();
        TicketRepository2 interactor = new TicketRepository2();
        TicketsFragment fragment = new TicketsFragment();
        // Built from this screen and a resolved ScreenFactory, and set as navigator on both the
        // presenter and the screen.
        TicketChatPresenter navigator = new TicketChatPresenter(this, DependencyLocator.resolve(ScreenFactory.class, null, null));
        presenter.setView(fragment);
        presenter.setInteractor(interactor);
        presenter.setNavigator(navigator);
        presenter.setProgressAnimationUi(fragment);
        presenter.setDataRepository(DependencyLocator.resolve(ServiceLocator.class, null, null));
        fragment.setPresenter(presenter);
        setViewable(fragment);
        setPresenter(presenter);
        setNavigationPresenter(presenter);
        setNavigator(navigator);
    }
}
