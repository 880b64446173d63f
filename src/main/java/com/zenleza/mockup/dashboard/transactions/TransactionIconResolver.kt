/*
 * Picks a drawable resource id for a transaction, or for a bare type id string, from two lookup
 * tables that are filled once when the object is first used. iconFor looks at the transaction's
 * operation first: a "CardPostOperation" type may get a more specific icon keyed by the
 * operation's typeCode, and otherwise the type id table is used. Any miss falls back to an icon
 * chosen from the transaction source's type. iconForTypeId reads the same type id table, but when
 * it misses it falls back on whether the id string is empty. Both tables are private HashMaps that
 * are written only in the init block and only read afterwards.
 */
package com.zenleza.mockup.dashboard.transactions

import com.zenleza.mockup.core.domain.model.common.ContentType
import com.zenleza.mockup.core.domain.model.common.Transaction
import com.zenleza.mockup.core.utils.TextValidator
import com.zenleza.mockup.resources7.DrawableIds

object TransactionIconResolver {

    /**
     * Keyed by the operation type string; keys are numeric codes held as strings plus named card
     * operation types such as "CardLoad", so a lookup needs the exact string, and "7901" is a
     * different key from "790".
     */
    private val typeIdIcons: MutableMap<String, Int> = HashMap()

    /**
     * Keyed by the operation's typeCode; iconFor consults it only for "CardPostOperation"
     * transactions.
     */
    private val operationIcons: MutableMap<String, Int> = HashMap()

    /**
     * Three outcomes: a missing source or source type gives the letter icon, a WALLET source gives
     * the wallet icon, and any other source type gives the card widget.
     */
    private fun defaultIconFor(transaction: Transaction): Int {
        if (transaction.source?.type == null) {
            return DrawableIds.ic_epa_letter
        }
        return if (transaction.source?.type === ContentType.WALLET) {
            DrawableIds.wallet
        } else {
            DrawableIds.widget_card
        }
    }

    /**
     * Used only by iconForTypeId, where there is no transaction to inspect: an empty id gives the
     * letter icon and any other unmatched id, for example "9999", gives the card widget.
     */
    private fun fallbackIconForTypeId(typeId: String): Int {
        return if (typeId.isEmpty()) {
            DrawableIds.ic_epa_letter
        } else {
            DrawableIds.widget_card
        }
    }

    /**
     * Resolution order is the operation-specific icon, then the type id table, then
     * defaultIconFor. For example, type "CardPostOperation" with typeCode "PosRefund" gives
     * dashboard_ic_return. The same type with a typeCode missing from operationIcons falls through
     * to typeIdIcons["CardPostOperation"], which is dashboard_pos.
     */
    fun iconFor(transaction: Transaction): Int {
        if (transaction.operation == null) {
            return defaultIconFor(transaction)
        }
        val typeId = transaction.operation?.type
        // An operation whose type TextValidator reports as empty is treated like a missing
        // operation, so the source-based default applies.
        if (TextValidator.instance.isEmpty(typeId)) {
            return defaultIconFor(transaction)
        }
        // Card POS operations may have a more specific icon per operation code
        var operationSpecificIcon: Int? = null
        if (typeId == "CardPostOperation") {
            val op = transaction.operation?.typeCode
            if (op != null) {
                operationSpecificIcon = operationIcons[op]
            }
            // A typeCode without an entry leaves this null, and control continues to the general
            // type id lookup instead of returning.
            if (operationSpecificIcon != null) {
                return operationSpecificIcon
            }
        }
        // The null check on typeId is needed because the operation's type is nullable; the elvis
        // branch covers the map's nullable get, even though containsKey has already matched.
        if (typeId != null && typeIdIcons.containsKey(typeId)) {
            return typeIdIcons[typeId] ?: defaultIconFor(transaction)
        }
        return defaultIconFor(transaction)
    }

    /**
     * Same table as iconFor, but without a transaction to look at. For example, "30" gives
     * dashboard_block, "" gives the letter icon and an unknown id gives the card widget.
     */
    fun iconForTypeId(typeId: String): Int {
        return if (typeIdIcons.containsKey(typeId)) {
            typeIdIcons[typeId] ?: fallbackIconForTypeId(typeId)
        } else fallbackIconForTypeId(typeId)
    }

