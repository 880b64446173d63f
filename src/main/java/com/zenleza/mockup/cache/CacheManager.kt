/*
 * Provides one shared key-value store whose reads and deletes are forwarded to a DatabaseCache
 * made when the instance is created. getInstance builds that instance on its first call and
 * returns the same one on later calls. destroy empties the cache table and then clears the
 * contacts held by ContactsDao.
 */
package com.zenleza.mockup.cache

import com.zenleza.mockup.contracts.KeyValueStore
import com.zenleza.mockup.core.utils.requireNotNull

class CacheManager private constructor (
        private val storage: DatabaseCache = DatabaseCache()
) : KeyValueStore {

    companion object {

        private var instance: CacheManager? = null

        /**
         * The instance is created on the first call only, so every caller shares one
         * DatabaseCache.
         */
        fun getInstance(): CacheManager {
            if (null == instance) {
                instance = CacheManager()
            }
            return instance.requireNotNull()
        }
    }

    fun clear() {
        storage.clearTable()
    }

    /**
     * Runs the plain table clear first, then also wipes stored contacts, which clear alone leaves
     * in place.
     */
    override fun destroy() {
        clear()

        ContactsDao().clearContacts()
    }

    override fun delete(keyName: String?): Int {
        return storage.delete(keyName)
    }

    override fun <T> getObject(key: String, c: Class<T>): T? = storage.getObject(key, c)

    override fun get(keyName: String?): String? {
        return storage.get(keyName)
    }

    override fun getLongValue(keyName: String?, defaultValue: String?): Long {
        return storage.getLongValue(keyName, defaultValue)
    }
}
