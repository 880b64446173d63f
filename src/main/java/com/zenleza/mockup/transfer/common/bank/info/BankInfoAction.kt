/*
 * Declares the closed set of events for the bank info screen. Display events carry a title, text,
 * a note, currencies, countries, sender types or extra fields. User events cover country and
 * currency picks, errors and messages. Three payload-free objects complete the set. Because the
 * class is sealed, any exhaustive `when` over it must be updated whenever a case is added.
 */
package com.zenleza.mockup.transfer.common.bank.info

import com.zenleza.mockup.core.domain.model.common.Country2
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.bank.beneficiary.BeneficiaryType
import com.zenleza.mockup.bank.beneficiary.FieldSpec
import com.zenleza.mockup.bank.beneficiary.TransferField
import com.zenleza.mockup.mvp.arch.state.Stateful

/**
 * Subclasses are plain classes, not data classes, so two instances with the same payload are
 * unequal by reference.
 */
sealed class BankInfoAction : Stateful {
    class TitleShown(val title: String) : BankInfoAction()
    class TextShown(val text: String) : BankInfoAction()
    class NoteShown(val note: String?) : BankInfoAction()
    class CurrenciesShown(val currencies: List<CurrencyCode>) : BankInfoAction()
    /**
     * `count` is passed separately from `countries`, so it need not equal `countries.size`.
     */
    class CountriesShown(val countries: List<Country2>, val count: Int) : BankInfoAction()
    class SenderTypesShown(val senderTypes: List<BeneficiaryType>, val currentSenderType: BeneficiaryType) : BankInfoAction()
    /**
     * `bankPaymentInfo` allows null values, the same map shape the `BankInfoState` payload cases
     * hold.
     */
    class AdditionalFieldsShown(val additionalFields: List<FieldSpec>, val bankPaymentInfo: Map<TransferField, String?>) : BankInfoAction()

    class CountryPicked(val country: Country2) : BankInfoAction()
    class CountryRemoved(val country: Country2) : BankInfoAction()
    class CurrencyPicked(val currency: CurrencyCode) : BankInfoAction()
    class ErrorsShown(val errorFields: List<TransferField>) : BankInfoAction()
    class MessageShown(val message: String?) : BankInfoAction()

    /**
     * Objects are single instances compared by identity.
     */
    object Reset : BankInfoAction()
    object Cleared : BankInfoAction()
    object Dismissed : BankInfoAction()
}