    /**
     * Runs once, before any lookup, when the object is first accessed. Many ids share an icon, and
     * ids with no entry here, such as 51 to 70, fall through to the fallback icons. Assigning an
     * existing key again would silently replace its icon.
     */
    init {
        typeIdIcons["1"] = DrawableIds.epa
        typeIdIcons["2"] = DrawableIds.bank
        typeIdIcons["3"] = DrawableIds.dashboard_bank_fee
        typeIdIcons["4"] = DrawableIds.bank
        typeIdIcons["5"] = DrawableIds.dashboard_ic_wallet_send
        typeIdIcons["6"] = DrawableIds.dashboard_ic_wallet_load
        typeIdIcons["7"] = DrawableIds.dashboard_fee
        typeIdIcons["8"] = DrawableIds.dashboard_bonus
        typeIdIcons["9"] = DrawableIds.dashboard_card_service
        typeIdIcons["10"] = DrawableIds.dashboard_exchange_tran
        typeIdIcons["11"] = DrawableIds.dashboard_delivery
        typeIdIcons["12"] = DrawableIds.dashboard_card_service
        typeIdIcons["13"] = DrawableIds.dashboard_card_order
        typeIdIcons["14"] = DrawableIds.dashboard_card_order
        typeIdIcons["15"] = DrawableIds.dashboard_card_resend
        typeIdIcons["16"] = DrawableIds.dashboard_card_resend
        typeIdIcons["17"] = DrawableIds.dashboard_card_order
        typeIdIcons["18"] = DrawableIds.dashboard_bonus
        typeIdIcons["19"] = DrawableIds.epa
        typeIdIcons["20"] = DrawableIds.dashboard_ic_add_circle_white
        typeIdIcons["21"] = DrawableIds.dashboard_ic_remittance
        typeIdIcons["22"] = DrawableIds.epa_card
        typeIdIcons["23"] = DrawableIds.any_card
        typeIdIcons["24"] = DrawableIds.dashboard_ic_add_circle_white
        typeIdIcons["25"] = DrawableIds.any_card
        typeIdIcons["26"] = DrawableIds.dashboard_ic_remittance
        typeIdIcons["27"] = DrawableIds.epa
        typeIdIcons["29"] = DrawableIds.dashboard_card_service
        typeIdIcons["30"] = DrawableIds.dashboard_block
        typeIdIcons["31"] = DrawableIds.dashboard_sms
        typeIdIcons["32"] = DrawableIds.wm
        typeIdIcons["33"] = DrawableIds.wm
        typeIdIcons["34"] = DrawableIds.dashboard_disput
        typeIdIcons["35"] = DrawableIds.dashboard_card_load
        typeIdIcons["36"] = DrawableIds.dashboard_card_order
        typeIdIcons["37"] = DrawableIds.dashboard_card_service
        typeIdIcons["38"] = DrawableIds.epa_card
        typeIdIcons["39"] = DrawableIds.dashboard_card_order
        typeIdIcons["40"] = DrawableIds.dashboard_epa_card_user
        typeIdIcons["41"] = DrawableIds.dashboard_fee
        typeIdIcons["42"] = DrawableIds.bitcoin
        typeIdIcons["43"] = DrawableIds.bitcoin
        typeIdIcons["44"] = DrawableIds.dashboard_merchant
        typeIdIcons["45"] = DrawableIds.dashboard_merchant_fee
        typeIdIcons["46"] = DrawableIds.dashboard_bonus
        typeIdIcons["47"] = DrawableIds.wm
        typeIdIcons["48"] = DrawableIds.dashboard_delivery
        typeIdIcons["49"] = DrawableIds.dashboard_delivery
        typeIdIcons["50"] = DrawableIds.dashboard_ic_cash_atm
        typeIdIcons["71"] = DrawableIds.dashboard_bank_fee
        typeIdIcons["72"] = DrawableIds.dashboard_bank_fee
        typeIdIcons["73"] = DrawableIds.dashboard_bank_fee
        typeIdIcons["74"] = DrawableIds.dashboard_epa_fee
        typeIdIcons["75"] = DrawableIds.dashboard_epa_fee
        typeIdIcons["76"] = DrawableIds.dashboard_ic_card_fee
        typeIdIcons["77"] = DrawableIds.dashboard_epa_card_fee
        typeIdIcons["78"] = DrawableIds.dashboard_fee
        typeIdIcons["79"] = DrawableIds.dashboard_ic_card_fee
        typeIdIcons["83"] = DrawableIds.dashboard_fee
        typeIdIcons["84"] = DrawableIds.yandex
        typeIdIcons["85"] = DrawableIds.dashboard_card_time
        typeIdIcons["86"] = DrawableIds.qiwi
        typeIdIcons["87"] = DrawableIds.yandex
        typeIdIcons["704"] = DrawableIds.dashboard_bank_fee
        typeIdIcons["710"] = DrawableIds.dashboard_exchange_fee
        typeIdIcons["723"] = DrawableIds.dashboard_ic_any_card_fee
        typeIdIcons["724"] = DrawableIds.dashboard_ic_add_circle_fee
        typeIdIcons["725"] = DrawableIds.dashboard_ic_any_card_fee
        typeIdIcons["726"] = DrawableIds.dashboard_ic_transfer_fee
        typeIdIcons["727"] = DrawableIds.dashboard_epa_fee
        typeIdIcons["732"] = DrawableIds.dashboard_wm_fee
        typeIdIcons["733"] = DrawableIds.dashboard_wm_fee
        typeIdIcons["742"] = DrawableIds.dashboard_bitcoin_fee
        typeIdIcons["743"] = DrawableIds.dashboard_bitcoin_fee
        typeIdIcons["747"] = DrawableIds.dashboard_wm_fee
        typeIdIcons["750"] = DrawableIds.dashboard_ic_cash_atm_fee
        typeIdIcons["784"] = DrawableIds.dashboard_ic_yandex_fee
        typeIdIcons["786"] = DrawableIds.dashboard_qiwi_fee
        typeIdIcons["787"] = DrawableIds.dashboard_ic_yandex_fee
        typeIdIcons["790"] = DrawableIds.dashboard_ic_vk_fee
        typeIdIcons["7901"] = DrawableIds.dashboard_ic_vk_fee
        typeIdIcons["7871"] = DrawableIds.dashboard_ic_yandex_fee
        typeIdIcons["7861"] = DrawableIds.dashboard_qiwi_fee
        typeIdIcons["7471"] = DrawableIds.wm
        typeIdIcons["7472"] = DrawableIds.wm
        typeIdIcons["90"] = DrawableIds.ic_vk
        typeIdIcons["91"] = DrawableIds.dashboard_epa_fee
        typeIdIcons["92"] = DrawableIds.bitcoin
        // These named keys sit beside the numeric ones; the "CardPostOperation" entry is the icon
        // a POS operation gets when its typeCode has no entry in operationIcons.
        typeIdIcons["CardLoad"] = DrawableIds.dashboard_card_load
        typeIdIcons["CardUnload"] = DrawableIds.dashboard_card_send
        typeIdIcons["CardAtmOperation"] = DrawableIds.dashboard_money
        typeIdIcons["CardPostOperation"] = DrawableIds.dashboard_pos
        typeIdIcons["81"] = DrawableIds.dashboard_pin
        typeIdIcons["82"] = DrawableIds.dashboard_pin
        typeIdIcons["80"] = DrawableIds.dashboard_card_resend
        typeIdIcons["28"] = DrawableIds.mobile_network_icon
        typeIdIcons["728"] = DrawableIds.dashboard_mobile_fee
        // Only these two typeCodes have their own icons, and they take effect only when the
        // operation type is "CardPostOperation".
        operationIcons["PosRefund"] = DrawableIds.dashboard_ic_return
        operationIcons["BalanceAdjustment"] = DrawableIds.dashboard_card_correction
    }
}
