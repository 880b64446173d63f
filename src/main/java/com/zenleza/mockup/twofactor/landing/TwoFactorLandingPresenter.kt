package com.zenleza.mockup.twofactor.landing

import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import ru.terrakok.cicerone.Router

/**
 * Two-factor landing: the user's action replaces the landing with the two-factor manager.
 */
class TwoFactorLandingPresenter(
    private val router: Router,
    private val screenFactory: ScreenFactory
) : BasePresenter(), ActionListener {

    override fun onActionPerformed() {
        router.replaceScreen(screenFactory.getScreen(ScreenType.TWO_FACTOR_MANAGER))
    }
}
