/*
 * Stores sync states (ViewState objects) in a Sync table as one row per SyncDataType, holding the
 * state name and the value serialized by Gson. createEntity rebuilds a typed object from a row,
 * choosing the class per type and getting Gson's target type from typeFor. Methods that get no
 * database themselves take one from DatabaseHelper2.acquire and call release in finally. saveAll
 * and loadAll instead work on a database passed in by the caller, with saveAll writing every row
 * in one transaction. While loading, an unknown entity name is logged and skipped, but an unknown
 * state name closes the cursor and rethrows.
 */
package com.zenleza.mockup.cache

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.zenleza.mockup.core.domain.model.common.ExternalCard
import com.zenleza.mockup.core.domain.model.common.Limit
import com.zenleza.mockup.core.domain.model.common.ServiceSetting
import com.zenleza.mockup.core.domain.model.common.Tariff
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.domain.model.common.VerificationRequest
import com.zenleza.mockup.entity.notifications.NotificationsEntity
import com.zenleza.mockup.entity.tariffs.TariffsEntity
import com.zenleza.mockup.entity.user.UserEntity
import com.zenleza.mockup.entity.verification.VerificationEntity
import com.zenleza.mockup.entity.webmoney.WebMoneyBusinessEntity
import com.zenleza.mockup.entity.widget.WidgetEntity
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.model.NotificationsResponse
import com.zenleza.mockup.model.OrderStatus
import com.zenleza.mockup.screen.Widget2
import com.zenleza.mockup.state.availability.ServiceAvailabilityState
import com.zenleza.mockup.state.core.SyncDataType
import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.state.core.ViewState
import com.zenleza.mockup.state.external.ExternalCardsState
import com.zenleza.mockup.state.limits.LimitsState
import com.zenleza.mockup.state.source.SyncStorage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class SyncRepository(private val gson: Gson) : SyncStorage {

    /**
     * Each TypeToken subclass keeps the generic list type at runtime, so Gson can build, for
     * example, an ArrayList of Limit instead of a list of maps.
     */
    class LimitsTypeToken : TypeToken<ArrayList<Limit>>()
    class TariffsTypeToken : TypeToken<ArrayList<Tariff>>()
    class ServiceAvailabilityTypeToken : TypeToken<ArrayList<ServiceSetting>>()
    class ExternalCardsTypeToken : TypeToken<ArrayList<ExternalCard>>()
    class VerificationTypeToken : TypeToken<ArrayList<VerificationRequest>>()
    class WidgetTypeToken : TypeToken<ArrayList<Widget2>>()

    /**
     * The built object is cast to the caller's T without a check. A null json goes through
     * Gson.fromJson as null, which yields a null value.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> createEntity(type: SyncDataType, state: SyncState, json: String?): T= when (type) {
        SyncDataType.LIMITS -> LimitsState (state, gson.fromJson(json, typeFor(SyncDataType.LIMITS)))
        SyncDataType.TARIFFS -> TariffsEntity (state, gson.fromJson(json, typeFor(SyncDataType.TARIFFS)))
        SyncDataType.USER -> UserEntity (state, gson.fromJson(json, typeFor(SyncDataType.USER)))
        SyncDataType.SERVICE_AVAILABILITY -> ServiceAvailabilityState(state, gson.fromJson(json, typeFor(SyncDataType.SERVICE_AVAILABILITY)))
        SyncDataType.EXTERNAL_CARDS -> ExternalCardsState (state, gson.fromJson(json, typeFor(SyncDataType.EXTERNAL_CARDS)))
        SyncDataType.USER_NOTIFICATIONS -> NotificationsEntity (state, gson.fromJson(json, typeFor(SyncDataType.USER_NOTIFICATIONS)))
        SyncDataType.VERIFICATION -> VerificationEntity (state, gson.fromJson(json, typeFor((SyncDataType.VERIFICATION))))
        SyncDataType.WEB_MONEY_BUSINESS -> WebMoneyBusinessEntity(state, gson.fromJson(json, typeFor(SyncDataType.WEB_MONEY_BUSINESS)))
        SyncDataType.WIDGET -> WidgetEntity (state, gson.fromJson(json, typeFor(SyncDataType.WIDGET)))
    } as T

    /**
     * USER, USER_NOTIFICATIONS and WEB_MONEY_BUSINESS map to plain classes; the other six types
     * map to ArrayList types taken from the tokens above.
     */
    private fun typeFor(entity: SyncDataType): Type = when (entity) {
        SyncDataType.LIMITS -> LimitsTypeToken().type
        SyncDataType.TARIFFS -> TariffsTypeToken().type
        SyncDataType.USER -> User::class.java
        SyncDataType.SERVICE_AVAILABILITY -> ServiceAvailabilityTypeToken().type
        SyncDataType.EXTERNAL_CARDS -> ExternalCardsTypeToken().type
        SyncDataType.USER_NOTIFICATIONS -> NotificationsResponse::class.java
        SyncDataType.VERIFICATION -> VerificationTypeToken().type
        SyncDataType.WEB_MONEY_BUSINESS -> OrderStatus::class.java
        SyncDataType.WIDGET -> WidgetTypeToken().type
    }


    /**
     * Returned by loadAll for an empty table: eight NOT_SYNCED entries with null values, one per
     * listed type. WIDGET is not among them.
     */
    private fun defaultEntities(): List<ViewState<*>> {
        return listOf(
            UserEntity (SyncState.NOT_SYNCED, null),
            LimitsState (SyncState.NOT_SYNCED, null),
            TariffsEntity (SyncState.NOT_SYNCED, null),
            ServiceAvailabilityState(SyncState.NOT_SYNCED, null),
            ExternalCardsState(SyncState.NOT_SYNCED, null),
            VerificationEntity (SyncState.NOT_SYNCED, null),
            NotificationsEntity(SyncState.NOT_SYNCED, null),
            WebMoneyBusinessEntity(SyncState.NOT_SYNCED, null)
        )
    }

    /**
     * Only the first matching row is read. With no row, the result is a NOT_SYNCED entity with a
     * null value rather than an error.
     */
    private fun <T : ViewState<*>> loadEntity(database: SQLiteDatabase, entity: SyncDataType): T {

        val cursor = database.rawQuery("select * from Sync  where entity = ?",
                arrayOf(entity.toString()))
        if (0 == cursor.count) {
            cursor.close()
            return createEntity<T> (entity, SyncState.NOT_SYNCED, null)
        }

        cursor.moveToFirst()

        // The cursor is closed before rethrowing, so a bad state name does not leave it open.
        val state = try {
            SyncState.valueOf(cursor.run { getString(getColumnIndex("sync_state")) })
        } catch (e: IllegalArgumentException) {
            cursor.close()
            throw e
        }
        val jsonValue = cursor.run { getString(getColumnIndex("latest_value")) }
        cursor.close()

        return createEntity(entity, state, jsonValue)
    }

    /**
     * The value is written as Gson JSON, so a null value is stored as the text null, which
     * fromJson turns back into null when read.
     */
    private fun insertEntity(database: SQLiteDatabase, entity: ViewState<*>) {

        val values = ContentValues(3)
        values.put("entity", entity.entity.toString())
        values.put("sync_state", entity.state.toString())
        values.put("latest_value", gson.toJson(entity.value))
        database.insertWithOnConflict("Sync", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /**
     * This method, clear, getPending and getByType all release in finally, so the release is
     * paired with the acquire even when the database call throws.
     */
    override fun addPending(model: ViewState<*>) {
        try {
            insertEntity(DatabaseHelper2.acquire(), model)
        } finally {
            DatabaseHelper2.release()
        }
    }

    override fun clear() {
        try {
            DatabaseHelper2.acquire().delete("Sync", null, null)
        } finally {
            DatabaseHelper2.release()
        }
    }

    /**
     * Returns the whole table, so an empty table yields the default entities instead of an empty
     * list.
     */
    override fun getPending(): List<ViewState<*>> {
        try {
            return loadAll(DatabaseHelper2.acquire())
        } finally {
            DatabaseHelper2.release()
        }
    }

    override fun saveAll(db: SQLiteDatabase, values: List<ViewState<*>>) {
        // All rows are built first and then inserted in one transaction; if any insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every insert.
        val cvList = values.map {
            ContentValues().apply {
                put("entity", it.entity.toString())
                put("sync_state", it.state.toString())
                put("latest_value", gson.toJson(it.value))
            }
        }

        db.beginTransaction()
        try {
            cvList.forEach { cv ->
                db.insertWithOnConflict("Sync",
                        null,
                        cv, SQLiteDatabase.CONFLICT_REPLACE
                )
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }

    }

    override fun loadAll(db: SQLiteDatabase): List<ViewState<*>> {
        val cursor = db.rawQuery("select * from Sync", null)
        if (0 == cursor.count) {
            cursor.close()
            return defaultEntities()
        }

        val result = mutableListOf<ViewState<*>>()

        // The do-while fits here because the count check above has already shown that at least one
        // row exists.
        cursor.moveToFirst()
        do {
            /**
             * rows with an unknown entity name are logged and skipped, so the remaining rows still load
             */
            val type = try {
                SyncDataType.valueOf(cursor.run { getString(getColumnIndex("entity")) })
            } catch (e: IllegalArgumentException) {
                LogDispatcher.instance.logMessage(e)
                // Inside a do-while, continue jumps to the condition, so moveToNext still runs and
                // the loop goes on to the next row.
                continue
            }
            val state = try {
                SyncState.valueOf(cursor.run { getString(getColumnIndex("sync_state")) })
            } catch (e: IllegalArgumentException) {
                // Unlike an unknown entity name, a bad state name stops the whole load, and no
                // partial list is returned.
                cursor.close()
                throw e
            }
            val json = cursor.run { getString(getColumnIndex("latest_value")) }

            result.add(createEntity(type, state, json))

        } while (cursor.moveToNext())

        cursor.close()

        return result
    }

    /**
     * Loads one type through loadEntity on a freshly acquired database; T is trusted to match the
     * class that createEntity builds for that type.
     */
    override fun <T : ViewState<*>> getByType(type: SyncDataType): T {
        try {
            return loadEntity(DatabaseHelper2.acquire(), type)
        } finally {
            DatabaseHelper2.release()
        }
    }
}
