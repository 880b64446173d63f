/*
 * Unwraps the tariffs of a Tariffs response into a Single for the TARIFFS branch of fetch.
 */
package com.zenleza.mockup.network.result.settings

import com.zenleza.mockup.core.domain.model.common.Tariff
import com.zenleza.mockup.core.domain.model.common.Tariffs as TariffList
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

object TariffsSingleMapper : Function<TariffList, SingleSource<out List<Tariff>>> {
    /**
     * orEmpty turns null tariffs into an empty list, so a null list never reaches Single.just.
     */
    override fun apply(tariffList: TariffList): SingleSource<out List<Tariff>> = Single.just(tariffList.tariffs.orEmpty())
}
