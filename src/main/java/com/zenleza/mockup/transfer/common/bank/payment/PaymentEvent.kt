/*
 * Adds two view-model events, closing and a loaded template, to BankPaymentAction.
 */
package com.zenleza.mockup.transfer.common.bank.payment

import com.zenleza.mockup.template.TransferTemplate

internal sealed class PaymentEvent : BankPaymentAction() {

    object Closed : PaymentEvent()
    class TemplateLoaded(val shortTemplateInfo: TransferTemplate) : PaymentEvent()

}
