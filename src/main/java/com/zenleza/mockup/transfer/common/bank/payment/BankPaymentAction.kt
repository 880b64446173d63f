/*
 * Lists the events the bank payment screen handles: data loaded or updated, a balance paired with
 * a `DataViewModel`, an entered amount, a template name, and three payload-free objects.
 */
package com.zenleza.mockup.transfer.common.bank.payment

import com.zenleza.mockup.core.domain.model.common.Balance

sealed class BankPaymentAction {
    class DataLoaded(val dataModel: BankPaymentDataSource.DataViewModel) : BankPaymentAction()
    class BalanceLoaded(val balance: Balance, val dataModel: BankPaymentDataSource.DataViewModel) : BankPaymentAction()
    class DataUpdated(val dataModel: BankPaymentDataSource.DataViewModel) : BankPaymentAction()
    /**
     * `amount` is nullable, so an entry without a value can be sent as null.
     */
    class AmountEntered(val amount : Double?) : BankPaymentAction()
    class TemplateSelected(val templateName: String) : BankPaymentAction()

    object Idle : BankPaymentAction()
    object Cleared: BankPaymentAction()
    object Submitted: BankPaymentAction()
}
