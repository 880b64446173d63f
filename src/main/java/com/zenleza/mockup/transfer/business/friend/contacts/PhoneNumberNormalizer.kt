/*
 * Turns a raw phone string into a digits-only form and upgrades it to E164 with a country code
 * when libphonenumber can parse it against the detected region.
 */
package com.zenleza.mockup.transfer.business.friend.contacts

import android.content.Context
import android.telephony.PhoneNumberUtils
import com.zenleza.mockup.format.CountryDetector
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.util.Locale

internal class PhoneNumberNormalizer(context: Context) {

    private val phoneUtil = PhoneNumberUtil.createInstance(context)
    /**
     * The region is read once, at construction, and the !! makes construction throw if no alpha-2
     * code is available.
     */
    private val regionCode = CountryDetector.getCountry2().alpha2Code!!.uppercase(Locale.US)

    /**
     * @return phone number without spaces '-' '(' ')', in E164 format with country code when it can be parsed
     */
    fun normalize(phone: String): String {
        var cleared = PhoneNumberUtils.normalizeNumber(phone)
        // A number that already starts with + is returned as cleared; otherwise a parse of the raw
        // input is tried, and a failure is swallowed by runCatching so the cleared form is kept.
        if (!cleared.startsWith("+")) {
            runCatching {
                val num = phoneUtil.parse(phone, regionCode)
                cleared = phoneUtil.format(num, PhoneNumberUtil.PhoneNumberFormat.E164)
            }
        }
        return cleared
    }
}
