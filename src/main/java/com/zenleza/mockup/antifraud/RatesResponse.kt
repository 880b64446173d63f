/*
 * Gson model holding the list read from the "rates" key, or null when that key is absent.
 */
package com.zenleza.mockup.antifraud

import com.google.gson.annotations.SerializedName

internal class RatesResponse(@SerializedName("rates") val rates: List<TitledValue>? = null)
