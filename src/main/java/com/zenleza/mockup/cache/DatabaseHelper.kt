/*
 * Defines the SQLite schema for version 7 of epa.db and rebuilds it on any version change. Both
 * upgrade and downgrade drop every table, including limits and tariffs, which createTables does
 * not create, and then recreate the four current tables. PinUserCache carries its data across the
 * rebuild.
 */
package com.zenleza.mockup.cache

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.state.source.SyncStorage
import com.zenleza.mockup.logging.LogDispatcher

class DatabaseHelper(context: Context) : SQLiteOpenHelper(context, "epa.db", null, 7) {

    override fun onCreate(db: SQLiteDatabase) {
        createTables(db)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Inside onUpgrade the stored version is still oldVersion, so this check holds whenever
        // newVersion is higher.
        if (db.needUpgrade(newVersion)) {
            migrateTables(db, oldVersion)
            LogDispatcher.instance.logThrowable("Upgrade database... Data has been migrated.")
        }
    }

    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        migrateTables(db, oldVersion)
    }

    private fun createTables(database: SQLiteDatabase) {
        database.execSQL("CREATE TABLE cache(key TEXT UNIQUE, value TEXT, time INTEGER);")
        database.execSQL("CREATE TABLE Contacts (id TEXT, name TEXT, photo TEXT);")
        database.execSQL("CREATE TABLE ContactsList (contact_id TEXT, contact TEXT, contact_type TEXT, device_contact_type TEXT, wallet TEXT);")
        database.execSQL("CREATE TABLE Sync (entity TEXT UNIQUE, sync_state TEXT, latest_value TEXT);")
    }

    private fun dropTables(database: SQLiteDatabase) {
        database.execSQL("drop table if exists cache")
        database.execSQL("drop table if exists limits")
        database.execSQL("drop table if exists tariffs")
        database.execSQL("drop table if exists Contacts")
        database.execSQL("drop table if exists ContactsList")
        database.execSQL("drop table if exists Sync")
    }

    private fun migrateTables(database: SQLiteDatabase, oldVersion: Int) {
        val preferenceCache = PinUserCache(
            oldVersion, DependencyLocator.resolve(SyncStorage::class.java, null, null)
        )
        // load must read from the old tables before dropTables removes them, and save runs only
        // after createTables, so the order of these four calls is fixed.
        preferenceCache.load(database)
        dropTables(database)
        createTables(database)
        preferenceCache.save(database)
    }
}
