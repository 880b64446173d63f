package com.zenleza.mockup.contactconfirm

import com.zenleza.mockup.core.domain.model.common.User
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/** Replaces the result of one [Single] with a constant value (ignoring the previous result) */
internal class ConstantResultMapper<T : Any>(private val value: T) : Function<User, SingleSource<T>> {

    /**
     * The user is ignored, so every call yields the same value given to the constructor.
     */
    override fun apply(user: User): SingleSource<T> {
        return Single.just(value)
    }
}
