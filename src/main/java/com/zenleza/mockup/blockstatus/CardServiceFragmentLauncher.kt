/*
 * Opens CardServiceFragment as a dialog for the given card. The card travels in the fragment
 * arguments through a SingleBundle, and the fragment class name serves as the transaction tag.
 */
package com.zenleza.mockup.blockstatus

import androidx.fragment.app.FragmentManager
import com.zenleza.mockup.contracts.presenter.SnackbarPresenter
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.utils.SingleBundle

class CardServiceFragmentLauncher : SnackbarPresenter {

    override fun showNotice(fm: FragmentManager, card: Card) {
        val fragment = CardServiceFragment()
        fragment.arguments = SingleBundle(card).toBundle()
        fragment.show(fm, CardServiceFragment::class.java.name)
    }

}
