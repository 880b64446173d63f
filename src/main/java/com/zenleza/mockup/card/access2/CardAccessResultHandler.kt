package com.zenleza.mockup.card.access2

import androidx.fragment.app.Fragment
import com.zenleza.mockup.card.access.result.AccessDeniedHandler
import com.zenleza.mockup.contracts.presenter.loader.FragmentBinder
import com.zenleza.mockup.card.flow.screen.ScreenAction

/**
 * Passes card access results to the common handler.
 *
 * @param commonHandler - it contains logic for access denied handling
 */
internal class CardAccessResultHandler(
    private val commonHandler: AccessDeniedHandler
) : FragmentBinder {

    /**
     * Delegates unchanged; the result type alone decides which dialog or snackbar appears.
     */
    override fun bindFragment(fragment: Fragment, result: ScreenAction) {
        commonHandler.showAccessResult(fragment, result)
    }
}
