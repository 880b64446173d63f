/*
 * Defines a closed set of transfer-screen events. Some are plain markers, such as idle, loading
 * and cleared, and the rest each carry one value. A when over TransferEvent can therefore cover
 * every case without an else branch.
 */
package com.zenleza.mockup.transfer.freelancer.yandex

import com.zenleza.mockup.core.domain.model.common.CurrencyCode

internal sealed class TransferEvent {
    object Idle : TransferEvent()
    object Loading : TransferEvent()
    object Cleared : TransferEvent()
    /**
     * The amount may be null.
     */
    class Amount(val amount: Double?) : TransferEvent()
    class Details(val details: String) : TransferEvent()
    class Reference(val value: String) : TransferEvent()
    class Identity(val identity: String) : TransferEvent()
    class Label2(val value: String) : TransferEvent()
    class Currency2(val currency: CurrencyCode) : TransferEvent()
    /**
     * The source currency may be null, but the target currency is always given.
     */
    class ConversionFrom(val sourceCurrency: CurrencyCode?, val currencyTo: CurrencyCode) : TransferEvent()
}
