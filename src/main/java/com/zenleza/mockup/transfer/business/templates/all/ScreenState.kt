/*
 * Two screen states for the template list: a loading flag, and a visibility flag paired with a
 * possibly null result.
 */
package com.zenleza.mockup.transfer.business.templates.all

import com.zenleza.mockup.template.TemplateListPair
import com.zenleza.mockup.mvp.arch.MvpContract

sealed class ScreenState : MvpContract {
    class LoadingState(
        val loading: Boolean
    ) : ScreenState()

    class ContentState(
        val visible: Boolean,
        val result: TemplateListPair?
    ) : ScreenState()
}
