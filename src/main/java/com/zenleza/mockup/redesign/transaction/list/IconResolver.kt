/*
 * Picks a drawable resource ID for a transaction row from its operation. Two lookup tables are
 * filled once in the object's init block: one keyed by operation type, and one keyed by operation
 * type code that is consulted only for card POS operations. resolveIcon tries the type-code table,
 * then the type table, and otherwise falls back to getDefaultIcon, which chooses by the type of
 * the transaction's source. Both tables are private and written only during initialisation, so
 * later calls only read them.
 */
package com.zenleza.mockup.redesign.transaction.list

import com.zenleza.mockup.core.domain.model.common.ContentType
import com.zenleza.mockup.core.domain.model.common.Transaction
import com.zenleza.mockup.core.utils.TextValidator
import com.zenleza.mockup.resources7.DrawableIds

/**
 * As a Kotlin object, a single instance is created on first access, so the tables below are filled
 * before resolveIcon first runs.
 */
internal object IconResolver {
    // Icons keyed by operation type
    private val iconsByCode = HashMap<String, Int>()
    // Icons keyed by operation type code, used for card POS operations
    private val iconsByOperation = HashMap<String, Int>()

    /**
     * Keys are strings, mostly numeric codes plus a few names such as CardLoad, and many keys
     * share one drawable; a key must match the operation type exactly, so "7" and "07" would be
     * different entries.
     */
    init {        
        iconsByCode["1"] = DrawableIds.epa
        iconsByCode["2"] = DrawableIds.dashboard_transaction_ic_bank
        iconsByCode["3"] = DrawableIds.dashboard_bank_fee
        iconsByCode["4"] = DrawableIds.dashboard_transaction_ic_bank
        iconsByCode["5"] = DrawableIds.dashboard_ic_wallet_send
        iconsByCode["6"] = DrawableIds.dashboard_ic_wallet_load
        iconsByCode["7"] = DrawableIds.dashboard_fee
        iconsByCode["8"] = DrawableIds.dashboard_bonus
        iconsByCode["9"] = DrawableIds.dashboard_card_service
        iconsByCode["10"] = DrawableIds.dashboard_transaction_ic_exchange
        iconsByCode["11"] = DrawableIds.dashboard_delivery
        iconsByCode["12"] = DrawableIds.dashboard_card_service
        iconsByCode["13"] = DrawableIds.dashboard_card_order
        iconsByCode["14"] = DrawableIds.dashboard_card_order
        iconsByCode["15"] = DrawableIds.dashboard_card_resend
        iconsByCode["16"] = DrawableIds.dashboard_card_resend
        iconsByCode["17"] = DrawableIds.dashboard_card_order
        iconsByCode["18"] = DrawableIds.dashboard_bonus
        iconsByCode["19"] = DrawableIds.epa
        iconsByCode["20"] = DrawableIds.dashboard_transaction_ic_incoming_external
        iconsByCode["21"] = DrawableIds.dashboard_ic_remittance
        iconsByCode["22"] = DrawableIds.dashboard_transaction_ic_card
        iconsByCode["23"] = DrawableIds.any_card
        iconsByCode["24"] = DrawableIds.dashboard_transaction_ic_incoming_external
        iconsByCode["25"] = DrawableIds.any_card
        iconsByCode["26"] = DrawableIds.dashboard_ic_remittance
        iconsByCode["27"] = DrawableIds.epa
        iconsByCode["29"] = DrawableIds.dashboard_card_service
        iconsByCode["30"] = DrawableIds.dashboard_block
        iconsByCode["31"] = DrawableIds.dashboard_sms
        iconsByCode["32"] = DrawableIds.dashboard_transaction_ic_web_money
        iconsByCode["33"] = DrawableIds.dashboard_transaction_ic_web_money
        iconsByCode["34"] = DrawableIds.dashboard_disput
        iconsByCode["35"] = DrawableIds.dashboard_card_load
        iconsByCode["36"] = DrawableIds.dashboard_card_order
        iconsByCode["37"] = DrawableIds.dashboard_card_service
        iconsByCode["38"] = DrawableIds.dashboard_transaction_ic_card
        iconsByCode["39"] = DrawableIds.dashboard_card_order
        iconsByCode["40"] = DrawableIds.dashboard_epa_card_user
        iconsByCode["41"] = DrawableIds.dashboard_fee
        iconsByCode["42"] = DrawableIds.bitcoin
        iconsByCode["43"] = DrawableIds.bitcoin
        iconsByCode["44"] = DrawableIds.dashboard_merchant
        iconsByCode["45"] = DrawableIds.dashboard_merchant_fee
        iconsByCode["46"] = DrawableIds.dashboard_bonus
        iconsByCode["47"] = DrawableIds.dashboard_transaction_ic_web_money
        iconsByCode["48"] = DrawableIds.dashboard_delivery
        iconsByCode["49"] = DrawableIds.dashboard_delivery
        iconsByCode["50"] = DrawableIds.dashboard_transaction_ic_cash
        iconsByCode["71"] = DrawableIds.dashboard_bank_fee
        iconsByCode["72"] = DrawableIds.dashboard_bank_fee
        iconsByCode["73"] = DrawableIds.dashboard_bank_fee
        iconsByCode["74"] = DrawableIds.dashboard_epa_fee
        iconsByCode["75"] = DrawableIds.dashboard_epa_fee
        iconsByCode["76"] = DrawableIds.dashboard_ic_card_fee
        iconsByCode["77"] = DrawableIds.dashboard_epa_card_fee
        iconsByCode["78"] = DrawableIds.dashboard_fee
        iconsByCode["79"] = DrawableIds.dashboard_ic_card_fee
        iconsByCode["83"] = DrawableIds.dashboard_fee
        iconsByCode["84"] = DrawableIds.dashboard_transaction_ic_yandex
        iconsByCode["85"] = DrawableIds.dashboard_card_time
        iconsByCode["86"] = DrawableIds.dashboard_transaction_ic_qiwi
        iconsByCode["87"] = DrawableIds.dashboard_transaction_ic_yandex
        iconsByCode["704"] = DrawableIds.dashboard_bank_fee
        iconsByCode["710"] = DrawableIds.dashboard_exchange_fee
        iconsByCode["723"] = DrawableIds.dashboard_ic_any_card_fee
        iconsByCode["724"] = DrawableIds.dashboard_ic_add_circle_fee
        iconsByCode["725"] = DrawableIds.dashboard_ic_any_card_fee
        iconsByCode["726"] = DrawableIds.dashboard_ic_transfer_fee
        iconsByCode["727"] = DrawableIds.dashboard_epa_fee
        iconsByCode["732"] = DrawableIds.dashboard_wm_fee
        iconsByCode["733"] = DrawableIds.dashboard_wm_fee
        iconsByCode["742"] = DrawableIds.dashboard_bitcoin_fee
        iconsByCode["743"] = DrawableIds.dashboard_bitcoin_fee
        iconsByCode["747"] = DrawableIds.dashboard_wm_fee
        iconsByCode["750"] = DrawableIds.dashboard_ic_cash_atm_fee
        iconsByCode["784"] = DrawableIds.dashboard_ic_yandex_fee
        iconsByCode["786"] = DrawableIds.dashboard_qiwi_fee
        iconsByCode["787"] = DrawableIds.dashboard_ic_yandex_fee
        iconsByCode["790"] = DrawableIds.dashboard_ic_vk_fee
        iconsByCode["7901"] = DrawableIds.dashboard_ic_vk_fee
        iconsByCode["7871"] = DrawableIds.dashboard_ic_yandex_fee
        iconsByCode["7861"] = DrawableIds.dashboard_qiwi_fee
        iconsByCode["7471"] = DrawableIds.dashboard_transaction_ic_web_money
        iconsByCode["7472"] = DrawableIds.dashboard_transaction_ic_web_money
        iconsByCode["90"] = DrawableIds.dashboard_transaction_ic_vk
        iconsByCode["91"] = DrawableIds.dashboard_epa_fee
        iconsByCode["92"] = DrawableIds.bitcoin
        iconsByCode["CardLoad"] = DrawableIds.dashboard_card_load
        iconsByCode["CardUnload"] = DrawableIds.dashboard_card_send
        iconsByCode["CardAtmOperation"] = DrawableIds.dashboard_money
        // This entry is also the fallback for card POS operations whose typeCode has no entry in
        // iconsByOperation.
        iconsByCode["CardPostOperation"] = DrawableIds.dashboard_pos
        iconsByCode["81"] = DrawableIds.dashboard_pin
        iconsByCode["82"] = DrawableIds.dashboard_pin
        iconsByCode["80"] = DrawableIds.dashboard_card_resend
        iconsByCode["28"] = DrawableIds.dashboard_transaction_ic_mobile
        iconsByCode["728"] = DrawableIds.dashboard_mobile_fee
        // Only read when the operation type is CardPostOperation, so these names have no effect
        // for any other type.
        iconsByOperation["PosRefund"] = DrawableIds.dashboard_ic_return
        iconsByOperation["BalanceAdjustment"] = DrawableIds.dashboard_card_correction
    }

