package com.zenleza.mockup

import clientapp.swiftcom.org.R
import com.google.gson.reflect.TypeToken
import com.zenleza.mockup.api.TwoFactorAuthenticatorType
import com.zenleza.mockup.auth.OtpHandler
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.f0.signin.AuthError
import com.zenleza.mockup.f0.signin.Credentials
import com.zenleza.mockup.holder.ValueHolder
import com.zenleza.mockup.model.TokenResponse
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createChildScope
import com.zenleza.mockup.scope.createScope
import ru.terrakok.cicerone.Router

/**
 * Takes a login answered with "one-time code required" on to the two-factor screen (the SCA device's wait for a
 * challenge of that device). The challenge
 * the server sent becomes the credentials' token, and the credentials go to the screen in a scope
 * under their TypeToken key (a child of the caller's scope, so the caller's values, such as the
 * action to open after login, stay readable there).
 */
class AuthErrorHandler(
    private val screenFactory: ScreenFactory,
    private val router: Router,
    private val scope: Scope?
) : OtpHandler {

    override fun handleOtp(
        result: ValueHolder<TokenResponse, AuthError>,
        authData: Credentials,
        isNewPhone: Boolean,
        onCancel: (() -> Unit)?,
        onError: (String) -> Unit
    ) {
        // Without a challenge there is nothing to confirm: the error text (or the generic one)
        // goes back to the caller.
        val challenge = result.info
        if (challenge == null) {
            onError(ResourceUtils.getString(R.string.error_common_unknown))
            return
        }
        authData.token = challenge
        val fill: Scope.() -> Unit = { setValue(object : TypeToken<Credentials>() {}.toString(), authData) }
        val twoFactorScope = scope?.createChildScope(block = fill) ?: createScope(block = fill)
        // A challenge of the SCA device waits for its approval; any other asks for the code.
        val screen = if (challenge.twoFactorType == TwoFactorAuthenticatorType.StrongCustomerAuthenticator) ScreenType.SCA_TWO_FACTOR_WAITING_CONFIRMATION else ScreenType.OTP
        router.navigateTo(screenFactory.getScreen(screen, twoFactorScope.id.toBundle()))
    }
}
