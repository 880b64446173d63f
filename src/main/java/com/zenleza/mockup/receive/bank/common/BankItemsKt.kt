/*
 * Turns a BankAccount into the ordered TitledItem list that both the adapter and the share text
 * use. The account's own fields come first in a fixed order, and any null or empty field is
 * skipped. A correspondent section with its own header follows only when at least one
 * correspondent field is filled. shareText rebuilds that list on each read and joins it into plain
 * text.
 */
package com.zenleza.mockup.receive.bank.common

import androidx.annotation.StringRes
import com.zenleza.mockup.account.model.BankAccount
import com.zenleza.mockup.core.utils.asString
import com.zenleza.mockup.drawables2.StringIds as StringResources

val BankAccount.itemsWithTitles: List<TitledItem>
    get() {
        val result = ArrayList<TitledItem>()
        // Both null and "" are dropped, so a missing field adds no row.
        fun addText(@StringRes titleRes: Int, text: String?) {
            if (!text.isNullOrEmpty()) {
                result.add(TitledItem.TitledValueItem(titleRes, text))
            }
        }

        // The call order here sets both the display order and the share order.
        addText(StringResources.content_refill_bank_bankname, bankName)
        addText(StringResources.content_refill_bank_address, bankAddress)
        addText(StringResources.content_refill_bank_swift, swift)
        addText(StringResources.content_refill_bank_recipient, recipientName)
        addText(StringResources.content_refill_bank_recipient_address, recipientAddress)
        addText(StringResources.content_refill_bank_iban, iban)
        addText(StringResources.content_refill_bank_aba, abaRoutingCode)
        addText(StringResources.content_refill_bank_details, details)

        // The correspondent section is left out when none of its fields is filled
        if (correspondentBankName.isNullOrEmpty()
                && correspondentSWIFT.isNullOrEmpty()
                && correspondentBankAddress.isNullOrEmpty()
                && correspondentAccountNumber.isNullOrEmpty()
                && correspondentAbaRoutingCode.isNullOrEmpty()) {
            return result
        }

        // This header is added only after the check above finds at least one correspondent field.
        result.add(TitledItem.TitleResItem(StringResources.content_refill_bank_corresponding_bank_details))

        // The primary section's title strings are reused; only the header above tells the two
        // sections apart.
        addText(StringResources.content_refill_bank_bankname, correspondentBankName)
        addText(StringResources.content_refill_bank_address, correspondentBankAddress)
        addText(StringResources.content_refill_bank_swift, correspondentSWIFT)
        addText(StringResources.content_refill_bank_corresponding_number, correspondentAccountNumber)
        addText(StringResources.content_refill_bank_corresponding_bank_aba, correspondentAbaRoutingCode)
        return result
    }

val BankAccount.shareText: String
    get() {
        val builder = StringBuilder()
        // Every item except the first is preceded by a line break. For [A, header H, B] the text
        // is "A", then "\n" plus "\nH", then "\nB", giving a blank line before H.
        itemsWithTitles.forEach { item ->
            if (builder.isNotEmpty()) {
                builder.append("\n")
            }
            when (item) {
                is TitledItem.TitledValueItem -> {
                    // Each value line reads "Title: value".
                    builder.append("${item.titleRes.asString()}: ${item.text}")
                }
                is TitledItem.TitleResItem -> {
                    builder.append("\n${item.titleRes.asString()}")
                }
            }
        }
        return builder.toString()
    }
