package com.garsavex.sdk.internal

/** The countries the session accepts documents from, each with its document types. */
data class CountriesResponse(val countries: List<CountryEntry>) {
    data class CountryEntry(val code: String, val name: String, val documents: List<String>?, val isDefault: Boolean = false)
}
