/*
 * Implements an RxJava zipper function: it casts each zipped result to the card info type and
 * keeps the input order. An element of any other type makes the cast throw. The companion object
 * holds one shared instance for reuse.
 */
package com.zenleza.mockup.transfer.business.card.existingcard

import com.zenleza.mockup.payment.card.model.CardInfo as CardCurrenciesResponse
import io.reactivex.rxjava3.functions.Function

// Collects the zipped per-card responses into one list.
internal class CardCurrenciesCombiner : Function<Array<Any?>, List<CardCurrenciesResponse>> {
    override fun apply(t: Array<Any?>): List<CardCurrenciesResponse> {
        val result: MutableList<CardCurrenciesResponse> = ArrayList(t.size)
        for (r in t) {
            result.add(r as CardCurrenciesResponse)
        }
        return result
    }

    companion object {
        val instance = CardCurrenciesCombiner()
    }
}
