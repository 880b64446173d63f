/*
 * Ignores the User it is applied to and re-emits the stored FreePinInfo, so that result survives a
 * flatMap over the status source.
 */
package com.zenleza.mockup.card.presenter

import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.pin.free.model.FreePinInfo
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

class ConstantCardMapper(private val value: FreePinInfo) : Function<User, SingleSource<out FreePinInfo>> {

    override fun apply(user: User): SingleSource<out FreePinInfo> {
        return Single.just(value)
    }
}
