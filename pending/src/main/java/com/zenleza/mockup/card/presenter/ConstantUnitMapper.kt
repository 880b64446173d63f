package com.zenleza.mockup.card.presenter

import com.zenleza.mockup.core.domain.model.common.User
import m.c.a.b.Single
import m.c.a.b.SingleSource
import m.c.a.e.Function

/**
 * The User is never read, so callers get back the value given at construction.
 */
class ConstantUnitMapper(private val value: Unit) : Function<User, SingleSource<out Unit>> {

    override fun apply(user: User): SingleSource<out Unit> {
        return Single.B(value)
    }
}