    // Icon chosen by the type of the transaction's source
    private fun getDefaultIcon(transaction: Transaction): Int {
        // A missing source and a source without a type both give the letter icon; the safe calls
        // make either case end here.
        if (transaction.source?.type == null) {
            return DrawableIds.ic_epa_letter
        }

        // Compared by reference with ===; any other non-null source type falls through to the card
        // icon.
        if (transaction.source?.type === ContentType.WALLET) {
            return DrawableIds.wallet
        }
        return DrawableIds.widget_card
    }

    /**
     * Checks run in a fixed order: no operation, empty type, POS type code, type table, then the
     * source default; the first match wins.
     */
    fun resolveIcon(transaction: Transaction): Int {
        if (transaction.operation == null) {
            return getDefaultIcon(transaction)
        }
        val opType = transaction.operation?.type

        // An operation that is present but whose type TextValidator reports as empty is treated
        // like a missing operation.
        if (TextValidator.isEmpty(opType)) {
            return getDefaultIcon(transaction)
        }
        // Example: type CardPostOperation with typeCode PosRefund returns the return icon; with a
        // typeCode absent from iconsByOperation the let block is skipped and the type table
        // supplies dashboard_pos.
        if (opType == "CardPostOperation") {
            iconsByOperation[transaction.operation?.typeCode]?.let {
                return it
            }
        }
        // containsKey is tested first; since init stores only non-null Ints, the elvis default
        // after the lookup is not reached for keys present in the table.
        if (iconsByCode.containsKey(opType)) {
            return iconsByCode[opType] ?: getDefaultIcon(transaction)
        }
        // Type values absent from both tables, such as a code init never stored, get the same
        // source-based icon as a missing operation.
        return getDefaultIcon(transaction)
    }
}
