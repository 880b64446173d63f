package com.zenleza.mockup.core.domain.model.common

// ModelNullChecks.isNullOrUnknown in the forms Kotlin callers use.
fun CurrencyCode?.isNullOrUnknown(): Boolean = ModelNullChecks.isNullOrUnknown(this)

@get:JvmName("isNullOrUnknownValue")
val CurrencyCode?.isNullOrUnknown: Boolean get() = ModelNullChecks.isNullOrUnknown(this)

@JvmName("isNullOrUnknownOf")
fun isNullOrUnknown(currency: CurrencyCode?): Boolean = ModelNullChecks.isNullOrUnknown(currency)
