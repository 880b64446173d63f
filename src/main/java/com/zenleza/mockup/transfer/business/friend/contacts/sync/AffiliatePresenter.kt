/*
 * Synchronizes the device's contacts with a friends service and reports the outcome as a
 * SyncResult. syncContacts first checks a permission, then zips a friends-visibility setting
 * (passed in or fetched) with the contacts version from ContactsReader and picks one of three
 * paths: a full resync when the version changed and the user is visible, anonymous mode when not
 * visible, or the cached split lists otherwise. A full resync normalizes phone numbers, sends
 * contact entries in batches of 50, attaches the first returned wallet to each matched email or
 * phone, then stores the contacts, the version and the two lists. Network requests wait until the
 * app is unlocked, and errors from both the zip and the resync become INTERNET_ERROR results
 * instead of failing the Single.
 */
package com.zenleza.mockup.transfer.business.friend.contacts.sync

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.cache.ContactsDao
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.restore.errors.RestoreException.UnknownException
import com.zenleza.mockup.core.domain.model.common.ContactSearchResult
import com.zenleza.mockup.format.PhoneValidator
import com.zenleza.mockup.model.Contact
import com.zenleza.mockup.holder.ParamsHolder
import com.zenleza.mockup.f0.wallet.FriendsVisibility
import com.zenleza.mockup.f0.wallet.WalletsResponse
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.listeners.PermissionRequester
import com.zenleza.mockup.transfer.business.friend.contacts.PhoneNumberNormalizer
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.schedulers.Schedulers

