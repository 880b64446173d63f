package com.zenleza.mockup.verification.parent

import com.zenleza.mockup.dialog2.PickerItem
import com.zenleza.mockup.mvp.arch.state.Stateful

/**
 * Sealed, so a when over ParentState can cover Options, Items and Empty without an else branch.
 */
sealed class ParentState : Stateful {
    class Options(
        val page: Int,
        val pageCount: Int,
        val total: Int,
        val enabled: Boolean,
        val readOnly: Boolean,
        val hidden: Boolean,
        val editable: Boolean
    ) : ParentState()
    class Items(val items: List<PickerItem>) : ParentState()
    object Empty : ParentState()
}
