/*
 * Extracts the limits from a LimitsInfo response and emits them as a single-value Single for the
 * LIMITS branch of fetch.
 */
package com.zenleza.mockup.network.result.settings

import com.zenleza.mockup.core.domain.model.common.Limit
import com.zenleza.mockup.core.domain.model.common.LimitsInfo

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

object LimitsSingleMapper : Function<LimitsInfo, SingleSource<out List<Limit>>> {
    override fun apply(info: LimitsInfo): SingleSource<out List<Limit>> = Single.just(info.limits)

}
