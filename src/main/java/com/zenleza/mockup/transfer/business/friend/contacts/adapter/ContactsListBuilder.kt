/*
 * Turns contact lists into the flat row list for the sectioned adapter. The list starts with an
 * add-friend row. Then comes either the epa group under a count header or an anonymous-mode row.
 * Last, all contacts are split into letter sections. Each ContactItem records the index of the
 * header above it, and the sticky-header code reads that index.
 */
package com.zenleza.mockup.transfer.business.friend.contacts.adapter

import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.model.Contact
import com.zenleza.mockup.transfer.business.R

internal class ContactsListBuilder {

    /**
     * Appends one header for each run of contacts that share a first character, upper-cased, with
     * any non-letter grouped under '#'. Contacts should arrive sorted, since a section that
     * reappears later gets a second header. Example with startPosition 1 and names anna, Adam,
     * bob, 3d: header A at 1, anna and Adam with 1, header B at 4, bob with 4, header # at 6, 3d
     * with 6. Every name must be non-empty, since its first character is read.
     */
    private fun MutableList<ContactsListItem>.appendSections(
        contacts: List<Contact>,
        startPosition: Int
    ): List<ContactsListItem> {
        if (contacts.isEmpty()) {
            return this
        }

        val inner = this
        var currentSection = contacts[0]
        val sectionChar = currentSection.name[0].toUpperCase()
        var sectionName = if (sectionChar.isLetter()) sectionChar else '#'

        inner.add(
            ContactsListItem.EpaContactsHeader(
                title = sectionName.toString()
            )
        )
        // startPosition must equal the list size before the first header was added, so that it is
        // that header's index.
        var headerPosition = startPosition
        inner.add(ContactsListItem.ContactItem(currentSection, headerPosition))

        for (index in 1 until contacts.size) {
            val contact = contacts[index]
            val contactChar = contact.name[0].toUpperCase()
            val contactSection = if (contactChar.isLetter()) contactChar else '#'
            if (contactSection == sectionName) {
                inner.add(ContactsListItem.ContactItem(contact, headerPosition))
            } else {
                inner.add(ContactsListItem.EpaContactsHeader(contactSection.toString()))
                sectionName = contactSection
                // The header just added is the last element, so its index is size minus one.
                headerPosition = inner.size - 1
                inner.add(ContactsListItem.ContactItem(contact, headerPosition))
                currentSection = contact
            }
        }

        return inner
    }

    /**
     * Builds a contacts list.
     * Minimum contact list contains a Add new friend option
     * If there are epa contacts: epa contacts header, user's epa contact items
     * Otherwise, if anonymous user: anonymous mode option
     * If any contacts: Contacts split by alphabet
     */
    fun buildContactsList(
        contacts: List<Contact>,
        epaContacts: List<Contact> = listOf(),
        isUserAnonymous: Boolean = false
    ): List<ContactsListItem> {
        val itemsList = mutableListOf<ContactsListItem>()

        itemsList.add(ContactsListItem.FriendNewItem)

        if (epaContacts.isNotEmpty()) {
            val epaContactsString = String.format(
                ResourceUtils.getQuantityString(
                    R.plurals.content_transfer_friends_epa_contacts_count_plurals,
                    epaContacts.size
                ), epaContacts.size
            )
            itemsList.add(ContactsListItem.EpaContactsHeader(epaContactsString))
            // 1 is the epa header's index, right after the add-friend row at 0.
            epaContacts.forEach { contact ->
                itemsList.add(ContactsListItem.ContactItem(contact, 1))
            }
        } else if (isUserAnonymous) {
            itemsList.add(ContactsListItem.AnonymousModeItem)
        }

        itemsList.appendSections(contacts, itemsList.size)

        return itemsList
    }
}
