/*
 * Routes ticket actions from the support verification flow. Opening a ticket goes to the
 * SUPPORT_CHAT_VERIFICATION screen with the ticket packed by ticketToBundle. Sending a message
 * opens a WEB_VIEW screen whose PageConfig sits in a new scope, and only that scope's id travels
 * in the bundle.
 */
package com.zenleza.mockup.support.tickets

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.response.ticket.Ticket
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.g1.webview.PageConfig
import com.google.gson.reflect.TypeToken

@SuppressLint("CheckResult")
internal class SupportVerificationPresenter(fragment: Fragment, private val screenFactory: ScreenFactory): TicketsBaseFragment(fragment) {

    override fun openTicketChat(ticket: Ticket?) {
        val bundle = ticketToBundle(ticket)
        // The ticket, which may be null, reaches ticketToBundle unchecked.
        activityRouter.navigateTo(screenFactory.getScreen(ScreenType.SUPPORT_CHAT_VERIFICATION, bundle))
    }

    override fun sendMessage(url: String) = activityRouter.navigateTo(
        screenFactory.getScreen(ScreenType.WEB_VIEW, createScope {
            // The key is the TypeToken's string form of the PageConfig type, not a fixed constant.
            put(object : TypeToken<PageConfig>() {}.toString(), PageConfig(url = url))
        }.getScopeId().toBundle()))
}
