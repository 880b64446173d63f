/*
 * Turns a User emission into a Single of a fixed unit value and discards the user, so chains
 * ending in a user sync still yield Unit.
 */
package com.zenleza.mockup.delivery.tracking

import com.zenleza.mockup.core.domain.model.common.User
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

class UnitResultMapper(private val unit:Unit): Function<User, SingleSource<out Unit>>{

    override fun apply(user:User): SingleSource<out Unit> {
        return Single.just(unit)

    }
}
