/*
 * Defines the inputs that FromYandexViewModel.onAction handles: a chosen currency, a new rate, and
 * submit or request payment.
 */
package com.zenleza.mockup.receive.yandex

import com.zenleza.mockup.core.domain.model.common.CurrencyCode

sealed class FromYandexAction {

    class CurrencySelected(val currency: CurrencyCode) : FromYandexAction()

    class RateUpdate(val rate: Double?) : FromYandexAction()

    object SubmitPayment : FromYandexAction()

    object RequestPayment : FromYandexAction()
}
