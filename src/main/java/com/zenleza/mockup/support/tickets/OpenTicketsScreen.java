/*
 * Sets up the tickets list like its parent, but uses a TicketsVerificationFragment as the view and
 * a SupportVerificationPresenter as the navigator. This override replaces TicketChatScreen's
 * initComponents entirely without calling super, so the two wirings must be kept in step by hand.
 */
package com.zenleza.mockup.support.tickets;

import com.zenleza.mockup.contracts.ServiceLocator;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.navigation4.ScreenFactory;

public final class OpenTicketsScreen extends TicketChatScreen {
    @Override
    public void initComponents() {
        TicketsListPresenter presenter = new TicketsListPresenter();
        TicketRepository2 interactor = new TicketRepository2();
        TicketsFragment fragment = new TicketsVerificationFragment();
        // Built from this screen and a resolved ScreenFactory, and shared as navigator by the
        // presenter and the screen.
        SupportVerificationPresenter navigator = new SupportVerificationPresenter(this, DependencyLocator.resolve(ScreenFactory.class, null, null));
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
