package com.zenleza.mockup.deeplink

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Registration-confirm and magic links: what each handler takes out of a link, and when it gives nothing.
 * The links themselves run through DeepLinkActivity in DeepLinksFromStartTest and LaunchActionsTest.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkHandlersTest {

    @Test
    fun registrationConfirmLinkHandsOnItsLastSegment() {
        val handler = RegistrationConfirmHandler()
        assertEquals("12", handler.parse("https://bank.test/registration/a/confirm/b/12").blockingGet()!!.code)
        handler.parse("https://bank.test/registration/confirm/12").test().assertComplete().assertNoValues()
        handler.parse(null).test().assertError(IllegalArgumentException::class.java)
    }

    @Test
    fun magicLinkOpensTheLinkParameter() {
        val handler = MagicLinkHandler()
        assertEquals("abc", handler.parse("https://bank.test/magic?x=1&link=abc").blockingGet()!!.encodedLink)
        handler.parse("https://bank.test/magic?x=1").test().assertComplete().assertNoValues()
        handler.parse("https://bank.test/magic").test().assertComplete().assertNoValues()
    }
}
