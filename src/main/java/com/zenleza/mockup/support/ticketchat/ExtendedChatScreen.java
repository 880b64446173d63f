/*
 * Repeats the parent's chat wiring with two substitutions: the view is a VerificationFragment and
 * navigation goes through a ChatFragmentCloser. Because this override never calls super, none of
 * ChatScreen's setup runs, so any change to the parent's wiring has to be copied here by hand.
 */
package com.zenleza.mockup.support.ticketchat;

import com.zenleza.mockup.analytics2.AnalyticsTracker;
import com.zenleza.mockup.contracts.LifecycleTracker;
import com.zenleza.mockup.contracts.ServiceLocator;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.support.tickets.TicketRepository2;

public final class ExtendedChatScreen extends ChatScreen {
    @Override
    public void initComponents() {
        TicketChatPresenter ticketChatPresenter = new TicketChatPresenter();
        // Declared as the parent's fragment type, so the rest of the wiring matches ChatScreen
        // line for line.
        TicketChatFragment fragment = new VerificationFragment();
        TicketRestClient ticketRestClient = new TicketRestClient();
        // This closer also holds this screen and is shared as navigator by the presenter and the
        // screen.
        ChatFragmentCloser chatFragmentCloser = new ChatFragmentCloser(this);
        ticketChatPresenter.setView(fragment);
        ticketChatPresenter.setInteractor(ticketRestClient);
        ticketChatPresenter.setTicketInteractor(new TicketRepository2());
        ticketChatPresenter.setNavigator(chatFragmentCloser);
        ticketChatPresenter.setProgressAnimationUi(fragment);
        ticketChatPresenter.setAnalytics(DependencyLocator.resolve(AnalyticsTracker.class, null, null));
        ticketChatPresenter.setDataRepository(DependencyLocator.resolve(ServiceLocator.class, null, null));
        ticketChatPresenter.setAppLocker(DependencyLocator.resolve(LifecycleTracker.class, null, null));
        fragment.setPresenter(ticketChatPresenter);
        setViewable(fragment);
        setPresenter(ticketChatPresenter);
        setNavigationPresenter(ticketChatPresenter);
        setNavigator(chatFragmentCloser);
    }
}
