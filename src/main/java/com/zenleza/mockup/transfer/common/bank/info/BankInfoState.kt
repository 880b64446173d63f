/*
 * Models the bank info form as one of seven states. It can be empty, loaded with an enabled flag,
 * or hold a sender type or currency chosen for a country. It can also hold an incoming currency,
 * or an RxJava `Observable` of `TextViewChange` while observing and once observed. Unlike
 * `BankInfoAction`, it does not implement `Stateful`.
 */
package com.zenleza.mockup.transfer.common.bank.info

import com.zenleza.mockup.core.domain.model.common.Country2
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.bank.beneficiary.BeneficiaryType
import com.zenleza.mockup.bank.beneficiary.TransferField
import com.zenleza.mockup.widget.textobservable.TextViewChange
import io.reactivex.rxjava3.core.Observable

sealed class BankInfoState {
    object Empty : BankInfoState()
    /**
     * Map values may be null, so a field can be present but unset.
     */
    class Loaded(val bankPaymentInfo: Map<TransferField, String?>, val enabled: Boolean) : BankInfoState()
    class SenderSelected(val bankPaymentInfo: Map<TransferField, String?>, val senderType: BeneficiaryType, val country: Country2) : BankInfoState()
    class CurrencySelected(val bankPaymentInfo: Map<TransferField, String?>, val currency: CurrencyCode, val country: Country2) : BankInfoState()
    class IncomingCurrencySelected(val bankPaymentInfo: Map<TransferField, String?>, val enabled: Boolean, val incomingCurrency: CurrencyCode) : BankInfoState()
    /**
     * `Observing` and `Observed` hold the stream itself rather than its values, so subscribing is
     * left to the reader.
     */
    class Observing(val observable: Observable<TextViewChange>) : BankInfoState()
    class Observed(val observable: Observable<TextViewChange>) : BankInfoState()
}
