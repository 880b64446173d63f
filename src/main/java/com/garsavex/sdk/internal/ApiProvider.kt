package com.garsavex.sdk.internal

import mobi.evraren.garsavex.util.LanguageCountryLocale

/** Gives the verification server's calls and the language they are asked in. */
interface ApiProvider {
    val api: VerificationApi

    fun getLanguageSettings(): LanguageCountryLocale
}
