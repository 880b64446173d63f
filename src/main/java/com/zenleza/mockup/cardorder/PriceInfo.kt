package com.zenleza.mockup.cardorder

/**
 * Display strings for the order screen; any field is empty when its tariff or limit is missing.
 */
class PriceInfo(val price: String, val serviceFee: String, val freeServiceLimit: String)
