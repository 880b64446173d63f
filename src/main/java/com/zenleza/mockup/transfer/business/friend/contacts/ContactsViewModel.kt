/*
 * Drives the friend-contacts screen by routing each ContactsAction to a handler. A handler either
 * syncs contacts and posts view states, posts a one-off event or message, or settles on a
 * recipient. Once a recipient is fixed, the handler builds an UploadRequest, stores it in the
 * shared scope under a key derived from the UploadRequest type, and navigates to the
 * TRANSFER_TO_FRIEND screen built with that scope's id. The sync runs on the io scheduler,
 * delivers on the main thread and is bound to the lifecycle, while the retry's clearing step is
 * subscribed on its own.
 */
package com.zenleza.mockup.transfer.business.friend.contacts

import android.text.TextUtils
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.format.PhoneValidator.Validation as InputValidator
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.model.Contact
import com.zenleza.mockup.model.transfer.RecipientType
import com.zenleza.mockup.model.transfer.UploadRequest
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.listeners.PermissionRequester
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.cache.ContactsDao
import com.zenleza.mockup.transfer.business.StringResourceIds
import com.zenleza.mockup.transfer.business.friend.contacts.adapter.ContactsListBuilder
import com.zenleza.mockup.transfer.business.friend.contacts.adapter.ContactsListItem
import com.zenleza.mockup.transfer.business.friend.contacts.sync.AffiliatePresenter as FriendContactsSync
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router

