/*
 * Reads the device address book through the contacts provider and builds contacts that carry their
 * phone numbers and email addresses. readContacts runs four steps in a fixed order on two shared
 * maps. loadContacts fills contacts by id and groups ids by display name. addPhones and addEmails
 * attach data rows to contacts that are already loaded, and mergeDuplicates then folds contacts
 * with the same name together. observeVersion reads the raw contacts' version column and pairs it
 * with the value stored under "contactsVersion", and clearVersion removes that stored value.
 */
package com.zenleza.mockup.transfer.business.friend.contacts.sync

import android.content.ContentResolver
import android.provider.ContactsContract
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.TextValidator
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.format.PhoneValidator
import com.zenleza.mockup.model.Contact
import io.reactivex.rxjava3.core.Single

/**
 * The cache is used here only for the stored contacts version key.
 */
internal class ContactsReader(private val cache: AuthManager) {
    private val phoneProjection: Array<String> = arrayOf(
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.TYPE
    )

    private val emailProjection: Array<String> = arrayOf(
            ContactsContract.CommonDataKinds.Email.CONTACT_ID,
            ContactsContract.CommonDataKinds.Email.ADDRESS,
            ContactsContract.CommonDataKinds.Email.TYPE
    )

    /**
     * Taken from the application context once, when the reader is constructed.
     */
    private val resolver: ContentResolver = ResourceUtils.appContext().contentResolver

    /**
     * Any Throwable from the queries is logged and swallowed, so the caller gets whatever was
     * gathered up to that point. Contacts that end up with neither a phone nor an email are
     * dropped from the result.
     */
    fun readContacts(): List<Contact> {
        val duplicateMap = mutableMapOf<String, MutableList<String>>()
        val contactsMap = mutableMapOf<String, Contact>()
        try {
            loadContacts(contactsMap, duplicateMap)
            // When no contact has a display name, no data rows could attach, so the phone and
            // email queries are skipped.
            if (contactsMap.isEmpty())
                return emptyList()

            addPhones(contactsMap)
            addEmails(contactsMap)
            // Merging must follow both data passes, because it copies each secondary's phones and
            // emails into the first contact before removing the secondary.
            mergeDuplicates(contactsMap, duplicateMap)
        } catch (e: Throwable) {
            LogDispatcher.instance.logThrowable(e)
        }
        return contactsMap.values.toList()
                .filter { !it.emails.isEmpty() || !it.phones.isEmpty() }
    }

    // Contacts sharing a display name are merged into the first one of them.
    private fun mergeDuplicates(contactsMap: MutableMap<String, Contact>, duplicateMap: MutableMap<String, MutableList<String>>) {
        // Only names held by more than one id need merging. For example, ids 5 and 9 both named
        // Ann give [5, 9]: the emails and phones of 9 that 5 lacks are appended to 5, and 9 is
        // removed from the map.
        val duplicates = duplicateMap.filter { it.value.size > 1 }
        duplicates.forEach {
            // The first id is the earliest in the loadContacts sort order, because ids are
            // appended while reading the sorted cursor.
            val master = contactsMap[it.value[0]] ?: return@forEach
            val size = it.value.size
            for (i in 1 until size) {
                val secondary = contactsMap[it.value[i]] ?: continue
                master.emails.addAll(secondary.emails.filter { secondaryEmail -> !master.emails.contains(secondaryEmail) })
                master.phones.addAll(secondary.phones.filter { secondaryPhone -> !master.phones.contains(secondaryPhone) })
                contactsMap.remove(secondary.id)
            }
        }
    }

    private fun addEmails(contactsMap: MutableMap<String, Contact>) {
        resolver.query(
                ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                emailProjection,
                null,
                null, null)?.use {
            if (it.count > 0) {
                while (it.moveToNext()) {
                    val contactId = it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Email.CONTACT_ID))
                    val email = it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA))
                    val type = it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE))
                    // Only nonempty addresses that pass the email check are kept, and a contact
                    // whose hasEmail returns true for the address is not given it again.
                    if (!TextValidator.isEmpty(email) && PhoneValidator.EmailValidation.isValid(email)) {
                        if (contactsMap[contactId]?.hasEmail(email) == true)
                            continue
                        contactsMap[contactId]?.emails?.add(Contact.Email(email, type))
                    }
                }
            }
        }
    }

    private fun addPhones(contactsMap: MutableMap<String, Contact>) {
        resolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                phoneProjection,
                null,
                null, null)?.use {
            while (it.moveToNext()) {
                val contactId = it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID))
                val phone = it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                val type = it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE))
                // Null or empty numbers are skipped, and the rest are stored as read, with no
                // normalization here.
                if (phone.isNullOrEmpty())
                    continue

                if (contactsMap[contactId]?.hasPhone(phone) == true)
                    continue

                // Because of the safe calls, rows whose id is missing from the map do nothing, as
                // with contacts skipped for having no display name.
                contactsMap[contactId]?.phones?.add(Contact.Phone(phone, type))
            }
        }
    }

    private fun loadContacts(contactsMap: MutableMap<String, Contact>, duplicateMap: MutableMap<String, MutableList<String>>) {
        // All columns are requested and rows come sorted by primary sort key, which fixes the
        // order of ids in each duplicate list.
        resolver.query(
                ContactsContract.Contacts.CONTENT_URI,
                null, null, null,
                ContactsContract.Contacts.SORT_KEY_PRIMARY + " ASC")?.use { cursor ->
            while (cursor.moveToNext()) {
                val contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID))
                val username = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                // Contacts with no display name are never added, so their phones and emails are
                // ignored later.
                username ?: continue
                val photo = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_URI))
                contactsMap[contactId] = Contact(contactId, username, photo)
                // add returns null only when the name has no list yet, and then a new list is
                // started with this id. For example, the first Ann with id 5 creates [5], and a
                // later Ann with id 9 makes it [5, 9].
                val added = duplicateMap[username]?.add(contactId)
                if (added == null)
                    duplicateMap[username] = mutableListOf(contactId)
            }
        }
    }

    fun observeVersion(): Single<SyncVersion> {
        // Deferred, so the provider is queried at each subscription rather than when
        // observeVersion is called.
        return Single.defer {
            var version = ""
            val cursor = ResourceUtils.appContext().contentResolver.query(
                    ContactsContract.RawContacts.CONTENT_URI,
                    arrayOf("version"),
                    null,
                    null,
                    null)
            cursor?.apply {
                while (moveToNext()) {
                    // Every raw contact's version value is appended into a single string, and
                    // SyncVersion compares that string with the stored one. A null cursor leaves
                    // the string empty.
                    version += getString(getColumnIndex("version"))
                }
                close()
            }
            // The stored value may be null, which SyncVersion counts as changed.
            val savedVersion = cache.get("contactsVersion")
            Single.just(SyncVersion(savedVersion, version))
        }
    }

    fun clearVersion() {
        cache.delete("contactsVersion")
    }
}
