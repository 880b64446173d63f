package com.zenleza.mockup.shared.payments.model.response

import com.zenleza.mockup.antifraud.PaymentInfo2
import com.zenleza.mockup.antifraud.PaymentResponse
import com.zenleza.mockup.antifraud.PaymentResponseHelper

/**
 * The Kotlin callers' form of PaymentResponseHelper.getFirstPayment: the first payment of the
 * response, or null for a null response or an empty list.
 */
fun PaymentResponse?.getFirstPayment(): PaymentInfo2? = PaymentResponseHelper.getFirstPayment(this)
