/*
 * Implements ScreenProvider by building a FeeUpdater from the given TransferDetails and callbacks,
 * passed through unchanged. It returns the updater typed as Calculator, so callers see only
 * calculate, calculateIfAmountChanged and destroy.
 */
package com.zenleza.mockup.payments

import com.zenleza.mockup.antifraud.PaymentResponse
import com.zenleza.mockup.antifraud.TitledValue
import com.zenleza.mockup.transfer.Calculator
import com.zenleza.mockup.transfer.ScreenProvider
import com.zenleza.mockup.transfer.TransferDetails

class FeeUpdaterFactory : ScreenProvider {
    override fun provide(
        dataProvider: TransferDetails,
        onStart: (() -> Unit)?,
        onHidden: (() -> Unit)?,
        onError: ((String?) -> Unit)?,
        onResult: ((PaymentResponse) -> Unit)?,
        onFeesLoaded: ((List<TitledValue>) -> Unit)?
    ): Calculator {
        return FeeUpdater(
            dataProvider = dataProvider,
            onStart = onStart,
            onHidden = onHidden,
            onError = onError,
            onResult = onResult,
            onFeesLoaded = onFeesLoaded
        )
    }
}
