/*
 * Defines the closed set of states the contacts view can be given, each a Stateful value carrying
 * one piece of data: a title, a progress flag, an error message, list items, a chosen contact or
 * an empty flag.
 */
package com.zenleza.mockup.transfer.business.friend.contacts

import com.zenleza.mockup.model.Contact
import com.zenleza.mockup.mvp.arch.state.Stateful
import com.zenleza.mockup.transfer.business.friend.contacts.adapter.ContactsListItem

internal sealed class ContactsViewState : Stateful {

    object IdleState : ContactsViewState()
    class TitleState(val title: String?) : ContactsViewState()
    class ProgressState(val visible: Boolean) : ContactsViewState()
    class ErrorState(val message: String?) : ContactsViewState()
    class ContactsLoadedState(val data: List<ContactsListItem>) : ContactsViewState()
    class ContactSelectedState(val contact: Contact) : ContactsViewState()
    /**
     * Pairs a chosen contact with a list of strings, unlike ContactSelectedState, which carries
     * the contact alone.
     */
    class ContactsResultState(val contacts: List<String>, val contact: Contact) : ContactsViewState()
    class EmptyState(val empty: Boolean) : ContactsViewState()
}
