package com.zenleza.mockup.card.presenter

import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.pin.free.model.FreePinInfo
import m.c.a.b.Single
import m.c.a.b.SingleSource
import m.c.a.e.Function

/**
 * The User is never read, so the result is always the FreePinInfo passed at construction.
 */
class ConstantCardMapper(private val value: FreePinInfo) : Function<User, SingleSource<out FreePinInfo>> {

    override fun apply(user: User): SingleSource<out FreePinInfo> {
        return Single.B(value)
    }
}
