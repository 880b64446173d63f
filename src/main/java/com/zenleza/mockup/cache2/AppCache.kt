/*
 * Keeps app-wide values in memory under fixed string keys, in one map shared through a single
 * lazily created instance. The save methods store each value under its own key, and the getters
 * read that key back with a safe cast. A missing or wrongly typed entry gives null, or an empty
 * list for the list getters. Only put can fill "catalog_countries", since no save method writes
 * that key.
 */
package com.zenleza.mockup.cache2

import com.zenleza.mockup.model.CatalogCountry
import com.zenleza.mockup.model.Contact
import com.zenleza.mockup.model.TokenResponse
import java.util.Collections
import java.util.HashMap

/**
 * Private constructor: the only way to get an instance is the companion's getInstance.
 */
class AppCache private constructor() {
    /**
     * Each single read, write or remove is synchronized on the map, but the two removes in
     * clearContacts are separate calls, so another thread may see one list gone and the other
     * still present.
     */
    private val cacheMap = Collections.synchronizedMap(HashMap<String, Any>())

    fun put(key: String, o: Any) {
        cacheMap[key] = o
    }

    fun saveAuthToken(authToken: TokenResponse) {
        put("app_cache_auth_token", authToken)
    }

    fun saveDeviceContacts(contacts: List<Contact>) {
        put("device_contacts", contacts)
    }

    fun saveEpaContacts(contacts: List<Contact>) {
        put("epa_contacts", contacts)
    }

    fun savePinCode(pinCode: String) {
        put("app_cache_pin_code", pinCode)
    }

    fun saveScaCacheKey(value: Boolean) {
        put("sca_cache_key", value)
    }

    fun clearContacts() {
        cacheMap.remove("device_contacts")
        cacheMap.remove("epa_contacts")
    }

    fun clearAll() {
        cacheMap.clear()
    }

    val authToken get() = cacheMap["app_cache_auth_token"] as? TokenResponse

    /**
     * The as? check confirms only that the value is a List, because element types are erased at
     * runtime, so a list of other elements passes the cast.
     */
    val catalogCountries get() = cacheMap["catalog_countries"] as? List<CatalogCountry>
            ?: emptyList<CatalogCountry>()

    val deviceContacts get() = cacheMap["device_contacts"] as? List<Contact> ?: emptyList()

    val epaContacts get() = cacheMap["epa_contacts"] as? List<Contact> ?: emptyList()

    val pinCode get() = cacheMap["app_cache_pin_code"] as? String

    fun clearAuthToken() {
        cacheMap.remove("app_cache_auth_token")
    }

    companion object {

        private var instance: AppCache? = null

        /**
         * Locking the companion object stops two threads that call this at the same time from each
         * creating an instance.
         */
        @Synchronized
        fun getInstance(): AppCache {
            if (instance == null) {
                instance = AppCache()
            }
            return instance!!
        }
    }
}
