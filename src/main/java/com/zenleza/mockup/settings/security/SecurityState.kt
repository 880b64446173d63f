/*
 * Lists the states a security settings screen can be in as one sealed Stateful hierarchy, so a
 * when over it is checked for completeness: four plain objects, plus classes that carry items, an
 * action with an optional message, helper text with an enabled flag, a flag or a Cipher.
 */
package com.zenleza.mockup.settings.security

import com.zenleza.mockup.items.BaseItem
import com.zenleza.mockup.mvp.arch.state.Stateful
import javax.crypto.Cipher

sealed class SecurityState : Stateful {
    object IdleState : SecurityState()
    object LoadingState : SecurityState()
    object SuccessState : SecurityState()
    object ErrorState : SecurityState()

    class ItemsState(val items: List<BaseItem>) : SecurityState()
    class ActionState(val message: String?, val action: () -> Unit) : SecurityState()
    class HelperTextState(val helperText: String, val enabled: Boolean) : SecurityState()
    class FlagState(val flag: Boolean) : SecurityState()
    class CipherState(val cipher: Cipher) : SecurityState()
}
