/*
 * Reads the last path segment of a registration confirm link as the code of an ErrorCodeEvent.
 */
package com.zenleza.mockup.deeplink

import android.net.Uri
import com.zenleza.mockup.events.AppEvent
import io.reactivex.rxjava3.core.Maybe

internal class RegistrationConfirmHandler : DeepLinkParser<AppEvent.ErrorCodeEvent> {
    override fun parse(link: String?): Maybe<AppEvent.ErrorCodeEvent> =
            Maybe.fromCallable {
                val segments = Uri.parse(requireNotNull(link)).pathSegments
                when {
                    // The path /registration/a/confirm/b/42 has five segments and yields the code
                    // "42". Fewer segments return null, so the Maybe completes empty.
                    segments.size >= 5 -> AppEvent.ErrorCodeEvent(segments.last())
                    else -> null
                }
            }
}
