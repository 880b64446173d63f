/*
 * Defines the row kinds of the contacts list, each with a fixed integer view type that
 * SectionedContactsAdapter branches on for layout and binding. ContactItem also stores the list
 * index of the header that its sticky header is taken from.
 */
package com.zenleza.mockup.transfer.business.friend.contacts.adapter

import com.zenleza.mockup.model.Contact

internal sealed class ContactsListItem {

    /** View type used by the sectioned adapter for this item. */
    val viewType: Int
        get() = when (this) {
            is ContactItem -> 0
            is EpaContactsHeader -> 1
            is FriendNewItem -> 2
            is AnonymousModeItem -> 3
            is EmptyItem -> 5
            is ReadContactsPermissionItem -> 6
        }

    data class EpaContactsHeader(val title: String) : ContactsListItem()
    object FriendNewItem : ContactsListItem()
    object AnonymousModeItem : ContactsListItem()
    data class ContactItem(val data: Contact, val headerPosition: Int) :
        ContactsListItem()

    object EmptyItem : ContactsListItem()
    object ReadContactsPermissionItem : ContactsListItem()
}
