/*
 * Creates the card limits dialog with the card packed into its arguments and shows it on the given
 * fragment manager.
 */
package com.zenleza.mockup.cardlimits2

import androidx.fragment.app.FragmentManager
import com.zenleza.mockup.contracts.presenter.DialogPresenter
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.utils.SingleBundle

class CardLimitsDialogShower : DialogPresenter {

    override fun showDialog(fm: FragmentManager, card: Card) {
        val dialog = CardLimitsDialog()
        // The dialog reads the card back with SingleBundle.fromBundle in onViewCreated.
        dialog.arguments = SingleBundle(card).toBundle()
        // The class name serves as the fragment tag.
        dialog.show(fm, CardLimitsDialog::class.java.name)
    }
}
