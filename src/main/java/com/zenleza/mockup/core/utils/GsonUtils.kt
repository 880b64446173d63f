/*
 * Builds one shared Gson instance and wraps it in helpers for parsing and writing JSON that
 * tolerate nulls. The builder registers deserializers that turn JSON strings into domain enum-like
 * types through each type's own lookup function. It also registers a UTC Date adapter, serializers
 * for Rates and contact entries, and the verification field deserializers. fromJson and toJson use
 * this instance. fromJsonWith takes any Gson and turns a thrown error into a logged message and a
 * null result, so callers get null both for missing input and for a failed parse.
 */
package com.zenleza.mockup.core.utils

import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.payment.enrollment.document.FieldList
import com.zenleza.mockup.payment.enrollment.document.FieldRef
import com.zenleza.mockup.core.adapter.UtcDateTypeAdapter
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.domain.model.common.CardType
import com.zenleza.mockup.core.domain.model.common.ClientType
import com.zenleza.mockup.core.domain.model.common.ContactSearchResult
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.FieldMarker
import com.zenleza.mockup.core.domain.model.common.InvoiceState
import com.zenleza.mockup.core.domain.model.common.OperationKind
import com.zenleza.mockup.core.domain.model.common.PaymentMethod
import com.zenleza.mockup.core.domain.model.common.PaymentSystem
import com.zenleza.mockup.core.domain.model.common.Rates
import com.zenleza.mockup.core.domain.model.common.RatesSerializer
import com.zenleza.mockup.core.domain.model.common.ServiceName
import com.zenleza.mockup.core.domain.model.common.SiteOperation
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.util.Date

object GsonUtils {

    /**
     * Fields annotated with FieldMarker are skipped only when writing JSON. They are still filled
     * when reading.
     */
    val gson: Gson = GsonBuilder()
            .addSerializationExclusionStrategy(object :ExclusionStrategy {
                // No whole class is excluded; the filter works field by field.
                override fun shouldSkipClass(clazz: Class<*>) = false

                override fun shouldSkipField(f: FieldAttributes) =
                        f.getAnnotation(FieldMarker::class.java) != null
            })
            .enableComplexMapKeySerialization()
            .serializeSpecialFloatingPointValues()
            .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
            .registerTypeAdapter(SiteOperation::class.java, object : JsonDeserializer<SiteOperation> {
                // Reads the element as a string and passes it to the type's own lookup. An object
                // or array element makes asString throw, and fromJsonWith turns that into a null
                // result. The deserializers below follow the same pattern with each type's own
                // lookup function.
                override fun deserialize(json: JsonElement, type: Type?,
                                         context: JsonDeserializationContext?)
                        = SiteOperation.findByValue(json.asString)
            })
            .registerTypeAdapter(OperationKind::class.java, object : JsonDeserializer<OperationKind> {
                override fun deserialize(json: JsonElement, typeOfT: Type?,
                                         context: JsonDeserializationContext?)
                        = OperationKind.findByValue(json.asString)
            })
            .registerTypeAdapter(ServiceName::class.java, object : JsonDeserializer<ServiceName> {
                override fun deserialize(json: JsonElement, typeOfT: Type?,
                                         context: JsonDeserializationContext?)
                        = ServiceName.fromValue(json.asString)
            })
            .registerTypeAdapter(InvoiceState::class.java, object : JsonDeserializer<InvoiceState> {
                override fun deserialize(json: JsonElement, typeOfT: Type?,
                                         context: JsonDeserializationContext?)
                        = InvoiceState.fromValue(json.asString)
            })
            .registerTypeAdapter(CurrencyCode::class.java, object : JsonDeserializer<CurrencyCode> {
                override fun deserialize(json: JsonElement, typeOfT: Type?,
                                         context: JsonDeserializationContext?)
                        = CurrencyCode.findByValue(json.asString)
            })
            .registerTypeAdapter(PaymentSystem::class.java, object : JsonDeserializer<PaymentSystem> {
                override fun deserialize(json: JsonElement, typeOfT: Type?,
                                         context: JsonDeserializationContext?)
                        = PaymentSystem.getEnum(json.asString)
            })
            .registerTypeAdapter(CardType::class.java, object : JsonDeserializer<CardType> {
                override fun deserialize(json: JsonElement, typeOfT: Type?,
                                         context: JsonDeserializationContext?)
                        = CardType.fromValue(json.asString)
            })
            .registerTypeAdapter(Date::class.java, UtcDateTypeAdapter())
            .registerTypeAdapter(ContactSearchResult.Contact::class.java,
                    object : JsonSerializer<ContactSearchResult.Contact> {
                        // Hands src back to Gson typed by its runtime class rather than the
                        // declared Contact type.
                        override fun serialize(src: ContactSearchResult.Contact, typeOfSrc: Type?,
                                               context: JsonSerializationContext)
                                = context.serialize(src, src.javaClass)
                    })
            .registerTypeAdapter(Rates::class.java, RatesSerializer())
            .registerTypeAdapter(Card.CardState::class.java, object : JsonDeserializer<Card.CardState> {
                override fun deserialize(json: JsonElement, typeOfT: Type?,
                                         context: JsonDeserializationContext?)
                        = Card.CardState.fromValue(json.asString)
            })
            .registerTypeAdapter(FieldList::class.java, VerificationDeserializers.VerificationFieldsDeserializer())
            .registerTypeAdapter(FieldRef::class.java, VerificationDeserializers.VerificationFieldMetadataDeserializer())
            .registerTypeAdapter(ClientType::class.java, object : JsonDeserializer<ClientType> {
                override fun deserialize(json: JsonElement, typeOfT: Type?,
                                         context: JsonDeserializationContext?)
                        = ClientType.fromValue(json.asString)
            })
            .registerTypeAdapter(PaymentMethod::class.java, object : JsonDeserializer<PaymentMethod> {
                override fun deserialize(json: JsonElement, typeOfT: Type?,
                                         context: JsonDeserializationContext?)
                        = PaymentMethod.parse(json.asString)
            })
            .create()

    /**
     * Returns null without logging when either argument is null. Otherwise it parses with the
     * shared instance.
     */
    fun <T> fromJson(json: String?, type: Type?): T? = if (json != null && type != null) {
        fromJsonWith(json, type, gson)
    } else {
        null
    }

    /**
     * T is erased, so as? T does no runtime check. Null comes only from Gson itself, for example
     * fromJson of an empty string. A type mismatch shows up where the caller uses the value.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> fromJsonWith(json: String, type: Type, gson: Gson): T? = try {
        gson.fromJson<Any>(json, type) as? T
    } catch (e: Throwable) {
        // Any Throwable is caught, including Errors, and only its message is logged. That message
        // may be null.
        LogDispatcher.logMessage(e.message)
        null
    }

    /**
     * Null data gives an empty string, not the text "null". The elvis covers the platform-typed
     * return value of toJson.
     */
    fun <T> toJson(data: T?): String = if (data != null) {
        gson.toJson(data) ?: ""
    } else {
        ""
    }
}
