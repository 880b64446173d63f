package com.zenleza.mockup.network

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * The converter factory RetrofitProvider adds before Gson: calls typed Unit (most of ApiService)
 * read no body, so an empty answer is a success; every other type goes on to the next factory.
 */
object FACTORY {

    fun create(): Converter.Factory = UnitConverterFactory

    private object UnitConverterFactory : Converter.Factory() {
        override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>,
                                           retrofit: Retrofit): Converter<ResponseBody, *>? =
                if (type == Unit::class.java) Converter<ResponseBody, Unit> { it.close() } else null
    }
}
