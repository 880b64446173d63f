/*
 * Acts both as a key-value store, delegating every KeyValueStore call to diskCache, and as an auth
 * state holder that keeps tokens, the PIN and contact lists in memoryCache. State changes from
 * refresh and startAuth are pushed through a PublishSubject, so subscribers to getStateStream only
 * see events emitted after they subscribe. The country list behind getDevices is built from
 * libphonenumber once, on first access.
 */
package com.zenleza.mockup.contacts.cache

import com.zenleza.mockup.cache.CacheManager
import com.zenleza.mockup.cache2.AppCache
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.AuthManager.AuthState
import com.zenleza.mockup.contracts.AuthManager.AuthType
import com.zenleza.mockup.contracts.KeyValueStore
import com.zenleza.mockup.core.domain.model.common.Country
import com.zenleza.mockup.core.domain.model.common.Country2
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.model.CatalogCountry
import com.zenleza.mockup.model.Contact
import com.zenleza.mockup.model.TokenResponse
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.reactivex.rxjava3.core.Observable

/**
 * Репозиторий контактов
 */
class ContactsRepository(
    private val diskCache: KeyValueStore = CacheManager.getInstance(),
    private val memoryCache: AppCache = AppCache.getInstance()
) : KeyValueStore by diskCache, AuthManager {

    private val subject = io.reactivex.rxjava3.subjects.PublishSubject.create<AuthState>()

    private val countryCodes: List<Country> by lazy {
        val phoneNumberUtil = PhoneNumberUtil.createInstance(ResourceUtils.appContext())
        val regionCountryCodes = phoneNumberUtil.supportedRegions
        val countryCodes = ArrayList<Country>()
        // Regions that Country2 does not know are logged and skipped; a calling code of 7 becomes
        // the string "+7". The finished list is sorted by countryName.
        for (regionCode in regionCountryCodes) {
            if (Country2.findByAlpha2Code(regionCode) != null) {
                val callingCode = phoneNumberUtil.getCountryCodeForRegion(regionCode)
                countryCodes.add(Country(regionCode, "+$callingCode"))
            } else {
                LogDispatcher.instance.logThrowable(
                    "Hardcoded Country list does not contain a country with a region code $regionCode"
                )
            }
        }
        countryCodes.sortWith(CountryComparator)
        countryCodes
    }

    /**
     * Read from memoryCache once, at construction. setContacts replaces only this field and never
     * writes back to memoryCache.
     */
    private var contacts: List<CatalogCountry> = memoryCache.catalogCountries

    override fun getContacts(): List<CatalogCountry> = contacts

    override fun setContacts(list: List<CatalogCountry>) {
        contacts = list
    }

    override fun getAccountPairs(): Pair<List<Contact>, List<Contact>> {
        return Pair(memoryCache.deviceContacts, memoryCache.epaContacts)
    }

    override fun getDevices(): List<Country> {
        return countryCodes
    }

    override fun getCurrentSession(): TokenResponse? {
        return memoryCache.authToken
    }

    override fun getToken(): String? {
        return memoryCache.pinCode
    }

    override fun setToken(pinCode: String) {
        memoryCache.savePinCode(pinCode)
    }

    override fun setPendingAccounts(contacts: List<Contact>) {
        memoryCache.saveEpaContacts(contacts)
    }

    override fun setVerifiedAccounts(contacts: List<Contact>) {
        memoryCache.saveDeviceContacts(contacts)
    }

    override fun clearSession() = memoryCache.clearContacts()

    override fun refresh() {
        // The clear happens before the emission, so subscribers reacting to Idle see the cache
        // already updated.
        memoryCache.clearAuthToken()
        subject.onNext(AuthState.Idle)
    }

    override fun destroy() {
        memoryCache.clearAll()
        diskCache.destroy()
    }

    override fun getStateStream(): Observable<AuthState> = subject

    override fun setLoading(isLoading: Boolean) {
        memoryCache.saveScaCacheKey(isLoading)
    }

    override fun startAuth(token: TokenResponse?, authType: AuthType) {
        // A null token neither changes the cache nor emits, so no Required state is published.
        if (token == null) return
        memoryCache.saveAuthToken(token)
        subject.onNext(AuthState.Required(authType))
    }

    private object CountryComparator : Comparator<Country> {

        /**
         * Orders countries by countryName with String.compareTo, which is case-sensitive and not
         * locale-aware.
         */
        override fun compare(lhs: Country, rhs: Country): Int {
            return lhs.countryName.compareTo(rhs.countryName)
        }
    }
}
