package com.zenleza.mockup.format

import android.content.Context
import android.telephony.TelephonyManager
import com.zenleza.mockup.core.domain.model.common.Country2 as Country
import com.zenleza.mockup.core.utils.LocaleUtils2
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.logging.LogDispatcher

/**
 * The country is detected once when this object is first used and then kept for the life of the
 * process.
 */
object CountryDetector {
    /** The one instance, under the name Kotlin callers read it by. */
    val instance: CountryDetector get() = this


    /**
     * GB is used when neither telephony data nor the locale gives a known country.
     */
    private val defaultCountry = detectCountry() ?: Country.CountryGB

    private fun getLocaleCountry(): String? {
        val country = LocaleUtils2.initialLocale.country

        // Only two-letter region codes are accepted, so a numeric region such as "419" gives null.
        return if (country.isNullOrEmpty() || country.length != 2) {
            null
        } else {
            country
        }
    }

    private fun getSimOrNetworkCountry(): String? {
        return try {
            val telephonyManager = ResourceUtils.appContext().getSystemService(
                Context.TELEPHONY_SERVICE
            ) as TelephonyManager

            val telephonyCountry = telephonyManager.simCountryIso
            if (telephonyCountry.isNullOrEmpty() || telephonyCountry.length != 2) {
                // The network country is consulted only when the SIM gives no usable code and the
                // phone is not CDMA.
                if (telephonyManager.phoneType != TelephonyManager.PHONE_TYPE_CDMA) {
                    telephonyManager.networkCountryIso.let {
                        if (it.isNullOrEmpty() || it.length != 2) {
                            null
                        } else {
                            it
                        }
                    }
                } else {
                    null
                }
            } else {
                telephonyCountry
            }
        } catch (ex: Exception) {
            LogDispatcher.logMessage(ex)
            null
        }
    }

    private fun detectCountry(): Country? {
        // First try to get a country based on the telephony network data
        getSimOrNetworkCountry()?.let {
            if (it.isNotEmpty()) {
                // A code that findByAlpha2Code does not know falls through to the locale check.
                Country.findByAlpha2Code(it)?.let { country -> return country }
            }
        }

        // If that also failed, try to get a country based on the language region
        return getLocaleCountry()?.let {
            if (it.isNotEmpty()) Country.findByAlpha2Code(it) else null
        }
    }

    fun getCountry2(): Country {
        return this.defaultCountry
    }
}
