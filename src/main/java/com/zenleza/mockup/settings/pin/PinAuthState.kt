package com.zenleza.mockup.settings.pin

import javax.crypto.Cipher

/**
 * Представляет возможные состояния аутентификации пользователя по ПИН-коду.
 */
sealed class PinAuthState {

    /**
     * Holds neither a cipher nor a PIN code.
     */
    object IdleState : PinAuthState()

    /**
     * @property cipher Шифр
     */
    class CipherState(val cipher: Cipher) : PinAuthState()

    /**
     * @property pinCode ПИН-код
     */
    class PinCodeState(val pinCode: String, val remember: Boolean) : PinAuthState()
}
