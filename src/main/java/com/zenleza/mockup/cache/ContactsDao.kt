/*
 * Persists contacts in two SQLite tables: one Contacts row per contact and one ContactsList row
 * per phone or email, each linked back by contact_id. The public load, save and clear methods wrap
 * readContacts and writeContacts in a DatabaseHelper2 acquire/release pair. Those two take a
 * database argument, so a caller that already holds one can call them directly. writeContacts
 * flattens contacts into rows and inserts them in one transaction. readContacts rebuilds contacts
 * from Contacts first, then attaches the ContactsList rows and restores wallet membership from the
 * wallet column.
 */
package com.zenleza.mockup.cache

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.zenleza.mockup.model.Contact
import com.zenleza.mockup.model.ContactType
import io.reactivex.rxjava3.core.Observable

class ContactsDao {

    fun clearContacts() {
        try {
            val database = DatabaseHelper2.acquire()
            database.delete("Contacts", null, null)
        } finally {
            DatabaseHelper2.release()
        }
    }

    /**
     * defer postpones the delete until subscription and repeats it for each subscriber; the
     * emitted Unit only signals that it finished.
     */
    fun observeClear(): Observable<Unit> = Observable.defer {
        clearContacts()
        Observable.just(Unit)
    }

    fun loadContacts(): List<Contact> {
        return try {
            val database = DatabaseHelper2.acquire()
            readContacts(database)
        } finally {
            DatabaseHelper2.release()
        }
    }

    /**
     * Contacts are keyed by id in an insertion-ordered map, so a duplicate id keeps its first
     * position but takes the last row's name and photo. An empty Contacts table returns an empty
     * list without reading ContactsList.
     */
    fun readContacts(db: SQLiteDatabase): List<Contact> {
        val contacts = mutableMapOf<String, Contact>()
        var cursor = db.rawQuery("select * from Contacts", null)
        if (cursor.count == 0) return contacts.values.toList().also { cursor.close() }

        cursor.moveToFirst()

        do {
            val contactIdIndex = cursor.getColumnIndex("id")
            val contactId = cursor.getString(contactIdIndex)

            val nameIndex = cursor.getColumnIndex("name")
            val name = cursor.getString(nameIndex)

            val iconIndex = cursor.getColumnIndex("photo")
            val photo = cursor.getString(iconIndex)

            contacts[contactId] = Contact(contactId, name, photo)
        } while (cursor.moveToNext())
        cursor.close()

        cursor = db.rawQuery("select * from ContactsList", null)
        // If there are contacts but no ContactsList rows, the contacts come back with no phones or
        // emails.
        if (cursor.count == 0) return contacts.values.toList().also { cursor.close() }

        cursor.moveToFirst()
        do {
            val contactIdIndex = cursor.getColumnIndex("contact_id")
            // Rows whose contact_id matches no loaded contact are skipped; continue inside a
            // do-while still reaches moveToNext, so the loop advances.
            val contact = contacts[cursor.getString(contactIdIndex)] ?: continue

            val contactDataIndex = cursor.getColumnIndex("contact")
            val contactData = cursor.getString(contactDataIndex)

            val contactTypeIndex = cursor.getColumnIndex("contact_type")
            val contactType = cursor.getString(contactTypeIndex)

            val deviceContactTypeIndex = cursor.getColumnIndex("device_contact_type")
            val deviceContactType = cursor.getString(deviceContactTypeIndex)

            val walletDataIndex = cursor.getColumnIndex("wallet")
            val walletId = cursor.getString(walletDataIndex)

            val newItem: Contact.ContactItem
            // Any contact_type other than the PHONE string, including null, is read as an email.
            if (contactType == ContactType.PHONE.toString()) {
                val phone = Contact.Phone(contactData, deviceContactType)
                contact.phones.add(phone)
                newItem = phone
            } else {
                val email = Contact.Email(contactData, deviceContactType)
                contact.emails.add(email)
                newItem = email
            }

            // A NULL wallet column, written for an item that was in no wallet, leaves the item
            // outside all wallets.
            if (walletId != null) contact.addItemToWallet(walletId, newItem)
        } while (cursor.moveToNext())
        cursor.close()

        return contacts.values.toList()
    }

    fun saveContacts(contacts: List<Contact>, clearBeforeWrite: Boolean) {
        // An empty list returns before acquiring, so even with clearBeforeWrite the tables keep
        // their rows.
        if (contacts.isEmpty()) return
        try {
            val database = DatabaseHelper2.acquire()
            writeContacts(database, contacts, clearBeforeWrite)
        } finally {
            DatabaseHelper2.release()
        }
    }

    fun writeContacts(
        db: SQLiteDatabase,
        contacts: List<Contact>,
        clearBeforeWrite: Boolean
    ) {
        if (contacts.isEmpty()) return

        // All rows are built before the transaction opens. For example, a contact with two phones
        // and one email yields one Contacts row and three ContactsList rows.
        val contactRows = ArrayList<ContentValues>()
        val contactListRows = ArrayList<ContentValues>()
        for (contact in contacts) {

            val contactValue = ContentValues()
            contactValue.put("id", contact.id)
            contactValue.put("name", contact.name)
            contactValue.put("photo", contact.icon)
            contactRows.add(contactValue)

            for (phone in contact.phones) {
                val contactListValue = ContentValues()
                contactListValue.put("contact_id", contact.id)
                contactListValue.put("contact", phone.phone)
                contactListValue.put("contact_type", ContactType.PHONE.toString())
                contactListValue.put("device_contact_type", phone.type)
                val containingWallet = contact.findWalletContaining(phone)
                if (containingWallet != null) {
                    // Without a wallet the column is left out and stored as NULL, which
                    // readContacts turns back into no wallet.
                    contactListValue.put("wallet", containingWallet.id)
                }
                contactListRows.add(contactListValue)
            }

            for (email in contact.emails) {
                val contactListValue = ContentValues()
                contactListValue.put("contact_id", contact.id)
                contactListValue.put("contact", email.email)
                contactListValue.put("contact_type", ContactType.EMAIL.toString())
                contactListValue.put("device_contact_type", email.type)
                val containingWallet = contact.findWalletContaining(email)
                if (containingWallet != null) {
                    contactListValue.put("wallet", containingWallet.id)
                }
                contactListRows.add(contactListValue)
            }
        }

        db.beginTransaction()
        try {
            // These deletes run inside the transaction and are rolled back with it.
            if (clearBeforeWrite) {
                db.delete("Contacts", null, null)
                db.delete("ContactsList", null, null)
            }
            for (contactValue in contactRows) {
                db.insert("Contacts", null, contactValue)
            }
            for (contactListValue in contactListRows) {
                db.insert("ContactsList", null, contactListValue)
            }
            // The transaction is marked successful only after every insert has returned. An
            // exception skips this line, so endTransaction rolls back both the deletes and the
            // inserts.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
