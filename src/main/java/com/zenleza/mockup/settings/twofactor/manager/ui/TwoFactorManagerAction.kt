/*
 * Lists the user actions the two-factor settings screen handles: choosing SMS, Google
 * Authenticator or push, refreshing, toggling always-ask, saving the choice, or disabling it.
 */
package com.zenleza.mockup.settings.twofactor.manager.ui

sealed class TwoFactorManagerAction {

    object SelectSmsAction : TwoFactorManagerAction()

    object SelectGoogleAuthAction : TwoFactorManagerAction()

    object SelectPushAction : TwoFactorManagerAction()

    object RefreshAction : TwoFactorManagerAction()

    class SetAlwaysAskAction(val value: Boolean) : TwoFactorManagerAction()

    object SaveModeAction : TwoFactorManagerAction()

    object DisableModeAction : TwoFactorManagerAction()

}
