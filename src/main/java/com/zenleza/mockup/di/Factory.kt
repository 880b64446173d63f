/*
 * Runs the creator on every lookup with the caller's params, caching nothing.
 */
package com.zenleza.mockup.di

class Factory<T>(private val creator: (Params) -> T) : Converter<T> {

    override fun convert(params: Params): T {
        return creator(params)
    }
}
