package com.zenleza.mockup.widget.edittext

/**
 * Puts [amount] in the field, or empties it for null. Without [force] the field is left as it is
 * when it already holds that amount, so an amount echoed back while the user types does not
 * rewrite the text under the cursor.
 */
fun AmountEditable.setAmount(amount: Double?, force: Boolean = false) {
    if (amount == null) {
        if (force || amountText.isNotEmpty()) setText("")
        return
    }
    if (force || amountText.isEmpty() || getAmount() != amount) applyAmount(amount)
}