internal class AffiliatePresenter(
    private val cache: AuthManager,
    private val phoneNumberNormalizer: PhoneNumberNormalizer
) : ApiResponseHandler2() {

    /**
     * In OK results built by saveAndBuildResult, deviceContacts holds contacts without wallets and
     * epaContacts holds those with at least one wallet.
     */
    class SyncResult(
        val errorType: SyncErrorType,
        val deviceContacts: List<Contact> = emptyList(),
        val epaContacts: List<Contact> = emptyList(),
        val errorMessage: String? = null
    )

    enum class SyncErrorType {
        OK, DEVICE_PERMISSION_DENIED, ANONYMOUS_MODE, INTERNET_ERROR, NO_DEVICE_CONTACTS
    }

    private val localStore: ContactsReader = ContactsReader(cache)
    private val syncState: ContactsDao = ContactsDao()
    /**
     * Resolved on first access, which happens at the start of syncContacts.
     */
    private val permissions: PermissionRequester by lazy {
        DependencyLocator.resolve(PermissionRequester::class.java, null, null)
    }

    /**
     * The request object is built at once, but Single.defer checks the lock state only when
     * subscribed, so a later unlock is still seen; successOrError then unwraps the response or
     * fails.
     */
    private fun fetchUserSettings(): Single<FriendsVisibility> {
        val rest = serviceConfig.getSettingsData()
        return Single.defer {
            // Holds the request back until the app is unlocked
            if (lockManager.isLocked()) {
                LogDispatcher.d("App is locked. Delaying the request.")
                lockManager.observeUnlock()
                    .doOnNext { LogDispatcher.d("App is unlocked. Resuming the request.") }
                    .firstOrError()
                    .flatMap { executeRequest(rest, true, FriendsVisibility::class.java) }
            } else {
                executeRequest(rest, true, FriendsVisibility::class.java)
            }
        }.flatMap { successOrError(it) }
    }

    /**
     * Emits one entry per phone and one per email, each keyed by the contact id joined with that
     * value, so responses can be mapped back to the contact; a contact with two phones and one
     * email gives three entries.
     */
    private fun buildContactEntries(
        contacts: List<Contact>,
        target: MutableList<ContactSearchResult.Contact>
    ) {
        contacts.forEach { contact ->
            val id = contact.id
            val phones = contact.phones
            val emails = contact.emails
            phones.forEach { phone ->
                val item = ContactSearchResult.PhoneContact()
                item.phone = phone.phone
                item.hash = SyncKeys.joinWithHash(id, phone.phone)
                target.add(item)
            }
            emails.forEach { email ->
                val item = ContactSearchResult.EmailContact()
                item.email = email.email
                item.hash = SyncKeys.joinWithHash(id, email.email)
                target.add(item)
            }
        }
    }

    private fun syncDeviceContacts(contacts: List<Contact>, version: SyncVersion): Single<SyncResult> {
        return when {
            // An empty list wipes the stored sync data and skips the network entirely.
            contacts.isEmpty() -> {
                clearSyncData()
                Single.just(
                    SyncResult(
                        SyncErrorType.NO_DEVICE_CONTACTS
                    )
                )
            }
            else -> normalizePhoneNumbers(contacts)
                .observeOn(Schedulers.io())
                .flatMap { fetchContactDetails(it) }
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .flatMap { results ->
                    results.forEach { entries ->
                        entries.forEach { entry ->
                            contacts.find {
                                // The part of the key before the separator must equal the contact
                                // id for the entry to apply.
                                it.id == SyncKeys.substringBeforeHash(entry.hash)
                            }?.apply {
                                // The part after the separator is the email or the normalized
                                // phone number the entry was built from.
                                val id = SyncKeys.substringAfterHash(entry.hash)
                                ((this.emails.find { it.email == id }) ?: (this.phones.find { phoneNumberNormalizer.normalize(it.phone) == id }))?.apply {
                                    // Only the first wallet of an entry is attached; entries with
                                    // no wallets leave the contact unchanged.
                                    if (entry.ewallets.isNotEmpty()) {
                                        addItemToWallet(entry.ewallets[0], this)
                                    }
                                }
                            }
                        }
                    }
                    // Saving and storing the version happen only after every batch succeeded; any
                    // earlier error skips both and yields INTERNET_ERROR.
                    syncState.saveContacts(contacts, true)
                    cache.putLongValue("contactsVersion", version.device)
                    return@flatMap saveAndBuildResult(contacts)
                }
                .onErrorResumeNext { Single.just(SyncResult(SyncErrorType.INTERNET_ERROR, errorMessage = it.message)) }
        }
    }

    /**
     * Replaces each contact's phones with their normalized forms, drops numbers that fail
     * validation, then drops contacts left with neither phone nor email; a contact with one
     * invalid phone and no email disappears.
     */
    private fun normalizePhoneNumbers(contacts: List<Contact>): Single<List<Contact>> = Observable
        .fromIterable(contacts)
        .map { contact ->
            contact.let {
                // Contacts without phones pass through unchanged and survive the filter only if
                // they have emails.
                if (contact.phones.isEmpty()) {
                    return@let contact
                }
                val copy = mutableListOf<Contact.Phone>()
                contact.phones.forEach {
                    val number = phoneNumberNormalizer.normalize(it.phone)
                    if (PhoneValidator.isValid(number)) {
                        copy.add(it.copy(phone = number))
                    }
                }
                return@let contact.copy(phones = copy)
            }
        }
        .filter { contact -> contact.emails.isNotEmpty() || contact.phones.isNotEmpty() }
        .toList()

    /**
     * Run before a full resync and whenever permission is missing, the user is not visible or
     * there are no device contacts.
     */
    private fun clearSyncData() {
        syncState.clearContacts()
        cache.clearSession()
        cache.delete("contactsVersion")
    }

    fun syncContacts(visible: Boolean? = null): Single<SyncResult> {
        // Without this permission nothing is read or requested; stored data is cleared and
        // DEVICE_PERMISSION_DENIED is returned.
        if (!permissions.hasRequestCode(20002)) {
            clearSyncData()
            return Single.just(
                SyncResult(
                    SyncErrorType.DEVICE_PERMISSION_DENIED
                )
            )
        }
        // A non-null argument replaces the settings request with that value.
        return if (visible != null) zipSyncResults(
            Single.just(
                FriendsVisibility(
                    visible
                )
            ), localStore.observeVersion()
        )
        else zipSyncResults(
            fetchUserSettings(),
            localStore.observeVersion()
        )
    }

    private fun zipSyncResults(visibility: Single<FriendsVisibility>, version: Single<SyncVersion>)
            : Single<SyncResult> {
        // The combiner returns a Single, so zip yields a nested Single that the flatMap below
        // flattens; errors from either source or the chosen branch become INTERNET_ERROR with the
        // device contacts and the error message.
        return Single
            .zip(
                visibility,
                version,
                BiFunction<FriendsVisibility, SyncVersion, Single<SyncResult>> {
                    os, otherOs ->
                    val data = otherOs as SyncVersion
                    val settings = os as FriendsVisibility

                    // Resync needs both a changed version and visibility; invisibility wins
                    // regardless of version.
                    return@BiFunction if (data.isChanged && settings.isVisibleToFriends) {
                        this.clearSyncData()
                        syncDeviceContacts(localStore.readContacts(), data)
                    } else if (!settings.isVisibleToFriends) {
                        this.clearSyncData()
                        Single.just(
                            SyncResult(
                                SyncErrorType.ANONYMOUS_MODE, localStore.readContacts()
                            )
                        )
                    } else {
                        // If either cached list is missing, the result is rebuilt from the
                        // contacts stored by the last resync.
                        val cached = cache.getAccountPairs()
                        val (verified, pending) = cached
                        if (verified == null || pending == null) saveAndBuildResult(syncState.loadContacts())
                        else Single.just(
                            SyncResult(
                                SyncErrorType.OK,
                                verified,
                                pending
                            )
                        )
                    }
                }
            )
            .flatMap { return@flatMap it }
            .onErrorResumeNext { return@onErrorResumeNext Single.just(SyncResult(SyncErrorType.INTERNET_ERROR, localStore.readContacts(), errorMessage = it.message)) }
    }

    /**
     * Contacts with at least one wallet go to the pending list, all others to the verified list;
     * both are persisted before the OK result is returned.
     */
    private fun saveAndBuildResult(contacts: List<Contact>): Single<SyncResult> {
        val pending = contacts.filter { it.wallets.size > 0 }
        val verified = contacts.filter { it.wallets.size <= 0 }
        cache.setVerifiedAccounts(verified)
        cache.setPendingAccounts(pending)

        return Single.just(SyncResult(SyncErrorType.OK, verified, pending))
    }

    /**
     * Batch responses are merged as they complete, so their order need not follow the batches;
     * matching by key in syncDeviceContacts does not depend on it.
     */
    private fun fetchContactDetails(contacts: List<Contact>): Single<List<List<WalletsResponse.WalletEntry>>> {
        val copy = mutableListOf<ContactSearchResult.Contact>()
        buildContactEntries(contacts, copy)
        return Single.merge(buildBatchRequests(copy))
            .flatMapSingle {
                successOrError(it).map { it.result }
            }.toList()
    }

    // Splits the entries into requests of at most 50 contacts each
    private fun buildBatchRequests(contacts: List<ContactSearchResult.Contact>):
            List<Single<ParamsHolder<WalletsResponse>>> = mutableListOf<Single<ParamsHolder<WalletsResponse>>>().apply {
        // With 120 entries: full is 2, last is 20, extra is 1, giving three batches covering 0–50,
        // 50–100 and 100–120.
        val full = contacts.size / 50
        val last = contacts.size % 50
        val extra = if (last > 0) 1 else 0

        repeat(full + extra) {
            val index = (it + 1) * 50
            val result = ContactSearchResult()
            // The list being filled has as many requests as the current iteration index, so
            // this.size * 50 is the batch start; the end is capped at the entry count.
            result.contacts = contacts.subList(
                this.size * 50, if (index >= contacts.size) contacts.size else index
            )
            // Each batch gets its own request object, built immediately, while sending waits for
            // subscription.
            val rest = serviceConfig.getFriends(result)
            this.add(Single.defer {
                // Holds the request back until the app is unlocked
                if (lockManager.isLocked()) {
                    LogDispatcher.d("App is locked. Delaying the request.")
                    lockManager.observeUnlock()
                        .doOnNext { LogDispatcher.d("App is unlocked. Resuming the request.") }
                        .firstOrError()
                        .flatMap { executeRequest(rest, true, WalletsResponse::class.java) }
                } else {
                    executeRequest(rest, true, WalletsResponse::class.java)
                }
            }
                .flatMap {
                    // A response that is not enabled is replaced by one listing every batch entry
                    // with no wallets, so those contacts simply stay without wallets; any batch
                    // error becomes UnknownException, failing the whole fetch.
                    if (it.enabled) Single.just(it)
                    else {
                        val response = WalletsResponse()
                        response.result = result.contacts.map {
                            WalletsResponse.WalletEntry().apply {
                                this.hash = it.hash
                                this.ewallets = listOf()
                            }
                        }
                        it.enabled = true
                        it.value = response
                        Single.just(it)
                    }
                }.onErrorResumeNext { Single.error(UnknownException) })
        }
    }
}
