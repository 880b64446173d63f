/*
 * Sealed set of sign-up screen commands: dismiss, navigate home, start an intent, toggle loading,
 * or show help, support, a card number or a promo code; all cases inherit Stateful.
 */
package com.zenleza.mockup.signup.ui.start

import android.content.Intent
import com.zenleza.mockup.mvp.arch.state.Stateful

sealed class UiEffect : Stateful {
    object Dismiss : UiEffect()
    class StartIntent(val intent: Intent) : UiEffect()
    class SetLoading(val isLoading: Boolean) : UiEffect()
    class ShowCardPan(val pan: String) : UiEffect()
    class ShowPromoCode(val promoCode: String) : UiEffect()
    object ShowHelp : UiEffect()
    object ShowSupport : UiEffect()
    object NavigateHome : UiEffect()
}