internal class ContactsViewModel(
    private val interactor: FriendContactsSync,
    private val contactTable: ContactsDao,
    private val contactsData: ContactsListBuilder,
    private val cache: AuthManager,
    private val router: Router,
    private val scope: Scope,
    private val phoneNormalizer: PhoneNumberNormalizer,
    private val screenFactory: ScreenFactory,
    private val androidPermission: PermissionRequester
) : UpdatesViewModel<ContactsAction, ContactsViewState>()  {

    /**
     * Holds the last search query posted; TextUtils treats null and empty the same here.
     */
    private var query: String? = null

    override fun onFirstCreate() {
        // When request code 20002 is reported, contacts load at once; otherwise the idle state is
        // shown and loading waits for a PermissionResult action.
        if (androidPermission.hasRequestCode(20002)) {
            loadContacts()
        } else {
            postViewUpdateImmediately(ContactsViewState.IdleState)
        }
    }

    override fun handleAction(action: ContactsAction) {
        when (action) {
            is ContactsAction.SearchQuery -> updateSearchQuery(action.query)
            is ContactsAction.Retry -> reloadContacts()
            is ContactsAction.Initialize -> sendToNewContact()
            is ContactsAction.SelectOption -> sendToContact(action.data, action.contact)
            is ContactsAction.SelectWallet -> sendToWallet(action.wallet, action.contact)
            is ContactsAction.ShowNoWalletDialog -> onContactsPicked(action.contact)
            is ContactsAction.ShowWallets -> onWalletsPicked(action.contact)
            is ContactsAction.PermissionResult -> loadContacts()
        }
    }

    private fun updateSearchQuery(query: String?) {
        // A post happens only when the old or the new query is non-empty. Going from "a" to ""
        // stores and posts once, and a following null posts nothing.
        if (!TextUtils.isEmpty(this.query) || !TextUtils.isEmpty(query)) {
            this.query = query
            postViewUpdateImmediately(
                    ContactsViewState.ErrorState(query)
            )
        }
    }

    private fun reloadContacts() {
        // The session and the contacts table are cleared first, and loadContacts runs on the main
        // thread only after the clear completes.
        cache.clearSession()
        contactTable
                .observeClear()
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { loadContacts() }
    }

    private fun sendToWallet(wallet: Contact.Wallet, contact: Contact) {
        // Gson's TypeToken renders its type as a string, so every call site in this class builds
        // the same key and overwrites any earlier request in the scope.
        val stateKey = object: TypeToken<UploadRequest>(){}.toString()
        val value = UploadRequest(
                contact.id,
                RecipientType.WALLET,
                wallet.id,
                contact.icon,
                contact.name
        )
        // The request is placed in the scope before navigating, and the target screen is built
        // with that same scope's id.
        scope.setValue(stateKey, value)
        router.navigateTo(screenFactory.getScreen(ScreenType.TRANSFER_TO_FRIEND, scope.id.value))
    }

    private fun sendToContact(address: String, contact: Contact) {
        // Any address that fails the email check is sent as a phone number without a phone check
        // here.
        val type = if (InputValidator.isValidEmail(address)) RecipientType.EMAIL else RecipientType.PHONE
        val stateKey = object: TypeToken<UploadRequest>(){}.toString()
        val value = UploadRequest(contact.id, type, address, contact.icon, contact.name)
        scope.setValue(stateKey, value)
        router.navigateTo(screenFactory.getScreen(ScreenType.TRANSFER_TO_FRIEND, scope.id.value))
    }

    private fun sendToNewContact() {
        val stateKey = object: TypeToken<UploadRequest>(){}.toString()
        // Only the NEW type is given, so every other field keeps UploadRequest's defaults.
        val value = UploadRequest(type = RecipientType.NEW)
        scope.setValue(stateKey, value)
        router.navigateTo(screenFactory.getScreen(ScreenType.TRANSFER_TO_FRIEND, scope.id.value))
    }

    private fun loadContacts() {
        // These two states are posted before the sync. Each branch below resets the empty flag
        // except INTERNET_ERROR and the error callback, which only logs.
        postViewUpdateImmediately(ContactsViewState.ProgressState(false))
        postViewUpdateImmediately(ContactsViewState.EmptyState(true))

        bindToLifecycle(interactor
                .syncContacts()
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeMaybe({
                    when (it.errorType) {
                        // The list is built with isUserAnonymous = true, and ProgressState(true)
                        // then follows the false posted at the start.
                        FriendContactsSync.SyncErrorType.ANONYMOUS_MODE -> {
                            // in anonymous mode only device contacts are shown
                            postViewUpdateImmediately(ContactsViewState.EmptyState(false))
                            postViewUpdateImmediately(
                                    ContactsViewState.ContactsLoadedState(
                                            contactsData.buildContactsList(it.deviceContacts, isUserAnonymous = true)
                                    )
                            )
                            postViewUpdateImmediately(ContactsViewState.ProgressState(true))
                        }
                        FriendContactsSync.SyncErrorType.INTERNET_ERROR -> {
                            // Only the title changes, to the sync's error message, so the progress
                            // and empty states keep the values posted before the sync.
                            postViewUpdateImmediately(ContactsViewState.TitleState(it.errorMessage))
                        }
                        FriendContactsSync.SyncErrorType.NO_DEVICE_CONTACTS -> {
                            postViewUpdateImmediately(ContactsViewState.EmptyState(false))
                            // When the device has no contacts, a fixed list is shown: the
                            // new-friend item followed by the empty item.
                            postViewUpdateImmediately(ContactsViewState.ContactsLoadedState(
                                    listOf(ContactsListItem.FriendNewItem, ContactsListItem.EmptyItem)
                            ))
                        }
                        FriendContactsSync.SyncErrorType.DEVICE_PERMISSION_DENIED -> {
                            postViewUpdateImmediately(ContactsViewState.EmptyState(false))
                            // This is the same idle state onFirstCreate shows when the request
                            // code is not reported.
                            postViewUpdateImmediately(ContactsViewState.IdleState)
                        }
                        else -> {
                            postViewUpdateImmediately(ContactsViewState.EmptyState(false))
                            // Every other error type falls through to the full list built from the
                            // sync result.
                            showSyncedContacts(it)
                        }
                    }
                },
                        { LogDispatcher.instance.logMessage(it) }))
    }

    private fun showSyncedContacts(syncResult: FriendContactsSync.SyncResult) {
        // Progress is set to true before the list is posted, and the list combines deviceContacts
        // with epaContacts.
        postViewUpdateImmediately(ContactsViewState.ProgressState(true))
        postViewUpdateImmediately(ContactsViewState.ContactsLoadedState(
                contactsData.buildContactsList(
                        syncResult.deviceContacts,
                        syncResult.epaContacts
                )
        ))
    }

    private fun onContactsPicked(contact: Contact) {
        // Phones are normalized first, so the validity filter and de-duplication compare
        // normalized strings. Emails are kept unfiltered and may repeat.
        val phones = contact.phones
            .map { it.copy(phone = phoneNormalizer.normalize(it.phone)) }
            .filter { InputValidator.isValidPhone(it.phone) }
            .distinctBy { it.phone }
        val contactItem = contact.emails + phones
        // Example: one email plus two phones that normalize to the same valid string gives size 2,
        // so the else branch asks the view to choose. One item alone is sent directly, and no
        // items posts the invalid-data message.
        when (contactItem.size) {
            1 -> {
                val stateKey = object: TypeToken<UploadRequest>(){}.toString()
                val item = contactItem.first()
                // contactItem holds only emails and phones, and error() would throw
                // IllegalStateException for any other type.
                val (type, value) = when (item) {
                    is Contact.Email -> RecipientType.EMAIL to item.email
                    is Contact.Phone -> RecipientType.PHONE to item.phone
                    else -> error("Unexpected contactItem: ${item.javaClass.name}")
                }
                val uploadRequest = UploadRequest(
                    contact.id,
                    type,
                    value,
                    contact.icon,
                    contact.name
                )
                scope.setValue(stateKey, uploadRequest)
                router.navigateTo(screenFactory.getScreen(ScreenType.TRANSFER_TO_FRIEND, scope.id.value))
            }
            0 -> {
                postMessage(ResourceUtils.getString(StringResourceIds.invalid_contact_data))
            }
            else -> {
                // The choices are plain strings in the same order as contactItem, with emails
                // before phones.
                val contactItems = contact.emails.map { it.email } + phones.map { it.phone }
                postEvent(ContactsViewState.ContactsResultState(contactItems, contact))
            }
        }
    }

    private fun onWalletsPicked(contact: Contact) {
        // With more than one wallet, a selection event goes to the view; otherwise the single
        // wallet is used directly.
        if (contact.wallets.size > 1) {
            postEvent(ContactsViewState.ContactSelectedState(contact))
        } else {
            val stateKey = object: TypeToken<UploadRequest>(){}.toString()
            // With an empty wallet list, first() throws NoSuchElementException.
            val uploadRequest = UploadRequest(
                contact.id,
                RecipientType.WALLET,
                contact.wallets.first().id,
                contact.icon,
                contact.name
            )
            scope.setValue(stateKey, uploadRequest)
            router.navigateTo(screenFactory.getScreen(ScreenType.TRANSFER_TO_FRIEND, scope.id.value))
        }
    }

}
