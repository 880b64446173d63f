package com.zenleza.mockup.deeplink

import android.os.Looper
import com.zenleza.mockup.events.AppEvent
import com.zenleza.mockup.events.ResultListener
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Registration-confirm and magic links: what each handler takes out of a link, and when it gives nothing. */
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

    @After
    fun resetSchedulers() = RxJavaPlugins.reset()

    @Test
    fun appLinkIsRoutedToItsHandlerAndPublishedOnce() {
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        val events = mutableListOf<AppEvent>()
        val viewModel = DeepLinkViewModel(ResultListener { events.add(it) })
        var updates = 0
        viewModel.updates.observeForever { updates++ }

        viewModel.processLink("https://my.coinhub.example/registration/a/confirm/b/12")
        viewModel.processLink("https://elsewhere.example/card")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("12", (events.single() as AppEvent.ErrorCodeEvent).code)
        assertTrue("each link ends with an update that closes the activity", updates >= 1)
    }
}
