/*
 * Models a contact with lists of phones, emails and wallets, where each wallet groups some of the
 * contact's phones and emails under a wallet id. Contacts, phones, emails and wallets each compare
 * and hash by one key only, so list lookups such as contains and find match on that key alone.
 * addItemToWallet creates a wallet the first time an id is used and appends to it afterwards,
 * while findWalletContaining depends on the item equality defined here.
 */
package com.zenleza.mockup.model

data class Contact(val id: String,
              val name: String,
              var icon: String? = null,
              val phones: MutableList<Contact.Phone> = mutableListOf(),
              val emails: MutableList<Contact.Email> = mutableListOf(),
              val wallets: MutableList<Wallet> = mutableListOf()) {

    interface ContactItem

    /**
     * The type is ignored by equality, so two Phone values with the same number but different
     * types are equal and match each other in wallet lookups.
     */
    data class Phone(val phone: String, val type: String) : ContactItem {
        override fun equals(other: Any?): Boolean {
            if (other == null) return false
            if (other !is Contact.Phone) return false
            return other.phone == phone
        }

        override fun hashCode(): Int {
            return phone.hashCode()
        }
    }

    data class Email(val email: String, val type: String) : ContactItem {
        override fun equals(other: Any?): Boolean {
            if (other == null) return false
            if (other !is Contact.Email) return false
            return other.email == email
        }

        override fun hashCode(): Int {
            return email.hashCode()
        }
    }

    /**
     * Wallets compare by id only, so two wallets with different contactItems but the same id are
     * still equal.
     */
    data class Wallet(val id: String,
                      val contactItems: MutableList<ContactItem>
    ) {
        override fun equals(other: Any?): Boolean {
            if (other == null) return false
            if (other !is Wallet) return false
            return other.id == id
        }

        override fun hashCode(): Int {
            return id.hashCode()
        }
    }

    /**
     * Duplicates aren't checked, so adding the same item twice stores it twice in that wallet.
     */
    fun addItemToWallet(id: String, contactItem: Contact.ContactItem) {
        val wallet = wallets.find { it.id == id }
        if (wallet == null)
            wallets.add(Wallet(id, mutableListOf(contactItem)))
        else wallet.contactItems.add(contactItem)
    }

    fun findWalletContaining(contactItem: Contact.ContactItem): Wallet? = wallets.find { it.contactItems.contains(contactItem) }

    fun hasPhone(phone: String): Boolean = phones.any { it.phone == phone }
    fun hasEmail(email: String): Boolean = emails.any { it.email == email }

    // Contacts are identified by id alone
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is Contact) return false
        return other.id == id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "Contact(id=$id, name=$name, icon=$icon, phones=$phones, emails=$emails, wallets=$wallets)"
    }


}
