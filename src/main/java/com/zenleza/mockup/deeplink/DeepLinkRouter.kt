/*
 * Picks the parser for a link by matching it against a fixed table of URL patterns and building a
 * fresh parser for the first match. The lookup is deferred in a Maybe that stays empty when no
 * parser applies.
 */
package com.zenleza.mockup.deeplink

import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.di.DependencyLocator
import io.reactivex.rxjava3.core.Maybe
import java.util.Locale

internal object DeepLinkRouter {
    private val handlersByPattern: Map<String, Class<out DeepLinkParser<*>?>> = mapOf(
            "https:\\/\\/my[.a-z]*\\.coinhub\\.example\\/registration\\/.+\\/confirm\\/.+\\/\\d+" to RegistrationConfirmHandler::class.java,
            "https:\\/\\/[.a-z]*\\.coinhub\\.example\\/card" to CardDeepLinkHandler::class.java,
            "https:\\/\\/my[.a-z]*\\.coinhub\\.example\\/.*magic\\?link=.+?" to MagicLinkHandler::class.java
    )

    fun findHandler(link: String?): Maybe<DeepLinkParser<*>> = Maybe.fromCallable {
        if (link != null && link.isNotEmpty()) {
            handlersByPattern.entries.firstOrNull { (key, _) -> key.toRegex().matches(link.toLowerCase(Locale.US)) }
                    ?.let { return@fromCallable createHandler(it.value) }
        }
        // Reached only for a null or empty link or when no pattern matches; the null returned from
        // the lambda makes the Maybe complete empty.
        LogDispatcher.log("Handler not found for link: \"$link\"")
        null
    }

    private fun createHandler(type: Class<out DeepLinkParser<*>?>): DeepLinkParser<*>? =
            when (type) {
                RegistrationConfirmHandler::class.java -> RegistrationConfirmHandler()
                CardDeepLinkHandler::class.java -> CardDeepLinkHandler(DependencyLocator.resolve(), DependencyLocator.resolve())
                MagicLinkHandler::class.java -> MagicLinkHandler()
                else -> null
            }
}
