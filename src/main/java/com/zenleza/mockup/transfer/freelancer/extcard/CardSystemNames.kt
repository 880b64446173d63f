/*
 * Produces a localized payment-system name for a bank-card linked account by detecting the card
 * brand from the part of its display name before '*'. A file-level map remembers the resource id
 * per display name, including null for an unrecognized brand. Brand detection therefore runs once
 * per name, while the string lookup runs on every call.
 */
@file:JvmName("CardSystemNames")

package com.zenleza.mockup.transfer.freelancer.extcard

import com.zenleza.mockup.model.CardBrand
import com.zenleza.mockup.core.domain.model.common.PaymentMethod
import com.zenleza.mockup.core.utils.CardTypeDetector
import com.zenleza.mockup.core.utils.getString
import com.zenleza.mockup.linkedaccount.LinkedAccount
import com.zenleza.mockup.resources3.StringResources

private val detector = CardTypeDetector()
/**
 * A missing key means the name is not cached yet, while a key mapped to null means it was cached
 * as unknown; containsKey tells these apart.
 */
private val nameCache = linkedMapOf<String, Int?>()

/**
 * Allows to get human-readable names for bank cards in current locale.
 */
@Suppress("ComplexCondition")
fun LinkedAccount.cardPaymentSystemName(): String? {
    // Any other payment type throws IllegalStateException.
    check(paymentAccountType == PaymentMethod.BANK_CARD) { "Bank card required" }

    val accountName = displayName
    val cachedId = nameCache[accountName]
    if (cachedId != null) {
        return getString(cachedId)
    } else if (nameCache.containsKey(accountName)) {
        return null
    }

    // For "411111**1234" this gives "411111", while a name with no '*' is used whole.
    val bin = accountName.substringBefore('*', missingDelimiterValue = accountName)

    // Brands outside these four give null, and that null is cached too.
    return when (detector.detect(bin)) {
        CardBrand.VISA -> StringResources.content_common_card_type_visa
        CardBrand.MASTERCARD -> StringResources.content_common_card_type_mastercard
        CardBrand.MAESTRO -> StringResources.content_common_card_type_maestro
        CardBrand.MIR -> StringResources.content_common_card_type_mir
        else -> null
    }
        .also { nameCache[accountName] = it }
        ?.let { getString(it) }
}
