package com.zenleza.mockup.deeplink

import android.os.Looper
import com.zenleza.mockup.contacts.cache.ContactsRepository
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.state.source.SyncStorage
import com.zenleza.mockup.sync.UserRepo
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.KycLevel
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.events.AppEvent
import com.zenleza.mockup.notification.GcmNotifierTest.SignedIn
import java.lang.reflect.Proxy
import com.zenleza.mockup.events.ResultListener
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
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

    private fun pinUser(id: String?) = Proxy.newProxyInstance(AuthManager::class.java.classLoader, arrayOf(AuthManager::class.java)) { _, method, args ->
        if (method.name == "getObject" && args[0] == "user_id_for_pin") id else null
    } as AuthManager

    @Test
    fun cardLinkAsksForCardActivationOnlyAtKyc2WithoutAUsdCard() {
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(AuthManager::class.java, null, true, SingletonProvider(true) { pinUser("u-1") })
                bind(ProfileSource::class.java, null, true, SingletonProvider(true) { SignedIn(User(kycId = KycLevel.KYC2)) })
            })
        }
        val events = mutableListOf<AppEvent>()
        DeepLinkViewModel(ResultListener { events.add(it) }).processLink("https://my.coinhub.example/card")
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(AppEvent.CloseEvent, events.single())

        fun parse(pin: String?, user: User) = CardDeepLinkHandler(pinUser(pin), SignedIn(user)).parse("https://my.coinhub.example/card").blockingGet()
        assertSame(AppEvent.DismissEvent, parse("u-1", User(kycId = KycLevel.KYC2, cards = listOf(Card(currency = CurrencyCode.USD)))))
        assertSame(AppEvent.DismissEvent, parse("u-1", User(kycId = KycLevel.KYC1)))
        assertSame(AppEvent.BackEvent, parse("u-1", User(kycId = KycLevel.KYC5)))
        assertSame(AppEvent.BackEvent, parse(null, User(kycId = KycLevel.KYC2)))

        // Bound back as the service module binds them, for the tests that follow in this process.
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(AuthManager::class.java, null, true, SingletonProvider(true) { ContactsRepository() })
                bind(ProfileSource::class.java, null, true, SingletonProvider(true) {
                    UserRepo(DependencyLocator.resolve(SyncStorage::class.java, null, null))
                })
            })
        }
    }
}
