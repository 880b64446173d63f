/*
 * Builds the success text shown after a card is activated. It masks the card number and can append
 * a PIN line.
 */
package com.zenleza.mockup.delivery.tracking

import com.zenleza.mockup.resources6.StringResourceIds
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.TextValidator

class CardActivationMessages {
    companion object {
        fun buildActivationMessage(cardNumber: String?, pinCode: String? = null): String {
            var cardNumber = cardNumber
            cardNumber = TextValidator.instance.keepDigits(cardNumber)
            // Only the first and last four digits are shown
            if (cardNumber.length >= 8) {
                // For "1234 5678 9012 3456", keepDigits leaves 16 characters, and the result is
                // "1234 **** 3456".
                cardNumber = cardNumber.substring(0, 4) + " **** " + cardNumber.substring(cardNumber.length - 4, cardNumber.length)
            } else {
                // With fewer than eight digits there is nothing to mask, so an empty string is put
                // into the template.
                cardNumber = ""
            }
            var result = String.format(
                    ResourceUtils.getString(StringResourceIds.content_card_np_activate_success),
                    cardNumber)
            // A null or empty PIN adds no extra line.
            if (pinCode != null && !pinCode.isEmpty()) {
                result += "\n" + ResourceUtils.getString(StringResourceIds.common_pin_code) + ": " + pinCode
            }
            return result
        }
    }
}
