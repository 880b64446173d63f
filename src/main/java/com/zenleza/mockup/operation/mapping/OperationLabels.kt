/*
 * Holds two fixed tables keyed by OperationType2: a backend code used for limit lookups and a
 * display name used for tariff lookups. Both maps are filled once in the object's init block and
 * only read afterwards, and each getter returns null for a type missing from its table. The tables
 * do not cover the same types. ChangeCardPin, ShowCardPin and CardServiceFee have display names
 * only. RechargeFromWebmoney and TransferToWebMoney have backend codes only.
 */
package com.zenleza.mockup.operation.mapping

import com.zenleza.mockup.cardlimits.OperationType2

object OperationLabels {

    /**
     * Several types share one code: both RefilExternalCard variants map to
     * OutgoingPaymentToSidedBankCard.
     */
    private val BACKEND_CODES: MutableMap<OperationType2, String> = HashMap()
    /**
     * These strings are passed to the tariff lookup by name in OperationMapper, so they have to
     * match the stored tariff names exactly.
     */
    private val DISPLAY_NAMES: MutableMap<OperationType2, String> = HashMap()


    init {
        BACKEND_CODES[OperationType2.RechargeByBankTransfer] = "IncomingBankWire"
        DISPLAY_NAMES[OperationType2.RechargeByBankTransfer] = "Incoming Bank WIRE WC"
        BACKEND_CODES[OperationType2.RefilExternalCardFromPurse] = "OutgoingPaymentToSidedBankCard"
        DISPLAY_NAMES[OperationType2.RefilExternalCardFromPurse] = "RefilExternalCardFromPurse"
        DISPLAY_NAMES[OperationType2.RefilExternalCardFromPurseRussia] = "RefilExternalCardFromPurseRussia"
        BACKEND_CODES[OperationType2.RefilExternalCardFromPurseRussia] = "OutgoingPaymentToSidedBankCard"
        BACKEND_CODES.put(OperationType2.TransferToFriend, "InternalPayment")
        DISPLAY_NAMES.put(OperationType2.TransferToFriend, "Internal Payment")
        BACKEND_CODES.put(OperationType2.RechargeFromWebmoney, "ExhangeFromWebmoneyToEpayments")
        BACKEND_CODES.put(OperationType2.TransferToWebMoney, "ExchangeFromEpaymentsToWebmoney")
        BACKEND_CODES.put(OperationType2.TransferToBank, "OutgoingBankWire")

        DISPLAY_NAMES.put(OperationType2.TransferToBank, "Outgoing Bank WIRE")
        BACKEND_CODES.put(OperationType2.CurrencyExchange, "CurrencyExchange")
        DISPLAY_NAMES.put(OperationType2.CurrencyExchange, "Currency exchange USD and EUR")
        BACKEND_CODES.put(OperationType2.CardLoad, "CardLoad")
        BACKEND_CODES.put(OperationType2.CardUnload, "CardUnload")
        BACKEND_CODES.put(OperationType2.CardLoadNP, "CardLoadNP")
        DISPLAY_NAMES.put(OperationType2.CardLoad, "Card Load")
        DISPLAY_NAMES.put(OperationType2.CardUnload, "Card Unload")
        DISPLAY_NAMES.put(OperationType2.CardLoadNP, "CardLoadNP")
        // CurrencyExchange is already set to this same value above, so this put changes nothing.
        BACKEND_CODES.put(OperationType2.CurrencyExchange, "CurrencyExchange")
        DISPLAY_NAMES.put(OperationType2.ChangeCardPin, "PIN remote - change PIN")
        DISPLAY_NAMES.put(OperationType2.ShowCardPin, "PIN remote - show PIN")
        BACKEND_CODES.put(OperationType2.YandexMoney, "OutgoingTransferToYandexMoney")
        DISPLAY_NAMES.put(OperationType2.YandexMoney, "Outgoing transfer to YandexMoney")
        BACKEND_CODES.put(OperationType2.RefillBankCard, "IncomingPaymentFromSidedBankCard")
        DISPLAY_NAMES.put(OperationType2.RefillBankCard, "RefilPurseFromExternalCard")
        DISPLAY_NAMES.put(OperationType2.CardServiceFee, "Card Service Fee")
    }

    /**
     * A null result makes OperationMapper.getLimits return an empty map.
     */
    fun getBackendCode(operation: OperationType2): String? = BACKEND_CODES[operation]

    /**
     * A null result makes OperationMapper.getRates return an empty map.
     */
    fun getDisplayName(operation: OperationType2): String? = DISPLAY_NAMES[operation]
}
