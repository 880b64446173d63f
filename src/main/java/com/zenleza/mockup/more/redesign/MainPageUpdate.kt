/*
 * Sealed set of state updates for the settings main page. Each subclass carries one value, so a
 * `when` over them needs no else branch.
 */
package com.zenleza.mockup.more.redesign

import com.zenleza.mockup.items.BaseItem
import com.zenleza.mockup.mvp.arch.state.Stateful

sealed class MainPageUpdate : Stateful {

    class UserNameUpdate(val userName: String) : MainPageUpdate()

    class VerificationStatusUpdate(val statusResId: Int) : MainPageUpdate()

    class ProfileActionUpdate(val visible: Boolean) : MainPageUpdate()

    class MenuItemsUpdate(val data: List<BaseItem>) : MainPageUpdate()
}
