package com.zenleza.mockup.contracts.di

import com.zenleza.mockup.di.Params

/** com.zenleza.mockup.di.paramsOf under the names these callers use. */
object ParamsFactory {
    fun paramsOf(vararg values: Any?): Params = com.zenleza.mockup.di.paramsOf(*values)
}

fun params(vararg values: Any?): Params = com.zenleza.mockup.di.paramsOf(*values)
