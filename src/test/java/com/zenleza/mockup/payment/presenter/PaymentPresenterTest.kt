package com.zenleza.mockup.payment.presenter

import com.google.gson.Gson
import com.zenleza.mockup.antifraud.PaymentInfo2
import com.zenleza.mockup.antifraud.PaymentParty
import com.zenleza.mockup.antifraud.PaymentProvider
import com.zenleza.mockup.antifraud.PaymentResponse
import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.transfer.PaymentService
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class PaymentPresenterTest {

    private fun <T> fake(type: Class<T>, answer: (String, Array<Any?>) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, args -> answer(m.name, args ?: arrayOf()) })

    @Test
    fun confirmedSubmissionSendsTheQuoteAndCompletesOnCodeZero() {
        val calls = mutableListOf<Pair<String, List<Any?>>>()
        val answer = Gson().fromJson("{\"errorCode\":0}", PaymentResponse::class.java)
        val service = fake(PaymentService::class.java) { name, args -> calls += name to args.toList(); Single.just(answer) }
        var completed: PaymentResponse? = null
        val presenter = PaymentPresenter(onCompleted = { completed = it }, interactor = service,
            exceptionHandler = fake(PurchaseFlow::class.java) { _, _ -> null })

        val list = PaymentResponse().apply {
            details = "rent"
            payments = listOf(PaymentInfo2().apply {
                from = PaymentParty().apply { provider = PaymentProvider.EPAYMENTS_WALLET; identity = "W1"; currency = CurrencyCode.USD }
                to = PaymentParty().apply { provider = PaymentProvider.QIWI; identity = "+79990001122"; currency = CurrencyCode.USD; amount = 10.0 }
                quote = "q-42"
            })
        }
        presenter.submitPayment(list, fromConfirm = true)

        val (name, args) = calls.single()
        assertEquals("processPayment", name)
        assertEquals(listOf(PaymentProvider.EPAYMENTS_WALLET, PaymentProvider.QIWI, "W1", "+79990001122",
            CurrencyCode.USD, CurrencyCode.USD, 10.0, "rent", null, "q-42", true), args)
        assertSame(answer, completed)
    }
}
