/*
 * Declares an authentication store that extends KeyValueStore with a session token, contact and
 * country lists, loading state and an observable AuthState stream. AuthState is either Idle or
 * Required carrying the AuthType that must run.
 */
package com.zenleza.mockup.contracts

import com.zenleza.mockup.core.domain.model.common.Country
import com.zenleza.mockup.model.CatalogCountry
import com.zenleza.mockup.model.Contact
import com.zenleza.mockup.model.TokenResponse
import io.reactivex.rxjava3.core.Observable

/**
 * Manages authentication state across the app
 */
interface AuthManager: KeyValueStore {

    /**
     * Empty companion that lets extension members be declared on AuthManager.Companion.
     */
    companion object

    fun getStateStream(): Observable<AuthState>

    fun refresh()

    fun getContacts(): List<CatalogCountry>
    fun setContacts(list:  List<CatalogCountry>)

    fun setLoading(loading: Boolean)

    fun getCurrentSession(): TokenResponse?

    fun setVerifiedAccounts(list: List<Contact>)

    fun setPendingAccounts(list: List<Contact>)

    fun clearSession()

    fun setToken(token: String)

    fun getAccountPairs(): Pair<List<Contact>, List<Contact>>

    fun getToken(): String?

    fun getDevices(): List<Country>

    fun startAuth(oldSession: TokenResponse?, authType: AuthType)


    enum class AuthType {
        LOGIN,
        PIN,
        REFRESH_TOKEN
    }

    sealed class AuthState {
        /**
         * Required carries which AuthType to run, while Idle carries nothing and is one shared
         * object.
         */
        class Required(val authType: AuthType) : AuthState()
        object Idle : AuthState()
    }
}
