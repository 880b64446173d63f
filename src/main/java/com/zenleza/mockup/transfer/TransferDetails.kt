package com.zenleza.mockup.transfer

import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.antifraud.PaymentProvider

/**
 * Every getter is nullable, so consumers must cope with any field being unset, including rate and
 * reference.
 */
interface TransferDetails {

    val amount: CurrencyCode?

    val fee: CurrencyCode?

    val source: PaymentProvider?

    val extra: Any?

    val target: PaymentProvider?

    val rate: Double?

    val reference: String?
}
