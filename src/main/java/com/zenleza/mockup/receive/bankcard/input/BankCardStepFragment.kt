/*
 * Base class for card-entry step fragments that must live inside a parent fragment implementing
 * CardFieldListener. onAttach captures that parent and onDetach releases it. Between those two
 * calls, setProceedText forwards text to the parent's onCardChanged; outside that window the call
 * is silently ignored. Subclasses react to currency changes and to the proceed action.
 */
package com.zenleza.mockup.receive.bankcard.input

import android.content.Context
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.core.domain.model.common.CurrencyCode

abstract class BankCardStepFragment : RoutedFragment() {

    private var proceedButtonAccessor: CardFieldListener? = null

    fun setProceedText(text: String) {
        proceedButtonAccessor?.onCardChanged(text)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A null parentFragment falls into the else branch, so attaching directly to an activity
        // throws.
        parentFragment.let { fragment ->
            when (fragment) {
                is CardFieldListener -> proceedButtonAccessor = fragment
                else -> throw IllegalArgumentException("Parent fragment must implements ProceedButtonAccessor")
            }
        }
    }

    override fun onDetach() {
        proceedButtonAccessor = null
        super.onDetach()
    }

    abstract fun onCurrencyChanged(currency: CurrencyCode)

    abstract fun onProceed()
}
