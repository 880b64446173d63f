/*
 * Shares one writable database among callers by counting acquire and release calls. The first
 * acquire opens it through a lazily built DatabaseHelper, and the release that brings the count to
 * 0 closes it.
 */
package com.zenleza.mockup.cache

import android.database.sqlite.SQLiteDatabase
import com.zenleza.mockup.core.utils.ResourceUtils
import java.util.concurrent.atomic.AtomicInteger

object DatabaseHelper2 {

    private var database: SQLiteDatabase? = null
    private val openCount = AtomicInteger()
    private val helperLazy = lazy { DatabaseHelper(ResourceUtils.appContext()) }
    private val helper: DatabaseHelper by helperLazy

    @Synchronized
    fun acquire(): SQLiteDatabase {
        if (openCount.incrementAndGet() == 1) {
            database = helper.writableDatabase
        }
        return database!!
    }

    @Synchronized
    fun release() {
        if (openCount.decrementAndGet() == 0) {
            database!!.close()
        }
    }
}
