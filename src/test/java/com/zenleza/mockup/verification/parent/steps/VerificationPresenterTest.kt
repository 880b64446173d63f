package com.zenleza.mockup.verification.parent.steps

import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.LifecycleTracker
import com.zenleza.mockup.contracts.StatusSource
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.exceptions.ApiException
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.payment.enrollment.document.DocumentStatus
import com.zenleza.mockup.payment.enrollment.document.FieldList
import com.zenleza.mockup.payment.enrollment.document.ShortRemoteField
import com.zenleza.mockup.payment.enrollment.document.VerificationField
import com.zenleza.mockup.payment.enrollment.document.VerificationState
import com.zenleza.mockup.verification.StringResources
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/** The verification flow as its view models drive it: start, step submit, final send, and a refused submit. */
@RunWith(RobolectricTestRunner::class)
class VerificationPresenterTest {
    private val calls = mutableListOf<String>()
    private var updateAnswer: Single<FieldList>? = null

    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            val a = args ?: emptyArray()
            calls += m.name + a.toList()
            answer(m.name, a)
        } as T

    private fun field(name: String, value: Any?) =
        VerificationField(name, true, false, true, true, true, null, null, null, null, null, null, value, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null, null, value != null, null, null, null)

    private fun presenter(user: User): VerificationPresenter {
        val state = VerificationState("v1", DocumentStatus.DRAFT, listOf(ShortRemoteField("firstName", true, false, true, true)))
        val repository = fake<VerificationRepository> { name, args ->
            when (name) {
                "getState" -> Single.just(state)
                "getLinkedAccounts" -> Single.just(emptyList<Any>())
                "loadFields" -> Single.just((args[1] as List<*>).map { field(it as String, null) })
                "updateVerification" -> updateAnswer ?: Single.just(FieldList((args[1] as Map<*, *>).map { (k, v) -> field(k as String, v) }))
                "cancelVerification" -> Completable.complete()
                else -> null
            }
        }
        val profiles = fake<ProfileSource> { name, _ -> if (name == "getProfile") user else null }
        val status = fake<StatusSource> { _, _ -> Single.just(user) }
        val lock = fake<LifecycleTracker> { _, _ -> Observable.never<Unit>() }
        return VerificationPresenter(profiles, status, repository, fake<AuthManager> { _, _ -> null }, lock)
    }

    private fun screens(commands: List<RouterCommand>) = commands.map {
        when (it) {
            is RouterCommand.ReplaceRoot -> "root " + it.screenId
            is RouterCommand.ReplaceScreen -> "replace " + it.screenId
            is RouterCommand.PushScreen -> "push " + it.screenId
            else -> it.javaClass.simpleName
        }
    }

    @Test
    fun anUnverifiedEmailOpensTheEmailStepFirst() {
        val flow = presenter(User(isEmailVerified = false, isMobileVerified = false))
        val routing = flow.observeRouting().test()
        val progress = flow.observeStepProgress().test()

        flow.processUser()

        assertEquals(listOf("root " + ScreenType.VERIFICATION_PARENT, "replace " + ScreenType.VERIFICATION_EMAIL), screens(routing.values()))
        // Email then phone: the bar shows step 0 of 2 under the email title, with no way back.
        assertEquals(ProgressState(2, 0, StringResources.toolbar_title_verification_email, false, true, true, true), progress.values().last())
        assertTrue(calls.none { it.startsWith("getState") })
        assertFalse(flow.isCurrentStepLast())
    }

    @Test
    fun aVerifiedUserFillsTheFieldStepsAndTheVerificationIsSent() {
        val flow = presenter(User(isEmailVerified = true, isMobileVerified = true))
        val routing = flow.observeRouting().test()
        val requests = flow.observeRequestsLifecycle().test()

        flow.processUser()
        assertEquals(listOf("replace " + ScreenType.VERIFICATION_IDENTITY), screens(routing.values()))
        assertTrue(calls.contains("loadFields[v1, [firstName]]"))
        // Identity is the only step left, so the address screen's last-step flag is set.
        assertTrue(flow.isCurrentStepLast())

        // An unchanged value sends nothing; the new name goes to the server, completes the last
        // step, and the whole verification is sent and the status screen shown.
        flow.submitAllFields(mapOf("firstName" to "Ann"))
        assertTrue(calls.contains("updateVerification[v1, {firstName=Ann}]"))
        assertTrue(calls.contains("cancelVerification[v1]"))
        assertEquals(listOf("root " + ScreenType.VERIFICATION_PARENT, "replace " + ScreenType.VERIFICATION_STATUS),
            screens(routing.values()).takeLast(2))
        assertEquals(DocumentStatus.SENT, flow.getCurrentStepState().status)
        assertEquals(RouteEnd.Unavailable, requests.values().last())
    }

    @Test
    fun aRefusedSubmitShowsTheServersMessageAndStaysOnTheStep() {
        val flow = presenter(User(isEmailVerified = true, isMobileVerified = true))
        val routing = flow.observeRouting().test()
        val errors = flow.observeErrors().test()
        flow.processUser()

        updateAnswer = Single.error(ApiException("Name does not match the passport"))
        flow.submitAllFields(mapOf("firstName" to "Ann"))

        val error = errors.values().single()
        assertTrue(error is StepLabel.PlainLabel)
        assertEquals("Name does not match the passport", error.text)
        assertEquals(listOf("replace " + ScreenType.VERIFICATION_IDENTITY), screens(routing.values()))
        assertTrue(calls.none { it.startsWith("cancelVerification") })
    }
}
