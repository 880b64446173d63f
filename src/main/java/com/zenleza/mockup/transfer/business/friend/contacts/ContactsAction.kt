/*
 * Sealed set of inputs that the fragment passes to ContactsViewModel.handleAction. Bare objects
 * signal permission, retry and initialize events. The classes carry a picked contact, wallet,
 * option string or search query.
 */
package com.zenleza.mockup.transfer.business.friend.contacts

import com.zenleza.mockup.model.Contact

/**
 * Actions that are sent to the ContactsViewModel
 */
internal sealed class ContactsAction {
    object PermissionResult : ContactsAction()
    object Retry : ContactsAction()
    object Initialize : ContactsAction()
    class ShowWallets(val contact: Contact) : ContactsAction()
    class ShowNoWalletDialog(val contact: Contact) : ContactsAction()
    class SelectOption(val data: String, val contact: Contact) : ContactsAction()
    class SelectWallet(val wallet: Contact.Wallet, val contact: Contact) : ContactsAction()
    class SearchQuery(val query: String?) : ContactsAction()
}
