/*
 * Lets Retrofit decode response bodies declared as Bitmap by streaming them through BitmapFactory.
 * Instances come only from create(), and for any other type this factory returns null so Retrofit
 * tries the next converter factory.
 */
package com.zenleza.mockup.network

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Factory class for custom converter from [okhttp3.ResponseBody] to Bitmap
 * for Retrofit 2.
 */
class BitmapConverterFactory2 private constructor() : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, Bitmap?>? {
        if (type == Bitmap::class.java) {
            return BitmapConverter
        }
        return null
    }

    private object BitmapConverter : Converter<ResponseBody, Bitmap?> {

        override fun convert(value: ResponseBody): Bitmap? {
            // use closes the body after decoding, and a body BitmapFactory cannot decode comes
            // back as a null Bitmap.
            return value.use { BitmapFactory.decodeStream(it.byteStream()) }
        }
    }

    companion object {

        fun create(): BitmapConverterFactory2 = BitmapConverterFactory2()
    }
}
