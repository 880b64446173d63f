/*
 * Gives ticket navigation delegates a helper that stores a ticket as JSON under the "ticket" key
 * in a new Bundle, or returns null for a null ticket.
 */
package com.zenleza.mockup.support.tickets

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenleza.mockup.base.NavigationDelegate
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.response.ticket.Ticket

abstract class TicketsBaseFragment(fragment: Fragment) : NavigationDelegate(fragment), TicketChatPresenter2 {

    protected fun ticketToBundle(ticket: Ticket?): Bundle? {
        return ticket?.let {
            Bundle().apply {
                this.putString("ticket", GsonUtils.toJson(it))
            }
        }

    }
}
