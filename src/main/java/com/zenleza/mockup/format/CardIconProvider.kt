/*
 * Resolves the 20-size brand icon for a card brand, a stored card's type or a raw card number. The
 * two convenience methods only convert their input to a CardBrand and pass it to getIcon, so
 * getIcon is the single place where brands map to drawables, and UNKNOWN yields null.
 */
package com.zenleza.mockup.format

import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import com.zenleza.mockup.contracts.IconProvider
import com.zenleza.mockup.core.domain.model.common.CardType
import com.zenleza.mockup.core.domain.model.common.ExternalCard
import com.zenleza.mockup.core.utils.CardTypeDetector
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.model.CardBrand
import com.zenleza.mockup.resources4.DrawableIds

class CardIconProvider : IconProvider {
    /**
     * Owned by this provider and used only to turn a number into a brand.
     */
    private val cardUtils: CardTypeDetector = CardTypeDetector()

    override fun getIcon(cardType: CardBrand): Drawable? {
        return when (cardType) {
            CardBrand.MASTERCARD -> AppCompatResources.getDrawable(ResourceUtils.appContext(), DrawableIds.ic_mastercard_20)
            CardBrand.MAESTRO -> AppCompatResources.getDrawable(ResourceUtils.appContext(), DrawableIds.ic_maestro_20)
            CardBrand.MIR -> AppCompatResources.getDrawable(ResourceUtils.appContext(), DrawableIds.ic_mir_20)
            CardBrand.VISA -> AppCompatResources.getDrawable(ResourceUtils.appContext(), DrawableIds.ic_visa_20)
            CardBrand.UNKNOWN -> null
        }
    }

    /**
     * Any CardType other than the four listed falls to UNKNOWN, so the result is null.
     */
    fun getIconForCard(externalCard: ExternalCard): Drawable? {
        return getIcon(when (externalCard.type) {
            CardType.MAESTRO -> CardBrand.MAESTRO
            CardType.MASTERCARD -> CardBrand.MASTERCARD
            CardType.VISA -> CardBrand.VISA
            CardType.MIR -> CardBrand.MIR
            else -> CardBrand.UNKNOWN
        })
    }

    fun getIconForNumber(cardNumber: String): Drawable? {
        val cardType = cardUtils.detectBrand(cardNumber)
        return getIcon(cardType)
    }
}
