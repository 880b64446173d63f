/*
 * Adapts the bank-to-wallet transfer form into a TransferDetails. setData stores the entered
 * DataViewModel and an optional template, and each overridden property reads that stored state on
 * every access, so it reflects the latest setData call. extra builds a Beneficiary from the form
 * fields and wraps it in a template object.
 */
package com.zenleza.mockup.transfer.common.bank.payment

import com.zenleza.mockup.antifraud.PaymentProvider
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.transfer.TransferDetails
import com.zenleza.mockup.template.PaymentTemplate as BankTransferTemplateInfo
import com.zenleza.mockup.bank.beneficiary.Beneficiary
import com.zenleza.mockup.bank.beneficiary.TransferField

class BankPaymentDataSource(
    private val userRepository: ProfileSource
) : TransferDetails {

    /**
     * Null until setData supplies a template. A null template or a null templateId sends extra
     * down the merge branch.
     */
    private var templateInfo: BankTransferTemplateInfo? = null
    /**
     * Starts with no fields, so properties read before setData return null and extra builds from
     * an empty map.
     */
    private var dataViewModel: DataViewModel = DataViewModel(fieldsInfo = emptyMap())
    override val source: PaymentProvider = PaymentProvider.BANK
    override val target: PaymentProvider = PaymentProvider.EPAYMENTS_WALLET


    val details: String?
        get() = dataViewModel.details

    data class DataViewModel(
        val outgoingCurrency: CurrencyCode? = null,
        val incomingCurrency: CurrencyCode? = null,
        val amount: Double? = null,
        val details: String? = null,
        val fieldsInfo: Map<TransferField, String>
    )

    override val reference: String?
        get() = userRepository.limit?.ePid
    override val extra: Any?
        get() {
            val beneficiary = when {
                // With a saved template id, only the entered fields are used, and the template's
                // own map is not merged in.
                templateInfo?.templateId != null -> Beneficiary.FACTORY.create(dataViewModel.fieldsInfo, false, true)
                else -> {
                    // Template fields are overridden by the entered ones
                    val map = (templateInfo?.toMap()?.toMutableMap() ?: mutableMapOf())
                        .apply { putAll(dataViewModel.fieldsInfo) }
                    // The intermediary bank is flagged only when the merged map holds a non-null
                    // value for this key. A value that comes from the template counts even if the
                    // user entered nothing.
                    val isIntermediaryBank = map[TransferField.INTERMEDIARY_ACCOUNT_BANK_IDENTITY] != null
                    Beneficiary.FACTORY.create(map, isIntermediaryBank)
                }
            }
            // The result keeps the same templateId, which is null for a non-template transfer, and
            // uses the built beneficiary as its source.
            return BankTransferTemplateInfo(
                templateInfo?.templateId,
                source = beneficiary
            )
        }
    override val amount: CurrencyCode?
        get() = dataViewModel.incomingCurrency
    override val fee: CurrencyCode?
        get() = dataViewModel.outgoingCurrency

    override val rate: Double?
        get() = dataViewModel.amount


    /**
     * Replaces both pieces of state together, so passing a null template clears any earlier one.
     */
    fun setData(dataViewModel: DataViewModel, templateInfo: BankTransferTemplateInfo?) {
        this.dataViewModel = dataViewModel
        this.templateInfo = templateInfo
    }
}
