/*
 * Stores an address list in a Bundle as one JSON string under a fixed key, and reads it back
 * through Gson.
 */
package com.zenleza.mockup.address

import android.os.Bundle
import com.zenleza.mockup.core.domain.model.common.AddressInfo
import com.zenleza.mockup.core.utils.GsonUtils
import com.google.gson.reflect.TypeToken

object AddressListBundle {
    private const val KEY = "key"

    fun restoreAddresses(bundle: Bundle?): ArrayList<AddressInfo>? {
        if (bundle == null) return null

        val json = bundle.getString(KEY)
        // The TypeToken keeps the generic element type, so entries come back as AddressInfo rather
        // than plain maps.
        return GsonUtils.fromJson(json, object : TypeToken<ArrayList<AddressInfo>>() {}.getType())
    }

    fun saveAddresses(bundle: Bundle, addresses: List<AddressInfo>?) {
        bundle.putString(KEY, GsonUtils.toJson(addresses))
    }
}
