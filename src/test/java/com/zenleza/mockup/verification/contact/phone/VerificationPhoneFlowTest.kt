package com.zenleza.mockup.verification.contact.phone

import android.os.Bundle
import com.google.gson.Gson
import com.zenleza.mockup.contact.SetUserContactRequest
import com.zenleza.mockup.contact.SetUserContactResponse
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.LifecycleTracker
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.contracts.StatusSource
import com.zenleza.mockup.core.domain.model.common.VerificationMethod
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.scope.CardMap
import com.zenleza.mockup.verification.contact.phone.confirm.sms.VerificationConfirmPhoneViewModel
import com.zenleza.mockup.verification.parent.steps.VerificationPresenter
import com.zenleza.mockup.verification.parent.steps.VerificationRepository
import com.zenleza.mockup.verification.service.VerificationService
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.Screen
import java.lang.reflect.Proxy

/** The phone step asks the server to text a code and hands the number and its session to the SMS step, which sends the code under it. */
@RunWith(RobolectricTestRunner::class)
class VerificationPhoneFlowTest {
    private val calls = mutableListOf<List<Any?>>()

    private inline fun <reified T> fake(crossinline answer: (String) -> Any? = { null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            calls += listOf(m.name) + (args ?: emptyArray()).toList()
            answer(m.name) ?: if (m.returnType == Observable::class.java) Observable.never<Any>() else null
        } as T

    private class Shown(val type: ScreenType, val bundle: Bundle?) : Screen()

    @Test
    fun theSmsStepReadsTheNumberAndSessionThePhoneStepStored() {
        val service = fake<VerificationService> { name ->
            if (name == "loadVerificationState") Single.just(Gson().fromJson("{\"sessionId\":\"s-9\"}", SetUserContactResponse::class.java))
            else Completable.complete()
        }
        val opened = mutableListOf<Screen>()
        val router = object : Router() {
            override fun navigateTo(screen: Screen) { opened += screen }
        }
        val screens = object : ScreenFactory {
            override fun getScreen(screenType: ScreenType, bundle: Bundle?): Screen = Shown(screenType, bundle)
        }
        val locator = fake<ServiceLocator>()

        VerificationPhoneViewModel(locator, router, screens, service).onAction(PhoneEvent.Submit("447700900123", "+44 7700 900123"))

        assertEquals(SetUserContactRequest("447700900123", VerificationMethod.SMS), calls.single { it[0] == "loadVerificationState" }[1])
        val shown = opened.single() as Shown
        assertEquals(ScreenType.VERIFICATION_PHONE_CONFIRMATION, shown.type)
        val scope = CardMap.INSTANCE.getValue(shown.bundle!!.getString("scope_id")!!)

        val flow = VerificationPresenter(fake<ProfileSource>(), fake<StatusSource>(), fake<VerificationRepository>(),
            fake<AuthManager>(), fake<LifecycleTracker>())
        val confirm = VerificationConfirmPhoneViewModel(locator, service, scope, router, screens, flow)
        assertEquals("+44 7700 900123", confirm.phone)
        assertTrue(confirm.isResendAllowed())

        calls.clear()
        confirm.submitCode("123456")
        assertEquals("s-9", calls.single { it[0] == "submitVerification" }[1])
    }
}
