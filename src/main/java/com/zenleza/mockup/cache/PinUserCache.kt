/*
 * Reads a pin-related user id, a contact list and a list of sync states from one SQLiteDatabase
 * with load, and writes them into another with save. The version given at construction decides
 * what is copied: the user id always, contacts from version 6 and sync states from version 7.
 * Contacts and sync are lateinit, so at those versions save needs them set first, usually by load,
 * or Kotlin throws on access.
 */
package com.zenleza.mockup.cache

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.zenleza.mockup.model.Contact
import com.zenleza.mockup.state.core.ViewState
import com.zenleza.mockup.state.source.SyncStorage

class PinUserCache (private var version: Int, private val syncDb: SyncStorage) {


    private var userId: String? = null

    lateinit var contacts: List<Contact>

    lateinit var sync: List<ViewState<*>>

    private fun isVersionAtLeast(atLeast: Int) = version >= atLeast

    fun save(db: SQLiteDatabase) {
        // With no user id, save returns at once and writes neither the contact list nor the sync
        // states.
        if (null == userId) {
            return
        }
        val cv = ContentValues()
        cv.put("key", "user_id_for_pin")
        cv.put("value", userId)
        cv.put("time", System.currentTimeMillis())
        // The row goes into the cache table under the fixed key, and CONFLICT_REPLACE makes a
        // conflicting existing row give way to this one.
        db.insertWithOnConflict("cache", null, cv, SQLiteDatabase.CONFLICT_REPLACE)
        if (isVersionAtLeast(6)) {
            ContactsDao().writeContacts(db, contacts, false)
        }
        if (isVersionAtLeast(7)) {
            syncDb.saveAll(db, sync)
        }
    }

    fun load(db: SQLiteDatabase) {
        val cursor = db.rawQuery("select * from cache where key='user_id_for_pin'", null)
        // When no row matches, userId stays null, which later turns save into a no-op.
        if (0 != cursor.count) {
            cursor.moveToFirst()
            userId = cursor.getString(cursor.getColumnIndex("value"))
        }
        cursor.close()

        if (isVersionAtLeast(6)) {
            contacts = ContactsDao().readContacts(db)
        }

        if (isVersionAtLeast(7)) {
            sync = syncDb.loadAll(db)
        }

    }

}
