/*
 * Re-emits the unwrapped User unchanged, so the USER branch of fetch ends with a flatMap step like
 * the other branches.
 */
package com.zenleza.mockup.network.result.settings

import com.zenleza.mockup.core.domain.model.common.User

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

object UserPassthroughMapper : Function<User, SingleSource<out User>> {
    override fun apply(user: User): SingleSource<out User> = Single.just(user)

}
