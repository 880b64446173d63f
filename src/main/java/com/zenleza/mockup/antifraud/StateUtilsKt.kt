/*
 * Null-tolerant helpers over PaymentInfo2: with a null receiver or argument they return false or
 * null instead of throwing.
 */
package com.zenleza.mockup.antifraud

fun isInAnyState(paymentInfo2: PaymentInfo2?, vararg states: PaymentState) =
		paymentInfo2?.state in states

fun PaymentInfo2?.hasMarker() =
		this?.rate != null

fun PaymentInfo2?.getSize() =
		this?.errorCode
fun PaymentInfo2?.firstValue() =
	this?.errorMsgs?.firstOrNull()
