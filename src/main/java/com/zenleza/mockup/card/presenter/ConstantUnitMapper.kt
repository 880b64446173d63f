/*
 * Discards the given User and emits the stored Unit, so a status emission becomes just a
 * completion signal.
 */
package com.zenleza.mockup.card.presenter

import com.zenleza.mockup.core.domain.model.common.User
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

class ConstantUnitMapper(private val value: Unit) : Function<User, SingleSource<out Unit>> {

    override fun apply(user: User): SingleSource<out Unit> {
        return Single.just(value)
    }
}
