/*
 * Stores string values by key in the cache table and reads them back, either raw or parsed from
 * JSON through GsonUtils. Every database call holds the DatabaseCache class lock and runs between
 * DatabaseHelper2 acquire and release. As a result, calls made through this class run one at a
 * time, and the shared connection stays open while each one is in use.
 */
package com.zenleza.mockup.cache

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.zenleza.mockup.contracts.KeyValueStore
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.logging.LogDispatcher
import java.lang.reflect.Type

/**
 * Класс кеширования данных приложения.
 */

class DatabaseCache : KeyValueStore {

    /**
     * A null key returns null without opening the database, and a missing row also yields null.
     * key is UNIQUE in the table, so at most one row matches.
     */
    override fun get(key: String?): String? {
        if (key == null) {
            return null
        }
        var value: String? = null
        synchronized(DatabaseCache::class.java) {
            try {
                val db = DatabaseHelper2.acquire()
                val cursor = db.rawQuery("select * from cache where key=?", arrayOf(key))
                if (cursor.count != 0) {
                    cursor.moveToFirst()
                    value = cursor.getString(cursor.getColumnIndex("value"))
                }
                cursor.close()
            } finally {
                DatabaseHelper2.release()
            }
        }
        return value
    }

    /**
     * Inserts or replaces the row for key, stamps time with the current clock and returns the row
     * id from insertWithOnConflict. Returns -1 when either argument is null.
     */
    override fun getLongValue(key: String?, value: String?): Long {
        if (key == null || value == null) {
            LogDispatcher.instance.logThrowable("key и value не могут быть null")
            return -1
        }
        synchronized(DatabaseCache::class.java) {
            try {
                val database = DatabaseHelper2.acquire()
                val values = ContentValues()
                values.put("key", key)
                values.put("value", value)
                values.put("time", System.currentTimeMillis())
                return database.insertWithOnConflict(
                    "cache",
                    null,
                    values,
                    SQLiteDatabase.CONFLICT_REPLACE
                )
            } finally {
                DatabaseHelper2.release()
            }
        }
    }

    override fun destroy() {
        // nothing to do
    }

    /**
     * Returns how many rows were removed: 0 for a missing key or a null key.
     */
    override fun delete(key: String?): Int {
        if (key == null) {
            LogDispatcher.instance.logThrowable("key и value не могут быть null")
            return 0
        }
        synchronized(DatabaseCache::class.java) {
            try {
                val database = DatabaseHelper2.acquire()
                return database.delete("cache", "key=?", arrayOf(key))
            } finally {
                DatabaseHelper2.release()
            }
        }
    }

    fun clearTable() {
        synchronized(DatabaseCache::class.java) {
            try {
                val database = DatabaseHelper2.acquire()
                database.delete("cache", null, null)
            } finally {
                DatabaseHelper2.release()
            }
        }
    }

    /**
     * Reads the row the same way get does, then parses it as clazz. A missing, null or empty value
     * returns null without calling GsonUtils.
     */
    fun <T : Any?> getObjectOfType(key: String?, clazz: Type): T? {
        if (key == null) return null
        var value: String? = null
        synchronized(DatabaseCache::class.java) {
            try {
                val db = DatabaseHelper2.acquire()
                val cursor = db.rawQuery("select * from cache where key=?", arrayOf(key))
                if (cursor.count != 0) {
                    cursor.moveToFirst()
                    value = cursor.getString(cursor.getColumnIndex("value"))
                }
                cursor.close()
            } finally {
                DatabaseHelper2.release()
            }
            return if (value.isNullOrEmpty()) null else GsonUtils.fromJson<T>(value, clazz)
        }
    }

    /**
     * Class implements Type, so the Class is passed straight through as the Type argument.
     */
    override fun <T : Any?> getObject(key: String, clazz: Class<T>): T? {
        return getObjectOfType<T>(key, clazz)
    }
}
