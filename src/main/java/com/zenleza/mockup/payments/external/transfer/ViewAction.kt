/*
 * Inputs the fragment sends to the view model through handleAction: amount edits, picked currency,
 * proceed with code, contact info.
 */
package com.zenleza.mockup.payments.external.transfer

import com.zenleza.mockup.core.domain.model.common.CurrencyCode

sealed class ViewAction {
    class Amount(val amount: Double?) : ViewAction()
    class CurrencyPicked(val currency: CurrencyCode) : ViewAction()
    class ProceedClicked(val secretCode: String) : ViewAction()
    object ContactInfoClicked : ViewAction()
}
