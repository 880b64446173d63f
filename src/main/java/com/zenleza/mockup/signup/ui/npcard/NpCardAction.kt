/*
 * User actions for the card screen. PanAction carries the pan string.
 */
package com.zenleza.mockup.signup.ui.npcard

sealed class NpCardAction {
    class PanAction(val pan: String) : NpCardAction()
}
