package com.zenleza.mockup.widget.currency

/**
 * position is PREFIX_POSITION or SUFFIX_POSITION; symbol may carry spacing characters.
 */
class CurrencySymbol(val position: Int, val symbol: String) {
    companion object {
        @JvmStatic
        val PREFIX_POSITION = 0

        @JvmStatic
        val SUFFIX_POSITION = 1

        /** The name the amount formatters read PREFIX_POSITION under. */
        val prefixPosition get() = PREFIX_POSITION
    }
}
