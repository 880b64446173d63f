package com.zenleza.mockup.verification3

import com.zenleza.mockup.contact.ConfirmContactRequestBody
import com.zenleza.mockup.contracts.StatusSource
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.domain.model.common.VerificationMethod
import com.zenleza.mockup.exceptions.ApiException
import com.zenleza.mockup.network.SignedInBank
import io.reactivex.rxjava3.core.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.bank.ContactEndpoints
import java.util.concurrent.TimeUnit

/** Contact code entry's repository on the bank's stand-in: a session is opened for the contact, a wrong code is refused, the sent code confirms it and the user is synced. */
@RunWith(RobolectricTestRunner::class)
class VerificationRepositoryTest {
    private val server = SignedInBank.start()

    @After
    fun tearDown() = server.stop()

    @Test
    fun theSentCodeConfirmsTheContactAndAWrongOneIsRefused() {
        var synced = 0
        val repository = VerificationRepository(object : StatusSource {
            override fun observeStatus(): Single<User> = Single.fromCallable { synced++; User() }
        })

        val sessionId = repository.getSessionId("+447700900123", VerificationMethod.SMS).blockingGet().sessionId
        val session = ContactEndpoints.sessions(server.state())[sessionId]!!
        assertEquals("+447700900123", session["contact"])
        assertEquals("SMSCode", session["channel"])

        repository.startSession(sessionId, ConfirmContactRequestBody("wrong")).test().awaitDone(10, TimeUnit.SECONDS)
            .assertError { it is ApiException && it.message == "Wrong code" }
        assertFalse(session["confirmed"] as Boolean)
        assertEquals(0, synced)

        repository.startSession(sessionId, ConfirmContactRequestBody(session["code"] as String)).test().awaitDone(10, TimeUnit.SECONDS).assertComplete()
        assertTrue(session["confirmed"] as Boolean)
        assertEquals(1, synced)
    }
}
