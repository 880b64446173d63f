/*
 * Lists the states the transfer screen's view can receive through the MVP contract: the methods to
 * show, the template pair, two unnamed flags, visibility paired with an active flag, and loading.
 */
package com.zenleza.mockup.transfer.business

import com.zenleza.mockup.bankfield.help.TransferMethod
import com.zenleza.mockup.mvp.arch.MvpContract
import com.zenleza.mockup.template.TemplateListPair

internal sealed class TransferViewState : MvpContract.Stateful {
    
    class ItemsState(val items: List<TransferMethod>) : TransferViewState()
    class TemplatesState(val wrapper: TemplateListPair) : TransferViewState()
    class FlagsState(val first: Boolean, val second: Boolean) : TransferViewState()
    class VisibilityState(val isVisible: Boolean, val isActive: Boolean) : TransferViewState()
    class LoadingState(val isLoading: Boolean) : TransferViewState()
    
}
