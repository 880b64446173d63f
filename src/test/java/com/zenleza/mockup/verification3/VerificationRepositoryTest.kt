package com.zenleza.mockup.verification3

import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.contact.ConfirmContactRequestBody
import com.zenleza.mockup.contracts.StatusSource
import com.zenleza.mockup.core.domain.model.common.VerificationMethod
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.exceptions.ApiException
import io.reactivex.rxjava3.core.Completable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.bank.ContactEndpoints

/**
 * Contact code entry's repository, built as the app's code entry screen builds it (the app's own StatusSource),
 * after a sign-in through the launcher: a session is opened for the contact at the bank's stand-in, a wrong
 * code is refused, the sent code confirms it and the user is synced.
 */
@RunWith(RobolectricTestRunner::class)
class VerificationRepositoryTest {

    @After
    fun tearDown() = SignedInApp.stop()

    /** Runs [completable] on the app's looper and answers its failure, if any. */
    private fun outcome(completable: Completable): Throwable? {
        var done = false
        var failure: Throwable? = null
        completable.subscribe({ done = true }, { failure = it })
        SignedInApp.await("the confirmation's answer") { done || failure != null }
        return failure
    }

    @Test
    fun theSentCodeConfirmsTheContactAndAWrongOneIsRefused() {
        SignedInApp.start()
        val repository = VerificationRepository(DependencyLocator.resolve(StatusSource::class.java, null, null))
        val profiles = DependencyLocator.resolve(ProfileSource::class.java, null, null)

        var sessionId: String? = null
        repository.getSessionId("+447700900123", VerificationMethod.SMS).subscribe({ sessionId = it.sessionId }, { throw AssertionError(it) })
        SignedInApp.await("the session") { sessionId != null }
        val session = ContactEndpoints.sessions(SignedInApp.server.state())[sessionId]!!
        assertEquals("+447700900123", session["contact"])
        assertEquals("SMSCode", session["channel"])

        val refused = outcome(repository.startSession(sessionId!!, ConfirmContactRequestBody("wrong")))
        assertTrue(refused.toString(), refused is ApiException && refused.message == "Wrong code")
        assertFalse(session["confirmed"] as Boolean)
        assertTrue(profiles.getProfile()?.mobilePhone != "+447700900123")

        assertEquals(null, outcome(repository.startSession(sessionId!!, ConfirmContactRequestBody(session["code"] as String))))
        assertTrue(session["confirmed"] as Boolean)
        assertEquals("+447700900123", profiles.getProfile()?.mobilePhone)
    }
}
