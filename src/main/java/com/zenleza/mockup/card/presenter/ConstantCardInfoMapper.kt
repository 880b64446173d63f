/*
 * Ignores the incoming User and emits the ConfirmationResponse captured at construction, so a
 * chain can wait for the status source and still keep its earlier result.
 */
package com.zenleza.mockup.card.presenter

import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.pin.free.model.ConfirmationResponse
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

class ConstantCardInfoMapper(private val value: ConfirmationResponse) : Function<User, SingleSource<out ConfirmationResponse>> {

    override fun apply(user: User): SingleSource<out ConfirmationResponse> {
        return Single.just(value)
    }
}
