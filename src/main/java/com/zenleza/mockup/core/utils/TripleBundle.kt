/*
 * Carries three optional values in a Bundle as JSON strings from GsonUtils, one fixed key each,
 * and fromBundle decodes them with Class tokens.
 */
package com.zenleza.mockup.core.utils

import android.os.Bundle

class TripleBundle<out A, out B, out C>(
    val first: A?,
    val second: B?,
    val third: C?
) {
    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString(firstKey, GsonUtils.toJson(first))
        bundle.putString(secondKey, GsonUtils.toJson(second))
        bundle.putString(thirdKey, GsonUtils.toJson(third))
        return bundle
    }

    companion object TripleBundleFactory {

        /**
         * The first two keys are the same strings BundlePair uses, so each class reads the first
         * two slots of a bundle the other wrote.
         */
        private val firstKey = "pair_extras_first_key"
        private val secondKey = "pair_extras_second_key"
        private val thirdKey = "pair_extras_third_key"

        /**
         * A null class token leaves its slot null even when the key exists, and a null or empty
         * bundle gives all three nulls, so a missing key and a skipped slot look alike.
         */
        fun <A, B, C> fromBundle(
            bundle: Bundle?,
            firstClass: Class<A>?,
            secondClass: Class<B>?,
            thirdClass: Class<C>?
        ): TripleBundle<A?, B?, C?> {
            bundle?.let {
                if (bundle.isEmpty.not()) {
                    val firstValue = if (bundle.containsKey(firstKey) && firstClass != null)
                        GsonUtils.fromJson<A>(bundle.getString(firstKey), firstClass)
                    else null
                    val secondValue = if (bundle.containsKey(secondKey) && secondClass != null)
                        GsonUtils.fromJson<B>(bundle.getString(secondKey), secondClass)
                    else null
                    val thirdValue = if (bundle.containsKey(thirdKey) && thirdClass != null)
                        GsonUtils.fromJson<C>(bundle.getString(thirdKey), thirdClass)
                    else null

                    return TripleBundle(firstValue, secondValue, thirdValue)
                }
            }
            return TripleBundle(null, null, null)
        }

    }
}
