package com.zenleza.mockup.scope

import android.os.Bundle
import androidx.core.os.bundleOf

/**
 * Wraps a scope key and moves it in and out of a Bundle under "scope_id". fromBundle returns null
 * when the bundle is null or lacks that entry.
 */
class ScopeId(val key: String) {

    /** The key, under the name the screens read it by. */
    val value: String get() = key

    companion object {

        internal fun fromBundle(bundle: Bundle?) : ScopeId? {
            return bundle?.getString("scope_id")?.let { ScopeId(it) }
        }
    }

    fun putInto(bundle: Bundle) = bundle.apply {
        putString("scope_id", key)
    }

    fun toBundle(): Bundle {
        return bundleOf("scope_id" to key)
    }
}
