/*
 * Holds the one state update type, which carries a card number.
 */
package com.zenleza.mockup.signup.ui.npcard

import com.zenleza.mockup.mvp.arch.state.Stateful

sealed class NpCardUpdate : Stateful {
    class NumberUpdate(val number: String): NpCardUpdate()
}
