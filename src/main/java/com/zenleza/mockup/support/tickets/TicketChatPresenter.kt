/*
 * Same routing as SupportVerificationPresenter, except that opening a ticket leads to the
 * TICKET_CHAT screen. Sending a message builds an identical WEB_VIEW request: the PageConfig goes
 * into a new scope keyed by its TypeToken string, and only the scope id is bundled.
 */
package com.zenleza.mockup.support.tickets

import androidx.fragment.app.Fragment
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.response.ticket.Ticket
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.g1.webview.PageConfig
import com.google.gson.reflect.TypeToken

internal class TicketChatPresenter(fragment: Fragment, private val screenFactory: ScreenFactory): TicketsBaseFragment(fragment) {

    override fun sendMessage(url: String) = activityRouter.navigateTo(
            screenFactory.getScreen(ScreenType.WEB_VIEW, createScope { put(object : TypeToken<PageConfig>() {}.toString(), PageConfig(url = url)) }
                    .getScopeId().toBundle()))

    /**
     * Any null ticket is passed straight to ticketToBundle.
     */
    override fun openTicketChat(ticket: Ticket?) = activityRouter.navigateTo(
            screenFactory.getScreen(ScreenType.TICKET_CHAT, ticketToBundle(ticket)))

}
