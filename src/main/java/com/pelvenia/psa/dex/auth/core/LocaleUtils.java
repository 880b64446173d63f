/*
 * Formats an amount for display by joining the amount and currency config properties with one
 * space, so "12.50" and "EUR" give "12.50 EUR".
 */
package com.pelvenia.psa.dex.auth.core;

import com.pelvenia.psa.dex.core.ConfigWrapper;

public class LocaleUtils {
    private LocaleUtils() {
    }

    public static String createAmountInfo(ConfigWrapper wrapper) {
        String argAmount = wrapper.getProperty("argAmount");
        String argAmountCurrency = wrapper.getProperty("argAmountCurrency");

        return createAmountInfo(argAmount, argAmountCurrency);
    }

    public static String createAmountInfo(String argAmount, String argAmountCurrency) {
        // Plain string concatenation turns a null part into the text "null", so a missing currency
        // gives "12.50 null".
        return argAmount + " " + argAmountCurrency;
    }
}
