/*
 * Pulls the cards out of a CardsList response and emits them as a Single, so fetch can chain the
 * result with flatMap for EXTERNAL_CARDS.
 */
package com.zenleza.mockup.network.result.settings

import com.zenleza.mockup.core.domain.model.common.ExternalCard
import com.zenleza.mockup.redirect.info.CardsList

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

object ExternalCardsSingleMapper : Function<CardsList, SingleSource<out List<ExternalCard>>> {
    override fun apply(cardsList: CardsList): SingleSource<out List<ExternalCard>> = Single.just(cardsList.cards)

}
