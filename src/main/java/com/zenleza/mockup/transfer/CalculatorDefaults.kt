package com.zenleza.mockup.transfer

import com.zenleza.mockup.antifraud.PaymentResponse

// The short forms of Calculator's and ScreenProvider's calls, with the values their DefaultImpls
// give the arguments left out.

fun Calculator.calculate(confirm: Boolean) = calculate(confirm, false)

fun Calculator.calculateIfAmountChanged(confirm: Boolean) = calculateIfAmountChanged(confirm, false)

fun ScreenProvider.provide(
    data: TransferDetails,
    onEnter: (() -> Unit)? = null,
    onExit: (() -> Unit)? = null,
    onFailure: ((String) -> Unit)? = null,
    onSubmit: ((PaymentResponse) -> Unit)? = null
): Calculator = provide(data, onEnter, onExit, onFailure, onSubmit, null)
