/*
 * Lists the states of the transfer detail flow as a sealed hierarchy under TransferState, so a
 * `when` over it can be exhaustive without an else branch. Object states are single shared
 * instances. Class states are plain classes, so two instances with equal fields still compare
 * unequal.
 */
package com.zenleza.mockup.transfer.common.template

import com.zenleza.mockup.model.Country
import com.zenleza.mockup.linkedaccount.LinkedAccount

sealed class TransferDetailState : TransferState() {
    object Idle : TransferDetailState()
    class CountrySelected(val country: Country) : TransferDetailState()
    /**
     * A null confirmed is a third case beside true and false, so readers must handle it
     * separately.
     */
    class Confirmation(val message: String?, val confirmed: Boolean?) : TransferDetailState()
    object Failed : TransferDetailState()
    class Decision(val reason: String?, val accepted: Boolean?) : TransferDetailState()
    class AccountSelected(val account: LinkedAccount) : TransferDetailState()

    // The text is only checked, not kept.
    class Message(text: String) : TransferDetailState()
    object Completed : TransferDetailState()
    /**
     * The constructor does not check accountIndex against availableAccounts, so readers must keep
     * it within the list bounds.
     */
    class AccountsLoaded(val availableAccounts: List<LinkedAccount>, val accountIndex: Int) : TransferDetailState()
    class Submitted(val value: String) : TransferDetailState()
    class Cancelled(val value: String) : TransferDetailState()
    class FeeCalculated(val fee: Double?) : TransferDetailState()
    class WalletNumberEntered(val walletNumber: String) : TransferDetailState()
    object Loading : TransferDetailState()
}
