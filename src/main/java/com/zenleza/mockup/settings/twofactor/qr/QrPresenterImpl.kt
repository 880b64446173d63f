/*
 * Feeds the QR screen from the secret and the stored user profile when state is restored. It
 * always pushes the secret, and pushes an otpauth TOTP link only when both a profile and a secret
 * exist. Cancel navigates forward to the authenticator confirmation screen.
 */
package com.zenleza.mockup.settings.twofactor.qr

import android.os.Bundle
import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import ru.terrakok.cicerone.Router

class QrPresenterImpl(
        private val secret: String?,
        private val qrView: QrResultListener,
        private val router: Router,
        private val userRepository: ProfileSource,
        private val screenFactory: ScreenFactory
) : BasePresenter(), QrCancelListener {

    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)
        // The secret is pushed before the profile lookup so the text shows even if no link
        // follows.
        qrView.onError(secret)
        // The QR link needs the user's e-mail, so it is only built when a profile is present
        val user: User? = userRepository.getProfile()
        if (user != null && secret != null) {
            qrView.onSuccess("otpauth://totp/${user.email}?secret=$secret&issuer=SampleWallet")
        }
    }

    /**
     * Despite its name, this moves on to the confirmation screen through the router.
     */
    override fun onCancel() {
        router.navigateTo(screenFactory.getScreen(ScreenType.GA_CONFIRMATION))
    }
}
