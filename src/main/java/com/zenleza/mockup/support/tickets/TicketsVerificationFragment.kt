/*
 * Reuses TicketsFragment and only swaps in the verification layout.
 */
package com.zenleza.mockup.support.tickets

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenleza.mockup.support.R

@SuppressLint("CheckResult")
internal class TicketsVerificationFragment : TicketsFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false keeps the view detached so the container attaches it.
        return inflater.inflate(R.layout.support_fragment_tickets_verification, container, false)
    }
}
