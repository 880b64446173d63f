/*
 * Wraps one value as a JSON string under a fixed key so it can travel in a Bundle; fromBundle
 * returns null for a null or empty bundle or a missing key, and otherwise decodes the string with
 * the given class.
 */
package com.zenleza.mockup.core.utils

import android.os.Bundle

class SingleBundle<out A>(private val value: A) {

    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString(key, GsonUtils.toJson(value))
        return bundle
    }

    override fun toString() = "($value)"

    companion object SingleBundleFactory {

        val key = "single_extras_key"

        fun <A> fromBundle(bundle: Bundle?, clazz: Class<A>): A? {
            bundle?.let {
                if (bundle.isEmpty.not() && bundle.containsKey(key)) {
                    return GsonUtils.fromJson<A>(bundle.getString(key), clazz)
                }
            }
            return null
        }
    }
}
