/*
 * Four update kinds the settings screen renders; being sealed, a when over them needs no else
 * branch.
 */
package com.zenleza.mockup.more

import com.zenleza.mockup.mvp.arch.state.Stateful

internal sealed class UserUpdate : Stateful {
    class UserNameUpdate(val userName: String) : UserUpdate()
    class VerificationStatusUpdate(val resId: Int) : UserUpdate()
    class ProfileIndicatorUpdate(val visible: Boolean) : UserUpdate()
    class UnreadCountUpdate(val count: Int) : UserUpdate()
}
