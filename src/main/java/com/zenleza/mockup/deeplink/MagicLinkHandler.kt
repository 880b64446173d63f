/*
 * Extracts the value of the link query parameter from a magic link and wraps it in a
 * DeepLinkEvent.
 */
package com.zenleza.mockup.deeplink

import android.net.Uri
import com.zenleza.mockup.events.AppEvent
import io.reactivex.rxjava3.core.Maybe

class MagicLinkHandler : DeepLinkParser<AppEvent.DeepLinkEvent> {
    override fun parse(link: String?): Maybe<AppEvent.DeepLinkEvent> =
            Maybe.fromCallable {
                // Drops the five characters of "link=" and URL-decodes the rest, so
                // "a=1&link=x%2Fy" gives "x/y". A missing query or parameter leaves the Maybe
                // empty.
                val encodedLink = Uri.parse(requireNotNull(link))
                        .encodedQuery?.split("&")
                        ?.firstOrNull { param -> param.contains("link=") }
                        ?.drop(5)?.let(Uri::decode)

                encodedLink?.let(AppEvent::DeepLinkEvent)
            }
}
