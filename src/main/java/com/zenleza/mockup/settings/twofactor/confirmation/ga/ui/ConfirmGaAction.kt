/*
 * Actions the authenticator confirmation screen sends: one typed symbol, or Backspace.
 */
package com.zenleza.mockup.settings.twofactor.confirmation.ga.ui

sealed class ConfirmGaAction {
    class Digit(val symbol: String) : ConfirmGaAction()
    object Backspace : ConfirmGaAction()
}
