/*
 * Converts a push Bundle to JSON and deserializes it into a GcmMessage or a PushPayload, returning
 * null when the bundle yields no JSON.
 */
package com.zenleza.mockup.push.parser

import android.os.Bundle
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.format.JsonConverter
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.deeplink.model.GcmMessage
import com.zenleza.mockup.push.model.PushPayload

object PushParser {

    fun parseMessage(gcmBundle: Bundle): GcmMessage? {
        val jsonObject = JsonConverter.bundleToJson(gcmBundle) ?: return null

        // Logs the whole payload JSON before parsing.
        LogDispatcher.logThrowable("Push message JSON: $jsonObject")
        return GsonUtils.fromJson<GcmMessage>(jsonObject.toString(), GcmMessage::class.java)
    }

    fun parseIntent(bundle: Bundle): PushPayload? {
        val json = JsonConverter.bundleToJson(bundle) ?: return null
        // Passes the shared GsonUtils.gson instance explicitly, unlike parseMessage.
        return GsonUtils.fromJsonWith<PushPayload>(json.toString(), PushPayload::class.java, GsonUtils.gson)
    }
}
