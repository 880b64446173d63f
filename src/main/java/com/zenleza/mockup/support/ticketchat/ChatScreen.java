/*
 * Builds the ticket chat screen in initComponents by wiring a presenter to a fragment view, a REST
 * client, a ticket repository and a closer. The presenter gets every collaborator through setters:
 * some are created here and three are resolved from DependencyLocator. Then the fragment is given
 * the presenter, and the screen registers the fragment as its viewable and the presenter as both
 * presenter and navigation presenter.
 */
package com.zenleza.mockup.support.ticketchat;

import com.zenleza.mockup.analytics2.AnalyticsTracker;
import com.zenleza.mockup.base.BaseFragment2;
import com.zenleza.mockup.contracts.LifecycleTracker;
import com.zenleza.mockup.contracts.ServiceLocator;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.support.tickets.TicketRepository2;

public class ChatScreen extends BaseFragment2 {
    @Override
    public void initComponents() {
        TicketChatPresenter ticketChatPresenter = new TicketChatPresenter();
        TicketChatFragment fragment = new TicketChatFragment();
        TicketRestClient ticketRestClient = new TicketRestClient();
        // The closer holds this screen, and the same instance is set as navigator on both the
        // presenter and the screen.
        FragmentCloser fragmentCloser = new FragmentCloser(this);
        ticketChatPresenter.setView(fragment);
        ticketChatPresenter.setInteractor(ticketRestClient);
        ticketChatPresenter.setTicketInteractor(new TicketRepository2());
        ticketChatPresenter.setNavigator(fragmentCloser);
        // The same fragment acts as both the view and the progress animation UI.
        ticketChatPresenter.setProgressAnimationUi(fragment);
        ticketChatPresenter.setAnalytics(DependencyLocator.resolve(AnalyticsTracker.class, null, null));
        ticketChatPresenter.setDataRepository(DependencyLocator.resolve(ServiceLocator.class, null, null));
        ticketChatPresenter.setAppLocker(DependencyLocator.resolve(LifecycleTracker.class, null, null));
        // Links the view back to the presenter, so the two reference each other.
        fragment.setPresenter(ticketChatPresenter);
        setViewable(fragment);
        setPresenter(ticketChatPresenter);
        setNavigationPresenter(ticketChatPresenter);
        setNavigator(fragmentCloser);
    }
}
