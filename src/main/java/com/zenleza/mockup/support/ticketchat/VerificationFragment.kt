/*
 * Shows the verification variant of the ticket chat with its own layout, answering false to
 * isToolbarInActivity and true to isHomeAsUpEnabled.
 */
package com.zenleza.mockup.support.ticketchat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenleza.mockup.resources2.ResourceIds

class VerificationFragment : TicketChatFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(ResourceIds.support_fragment_ticketchat_verification, container, false)

    }

    override fun isToolbarInActivity(): Boolean {
        return false
    }

    override fun isHomeAsUpEnabled(): Boolean {
        return true
    }
}
