/*
 * Formats the expiry as MM/YY, assuming a four-digit year, or returns null if the month or year
 * isn't positive; for example, month 3 and year 2027 give "03/27".
 */
package com.zenleza.mockup.model

fun CardInfo.formattedExpDateOrNull(): String? {
    if (expMonth <= 0 || expYear <= 0) return null
    return "%02d/%02d".format(expMonth, expYear - 2000)
}
