/*
 * Loads bank requisites for USD, EUR and RUB and keeps them along with the selected currency. Each
 * change goes to the screen as a BankScreenState. Actions either rerun the load or change the
 * currency, and getSelectedRequisite reads the stored list to pick a single account.
 */
package com.zenleza.mockup.receive.bank

import com.zenleza.mockup.account.model.BankAccount
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.ModelNullChecks
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.mvp.arch.UpdatesViewModel

class FromBankViewModel(private val interactor: BankRepository) : UpdatesViewModel<FromBankAction, BankScreenState>() {

	private val requisites = mutableListOf<CurrencyRequisites>()
	private var currency: CurrencyCode = CurrencyCode.UNKNOWN

	private fun setCurrency(currency: CurrencyCode) {
		// Choosing the current currency again emits no new state.
		if (this.currency != currency) {
			this.currency = currency
			showState(BankScreenState.CurrencySelected(currency))
		}
	}

	override fun onAction(action: FromBankAction) {
		when (action) {
			is FromBankAction.Reload -> onFirstCreate()
			is FromBankAction.CurrencyChanged -> setCurrency(action.currency)
		}
	}

	override fun onFirstCreate() {
		interactor.loadBanks(listOf(CurrencyCode.USD, CurrencyCode.EUR, CurrencyCode.RUB))
				.doShimmerOnLifecycle()
				.subscribeMaybe({
					// The list is replaced rather than merged, so after a reload only the latest
					// result is kept.
					requisites.clear()
					requisites.addAll(it)
					showState(BankScreenState.AccountsLoaded(it))
				}, {
					// On error the previous list stays, so getSelectedRequisite keeps answering
					// from it.
					showState(BankScreenState.ErrorMessage(it.message))
				})
				.bindToLifecycle()
	}

	/**
	 * Returns an account only when exactly one matches. EUR with one account returns that account,
	 * while EUR with none or two, or no currency chosen, returns null.
	 */
	fun getSelectedRequisite(): BankAccount? {
		if (ModelNullChecks.isNullOrUnknown(currency)) return null
		if (requisites.isEmpty()) return null
		val requisite = requisites.firstOrNull {
			it.currency == currency
		} ?: return null
		return if (requisite.requisites.size == 1) {
			requisite.requisites.firstOrNull()
		} else null
	}
}
