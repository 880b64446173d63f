package com.zenleza.mockup.verification.contact.email

import android.os.Bundle
import com.google.gson.Gson
import com.zenleza.mockup.contact.SetUserContactResponse
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.LifecycleTracker
import com.zenleza.mockup.contracts.StatusSource
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.scope.CardMap
import com.zenleza.mockup.verification.contact.email.confirm.VerificationConfirmEmailViewModel
import com.zenleza.mockup.verification.parent.steps.RouteEnd
import com.zenleza.mockup.verification.parent.steps.VerificationPresenter
import com.zenleza.mockup.verification.parent.steps.VerificationRepository
import com.zenleza.mockup.verification.service.VerificationService
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.Screen
import java.lang.reflect.Proxy

/** The e-mail step hands the address and the server's session to the code step, which sends the code under it. */
@RunWith(RobolectricTestRunner::class)
class VerificationEmailFlowTest {
    private val calls = mutableListOf<String>()

    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            val a = args ?: emptyArray()
            calls += m.name + a.toList()
            answer(m.name, a)
        } as T

    private class Shown(val type: ScreenType, val bundle: Bundle?) : Screen()

    @Test
    fun theCodeStepReadsWhatTheEmailStepStoredAndReportsItsRequest() {
        val response = Gson().fromJson("{\"sessionId\":\"s-1\"}", SetUserContactResponse::class.java)
        val service = fake<VerificationService> { name, _ ->
            if (name == "loadVerificationState") Single.just(response) else Completable.error(RuntimeException("Wrong code"))
        }
        val opened = mutableListOf<Screen>()
        val router = object : Router() {
            override fun navigateTo(screen: Screen) { opened += screen }
        }
        val screens = object : ScreenFactory {
            override fun getScreen(screenType: ScreenType, bundle: Bundle?): Screen = Shown(screenType, bundle)
        }

        VerificationEmailViewModel(service, router, screens).handleAction(VerificationEmailAction.SubmitEmail("me@example.com"))

        val shown = opened.single() as Shown
        assertEquals(ScreenType.VERIFICATION_EMAIL_CONFIRMATION, shown.type)
        val scope = CardMap.INSTANCE.getValue(shown.bundle!!.getString("scope_id")!!)

        val flow = VerificationPresenter(fake<ProfileSource> { _, _ -> null }, fake<StatusSource> { _, _ -> null },
            fake<VerificationRepository> { _, _ -> null }, fake<AuthManager> { _, _ -> null },
            fake<LifecycleTracker> { _, _ -> Observable.never<Unit>() })
        val requests = flow.observeRequestsLifecycle().test()
        val confirm = VerificationConfirmEmailViewModel(scope, service, flow)
        assertEquals("me@example.com", confirm.email)

        calls.clear()
        confirm.verifyCode("123456")

        // The code goes out under the session the e-mail step stored; a refused code still ends the request.
        assertEquals("submitVerification", calls.single().substringBefore('['))
        assertEquals("s-1", calls.single().substringAfter('[').substringBefore(','))
        assertEquals(listOf(RouteEnd.Finished, RouteEnd.Unavailable), requests.values())
    }
}
