/*
 * Carries two optional values between Android components in a Bundle, storing each as a JSON
 * string from GsonUtils under a fixed public key. toBundle writes both slots, and the companion
 * reads them back either one at a time with a reflect Type, which suits generic types, or together
 * with Class tokens through fromBundle.
 */
package com.zenleza.mockup.core.utils

import android.os.Bundle
import java.lang.reflect.Type

class BundlePair<out A, out B>(
    val first: A?,
    val second: B?
) {
    operator fun component1(): A? = first

    operator fun component2(): B? = second

    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString(firstKey, GsonUtils.toJson(first))
        bundle.putString(secondKey, GsonUtils.toJson(second))
        return bundle
    }

    override fun toString() = "($first, $second)"

    companion object BundlePairFactory {

        val firstKey = "pair_extras_first_key"
        val secondKey = "pair_extras_second_key"

        /**
         * Passes whatever getString returns, which is null when the bundle is null or the key is
         * absent, straight to GsonUtils.fromJson without a containsKey check.
         */
        fun <A> readFirst(bundle: Bundle?, type: Type): A? =
            GsonUtils.fromJson<A>(bundle?.getString(firstKey), type)

        fun <B> readSecond(bundle: Bundle?, type: Type): B? =
            GsonUtils.fromJson<B>(bundle?.getString(secondKey), type)

        /**
         * A null class token leaves its slot null even when the key is present, and a null or
         * empty bundle yields BundlePair(null, null).
         */
        fun <A, B> fromBundle(bundle: Bundle?, firstClass: Class<A>?, secondClass: Class<B>?): BundlePair<A?, B?> {
            bundle?.let {
                if (bundle.isEmpty.not()) {
                    val firstValue = if (bundle.containsKey(firstKey) && firstClass != null)
                        GsonUtils.fromJson<A>(bundle.getString(firstKey), firstClass)
                    else null
                    val secondValue = if (bundle.containsKey(secondKey) && secondClass != null)
                        GsonUtils.fromJson<B>(bundle.getString(secondKey), secondClass)
                    else null

                    return BundlePair(firstValue, secondValue)
                }
            }
            return BundlePair(null, null)
        }
    }
}
