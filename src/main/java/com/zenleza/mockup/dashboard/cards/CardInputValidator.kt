/*
 * Validates card form fields and returns a string resource id for the first problem found, or 0
 * when the input is accepted. Each of the three checks returns the common-empty error when
 * TextValidator reports the text empty. The later !! calls rely on that check having ruled out
 * null. Expiry dates are compared by month, using calendars reset to midnight on the first day of
 * the month.
 */
package com.zenleza.mockup.dashboard.cards

import androidx.annotation.StringRes
import com.zenleza.mockup.core.utils.TextValidator
import com.zenleza.mockup.dashboard.R
import java.util.Calendar

object CardInputValidator {

    /**
     * Current local time cut down to the first millisecond of the month, so two calls in the same
     * month compare equal.
     */
    private fun startOfMonthCalendar(): Calendar = Calendar.getInstance().apply {
        set(Calendar.DAY_OF_MONTH, 1)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    @StringRes
    fun validateCardholderName(cardholderName: String?) =
        if (TextValidator.instance.isEmpty(cardholderName)) R.string.error_edittext_common_empty
        else {
            cardholderName!!.let {
                when {
                    it.length !in 3..100 -> R.string.error_creditcard_cardholder
                    // Splits on single spaces and drops trailing empty pieces: "Ann Lee" gives 2
                    // parts and passes, while "Ann " gives 1 and fails.
                    it.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.size < 2 -> R.string.error_creditcard_cardholder
                    // A leading dot is rejected here, because the character class below would
                    // otherwise accept it.
                    it.first().toString() == "." -> R.string.error_creditcard_cardholder
                    // Only text that fully matches this pattern returns 0; a name containing
                    // digits, such as "John 3rd", gets the cardholder error.
                    it.matches(Regex("^$|^[a-zA-Z\\s-.'`]{1,100}\$")) -> 0
                    else -> R.string.error_creditcard_cardholder
                }
            }
        }

    @StringRes
    fun validateExpiryDate(date: String?) =
        if (TextValidator.instance.isEmpty(date)) R.string.error_edittext_common_empty
        else {
            date!!.let {
                // Expects MM/YY: five characters that split on '/' into exactly two parts, e.g.
                // "07/29".
                if (it.length == 5) {
                    it.split("/".toRegex())
                        .dropLastWhile { it.isEmpty() }
                        .takeIf { it.size == 2 }
                        ?.let {
                            // A non-numeric part or a month outside 1..12 makes the chain yield
                            // null, which falls through to the incorrect-date error.
                            TextValidator.instance.parseIntOrNull(it[0])
                                ?.takeIf {
                                    it in 1..12
                                }?.run {
                                    //month
                                    TextValidator.instance.parseIntOrNull(it[1])
                                        ?.let { inputYear ->
                                            val expiryDate = startOfMonthCalendar().apply {
                                                set(Calendar.MONTH, this@run - 1)
                                                set(Calendar.YEAR, inputYear + 2_000)
                                            }
                                            // "07/29" becomes 1 July 2029, since Calendar months
                                            // are zero-based and the year is offset by 2000. Only
                                            // months before the current one count as expired, so a
                                            // card expiring this month is still accepted.
                                            return@let if (expiryDate < startOfMonthCalendar()) R.string.error_creditcard_date_expired else 0
                                        }
                                }
                        } ?: R.string.error_edittext_date_incorrect
                } else R.string.error_edittext_date_incorrect
            }
        }

    @StringRes
    fun validateCvc(cvc: String?) =
        if (TextValidator.instance.isEmpty(cvc)) R.string.error_edittext_common_empty
        else TextValidator.instance.parseIntOrNull(cvc)?.takeIf {
            // Accepted only when the text parses as an integer and has exactly three characters:
            // "042" passes, while "1234" and "12a" fail.
            cvc!!.length == 3
        }
            ?.let { 0 } ?: R.string.error_creditcard_incorrect_cvc_cvv
}
