/*
 * Carries a Card between Android components as a JSON string under one Bundle key. toBundle writes
 * that key and both readers parse it back, returning null when the Bundle itself is null.
 */
package com.zenleza.mockup.card.flow

import android.os.Bundle
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.utils.GsonUtils

class CardBundle private constructor() {
    var card: Card? = null

    companion object CardBundleMapper {

        private val KEY = "card_model"

        fun toBundle(card: Card?) = Bundle().apply {
            putString(KEY, GsonUtils.toJson(card))
        }

        fun fromBundle(bundle: Bundle?): Card? =
            if (bundle == null) null else GsonUtils.fromJson(bundle.getString(KEY), Card::class.java)

        /**
         * Unlike fromBundle, wraps whatever the parse returns in a new CardBundle, so a non-null
         * Bundle always yields a holder.
         */
        fun toCardBundle(bundle: Bundle?) = if (bundle == null) {
            null
        } else {
            val string = bundle.getString(KEY)
            val card = GsonUtils.fromJson<Card>(string, Card::class.java)
            CardBundle().apply { this.card = card }
        }
    }
}
