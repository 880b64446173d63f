/*
 * Maps a transfer method to the payment method type used for it.
 */
package com.zenleza.mockup.bankfield.help

import com.zenleza.mockup.core.domain.model.common.PaymentMethod

/** @return [PaymentMethod] для способа перевода [TransferMethod] */
fun TransferMethod.getPaymentType(): PaymentMethod = when (this) {
    TransferMethod.TO_YANDEX -> PaymentMethod.YANDEX_MONEY
    TransferMethod.TO_WEBMONEY -> PaymentMethod.WEBMONEY
    TransferMethod.TO_QIWI -> PaymentMethod.QIWI
    TransferMethod.TO_MOBILE_PHONE -> PaymentMethod.MOBILE_PHONE
    // Any method other than these five throws NotImplementedError, so callers may pass only these
    // five.
    TransferMethod.BANK_ACCOUNT_IN -> PaymentMethod.BANK_CARD
    else -> throw NotImplementedError()
}
