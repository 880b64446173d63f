/*
 * Lists the events the sign-in view model reacts to: credential login, access restore, errors,
 * dismissal, QR scanning and reset.
 */
package com.zenleza.mockup.signin

import com.zenleza.mockup.model.OptionalText

sealed class SignInAction {
    class Login(val login: String, val password: String, val extra: OptionalText? = null) : SignInAction()

    class RestoreAccess(val login: String) : SignInAction()

    class Error(val code: Int, val message: String?) : SignInAction()

    object Dismiss : SignInAction()

    object ScanQrCode : SignInAction()

    object Reset : SignInAction()
}
