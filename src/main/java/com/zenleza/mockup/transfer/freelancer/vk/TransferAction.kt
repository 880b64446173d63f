/*
 * Lists the inputs that ToVkViewModel.dispatch accepts: one submit command and four setters, each
 * carrying the single value it stores.
 */
package com.zenleza.mockup.transfer.freelancer.vk

import com.zenleza.mockup.core.domain.model.common.CurrencyCode

sealed class TransferAction {
    object SubmitAction : TransferAction()
    class SetCurrencyAction(val currency: CurrencyCode) : TransferAction()
    class SetFeeAction(val fee: Double?) : TransferAction()
    class SetCurrencyFromAction(val currencyFrom: CurrencyCode) : TransferAction()
    class SetCommentAction(val text: String) : TransferAction()
}
