/*
 * Defines the set of single-field updates that the fragment's onStateChanged applies, each
 * subclass to one view. Boolean values mean checked, visible or enabled, depending on the
 * subclass. Nullable String values are description texts, where null is allowed.
 */
package com.zenleza.mockup.settings.twofactor.manager.ui

import com.zenleza.mockup.mvp.arch.state.Stateful

sealed class TwoFactorUpdate : Stateful {
    class SmsDescriptionUpdate(val text: String?) : TwoFactorUpdate()
    class PushDescriptionUpdate(val text: String?) : TwoFactorUpdate()
    class ModeSwitchUpdate(val value: Boolean) : TwoFactorUpdate()
    class ProceedVisibilityUpdate(val value: Boolean) : TwoFactorUpdate()
    class ProceedEnabledUpdate(val value: Boolean) : TwoFactorUpdate()
    class DisableButtonVisibilityUpdate(val value: Boolean) : TwoFactorUpdate()
    class SmsRadioUpdate(val value: Boolean) : TwoFactorUpdate()
    class GoogleRadioUpdate(val value: Boolean) : TwoFactorUpdate()
    class PushRadioUpdate(val value: Boolean) : TwoFactorUpdate()
    class ModeContainerVisibilityUpdate(val value: Boolean) : TwoFactorUpdate()
}
