/*
 * Turns HTML text into Spanned, optionally coloring it by putting a color into every '#'
 * placeholder.
 */
package com.pelvenia.psa.dex.common.utils;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public class SpannedCreator2 {
    private String replaceColorPlaceholder(String text, int color) {
        // Every '#' is replaced, so the text must hold no '#' except placeholders.
        return text.replace("#", toHexColor(color));
    }

    //Public methods
    public static Spanned fromHtml(String text) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(text);
        }
    }

    public static String toHexColor(int color) {
        // Drops the alpha byte, so 0xFF336699 becomes "#336699".
        return String.format("#%06X", 0xFFFFFF & color);
    }

    public Spanned createColoredSpannedFromHtml(String text, int coloredMsgColor) {
        return fromHtml(replaceColorPlaceholder(text, coloredMsgColor));
    }
}
