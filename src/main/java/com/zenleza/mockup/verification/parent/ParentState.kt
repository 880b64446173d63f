package com.zenleza.mockup.verification.parent

import com.zenleza.mockup.dialog2.PickerItem
import com.zenleza.mockup.mvp.arch.state.Stateful

/**
 * Sealed, so a when over ParentState can cover Options, Items and Empty without an else branch.
 */
sealed class ParentState : Stateful {
    /** In the order the parent view model passes a ProgressState, under the names the screen reads. */
    class Options(
        val title: Int,
        val page: Int,
        val showStepProgress: Boolean,
        val pageCount: Int,
        val enabled: Boolean,
        val readOnly: Boolean,
        val editable: Boolean
    ) : ParentState()
    class Items(val items: List<PickerItem>) : ParentState()
    object Empty : ParentState()
}
