package com.zenleza.mockup.twofactor.landing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenleza.mockup.base.BaseScreen
import com.zenleza.mockup.resources.LayoutIds
import com.zenleza.mockup.resources7.ResourceIds

/**
 * Two-factor landing view: its one button hands the action to the presenter.
 */
class TwoFactorLandingFragment : BaseScreen() {

    lateinit var presenter: ActionListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutIds.moresettings_fragment_two_factor_landing, container, false)
    }

    override fun onViewCreated(itemView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(itemView, savedInstanceState)
        itemView.findViewById<View>(ResourceIds.btnOk).setOnClickListener { presenter.onActionPerformed() }
    }
}
