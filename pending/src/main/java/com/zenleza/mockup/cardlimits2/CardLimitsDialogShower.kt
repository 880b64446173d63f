package com.zenleza.mockup.cardlimits2

import androidx.fragment.app.m_2
import com.zenleza.mockup.contracts.presenter.DialogPresenter
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.utils.SingleBundle

class CardLimitsDialogShower : DialogPresenter {

    override fun showDialog(fm: m_2, card: Card) {
        val dialog = CardLimitsDialog()
        // The card travels in the fragment arguments, which CardLimitsDialog reads back through
        // SingleBundle.fromBundle.
        dialog.arguments = SingleBundle(card).toBundle()
        dialog.L(fm, CardLimitsDialog::class.java.name)
    }
}
