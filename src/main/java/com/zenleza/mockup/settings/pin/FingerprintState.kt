/*
 * Sealed set of fingerprint-authentication states, each a Stateful value. The payload variants
 * carry an attempt count, a boolean, a flag or a Cipher, while Idle and Stopped are payload-free
 * singletons.
 */
package com.zenleza.mockup.settings.pin

import com.zenleza.mockup.mvp.arch.state.Stateful
import javax.crypto.Cipher

/**
 * Представляет возможные состояния аутентификации по отпечатку
 */
sealed class FingerprintState : Stateful {

    class AttemptCountState(val attemptCount: Int) : FingerprintState()

    class BooleanFingerprintState(val value: Boolean) : FingerprintState()


    /**
     * @property cipher Шифр
     */
    class CipherFingerprintState(val cipher: Cipher) : FingerprintState()

    object IdleFingerprintState : FingerprintState()

    class FlagFingerprintState(val flag: Boolean) : FingerprintState()


    object StoppedFingerprintState : FingerprintState()
}
