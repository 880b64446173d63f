package com.zenleza.mockup.card.flow.screen

// Only tags is kept; title and isValid are accepted but not stored.
class ScreenConfig(
    val tags: List<String>? = null,
    title: String? = null,
    isValid: Boolean = false
) {
    /**
     * getDefault always returns one shared instance whose tags is null.
     */
    companion object {

        private val DEFAULT = ScreenConfig()
        fun getDefault() = DEFAULT
    }
}
