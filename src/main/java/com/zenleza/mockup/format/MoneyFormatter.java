/*
 * Formats money and plain numbers as strings. Currency output comes from CurrencyFormatter
 * formats, and each currency path passes through replaceRubles so ruble codes or abbreviations
 * become the ₽ sign. Amount-style helpers use fixed patterns or the current locale.
 */
package com.zenleza.mockup.format;

import com.zenleza.mockup.core.domain.model.common.CurrencyCode;
import com.zenleza.mockup.core.utils.LocaleUtils2;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class MoneyFormatter {

    public static String normalizeCurrency(String currency) {
        // Only the exact code "RUB" is mapped to the sign, and any other string is returned as is.
        return currency.equals("RUB") ? "₽" : currency;
    }

    public static DecimalFormatSymbols getSymbols(DecimalFormat format) {
        return CurrencyFormatter.instance.getFormatSymbols(format);
    }

    public static DecimalFormat createFormat(CurrencyCode code, int precision) {
        return CurrencyFormatter.instance.getPrecisionFormat(code, precision);
    }

    /**
     * If CurrencyFormatter throws for this code, the default-locale currency format is used
     * instead, so formatCurrency still produces a string.
     */
    private static DecimalFormat createFormatOrDefault(CurrencyCode code) {
        try {
            return CurrencyFormatter.instance.getCurrencyFormat(code);
        }
        catch (Exception ex) {
            return (DecimalFormat) NumberFormat.getCurrencyInstance(Locale.getDefault());
        }
    }

    public static String formatAmount(double amount) {
        // The pattern always gives two fraction digits with groups of three, so 1234.5 becomes
        // 1,234.50 when the default locale uses comma grouping.
        DecimalFormat format = new DecimalFormat("###,###,###,##0.00");
        return format.format(amount);
    }

    public static String formatCurrency(double value, CurrencyCode code) {
        DecimalFormat formatter = createFormatOrDefault(code);
        return replaceRubles(formatter.format(value));
    }

    public static String prettyMoney(double value, CurrencyCode code) {
        return formatCurrency(value, code);
    }

    public static String formatCurrencyWithDigits(double value, CurrencyCode code, int fractionDigits) {
        DecimalFormat formatter = createFormat(code, fractionDigits);
        return formatWithFormat(value, formatter);
    }

    public static String formatWithFormat(double value, DecimalFormat formatter) {
        return replaceRubles(formatter.format(value));
    }

    public static String formatAmountAuto(double value, CurrencyCode code) {
        // A whole value such as 150.0 has remainder 0 and is printed with no fraction digits,
        // while 150.25 goes through the standard currency format.
        if (value % 1 == 0) {
            return formatCurrencyWithDigits(value, code, 0);
        }
        else {
            return formatCurrency(value, code);
        }
    }

    public static String formatTwoDecimals(double value) {
        return formatDecimals(value, 2);
    }

    private static String formatDecimals(double value, int precision) {
        // The separators come from the app's current locale, and min and max are both fixed to
        // precision, so 3.1 with precision 2 prints as 3.10.
        DecimalFormat numFormat = (DecimalFormat) NumberFormat.getInstance(LocaleUtils2.INSTANCE.getCurrentLocale());
        numFormat.setMinimumFractionDigits(precision);
        numFormat.setMaximumFractionDigits(precision);
        return numFormat.format(value);
    }

    private static String replaceRubles(String text) {
        // "RUB" is checked first, so if both forms appear only the "RUB" occurrences are replaced.
        // Every occurrence of the matched form is replaced.
        int rub1 = text.indexOf("RUB");
        int rub2 = text.indexOf("руб.");
        if (rub1 >= 0) {
            return text.replace("RUB", "₽");
        }
        else if (rub2 >= 0) {
            return text.replace("руб.", "₽");
        }
        else {
            return text;
        }
    }
}
