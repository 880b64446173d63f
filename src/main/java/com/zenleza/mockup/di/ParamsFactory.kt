/*
 * Wraps up to seven arguments as Params; eight or more throws.
 */
package com.zenleza.mockup.di

fun paramsOf(vararg params: Any?): Params {
    if (params.size > 7) {
        throw IllegalStateException("Can't build Params for more than 7 arguments")
    }
    return Params(*params)
}
