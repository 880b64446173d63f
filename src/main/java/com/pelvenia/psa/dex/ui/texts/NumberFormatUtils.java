/*
 * Formats amounts as a currency code followed by a grouped two-decimal number, and builds "prefix:
 * value" text in which the prefix and its colon are coloured.
 */
package com.pelvenia.psa.dex.ui.texts;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class NumberFormatUtils {
    /**
     * The pattern always gives two decimals and groups thousands, so 1234.5 becomes 1,234.50
     * before the symbols below replace the separators.
     */
    private static DecimalFormat currencyFormat = new DecimalFormat("#,##0.00");

    static {
        DecimalFormatSymbols dfs = currencyFormat.getDecimalFormatSymbols();
        // The separators are fixed here rather than taken from the device locale, so 1234.5 prints
        // as 1’234.50 with a right single quote between groups and a dot before the decimals.
        dfs.setGroupingSeparator('\u2019');
        dfs.setDecimalSeparator('.');
        currencyFormat.setDecimalFormatSymbols(dfs);
    }

    public static String getCurrencyString(String fxCode, float fromAmount) {
        return String.format("%s %s", fxCode, currencyFormat.format(fromAmount));
    }

    public static Spanned getPaymentInfoString(int color, String prefix, String value) {
        String resultString = String.format("%s: %s", prefix, value);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(resultString);
        // The span ends at prefix.length() + 1, so it covers the prefix and the colon but not the
        // space. For prefix "Fee" it covers characters 0 to 3, "Fee:".
        spannableStringBuilder.setSpan(new ForegroundColorSpan(color),
                0,
                prefix.length() + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }
}
