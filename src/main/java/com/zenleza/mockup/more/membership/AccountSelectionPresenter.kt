/*
 * Drives a screen where the user picks a currency, then an account type, then sometimes one
 * specific account, and submits that choice. Currency data comes from the interactor after a 500
 * ms delay and is kept as JSON in the saved-state bundle, so a restore with data skips reloading.
 * Picking a currency clears the type and account, and picking a type clears the account. refresh
 * validates these choices, resolves an account id, calls fetchItems and, on completion, hands a
 * success status to the navigator.
 */
package com.zenleza.mockup.more.membership

import android.os.Bundle
import com.zenleza.mockup.account.bank.AccountType
import com.zenleza.mockup.account.bank.CurrencyDetail
import com.zenleza.mockup.account.bank.CurrencyDetails
import com.zenleza.mockup.account.bank.TextHeader
import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.base.ProgressView2
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.core.utils.getString
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.format.CurrencyHeader
import com.zenleza.mockup.format.subscribeCompletable
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.model.transfer.UploadStatus
import com.zenleza.mockup.more.StringResources
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.scope.createScope
import com.google.gson.reflect.TypeToken
import java.util.concurrent.TimeUnit

class AccountSelectionPresenter : BasePresenter(), MoreContentView {
	lateinit var view: MoreScreenView
	lateinit var progressAnimationUi: ProgressView2
	lateinit var interactor: MoreDataSource
	lateinit var navigator: ResultNavigator
	lateinit var userRepository: ProfileSource

    private var accountsData: CurrencyDetails? = null
	private var currencyAccounts: CurrencyDetail? = null
    private var currency: CurrencyCode? = null
    private var accountType: AccountType? = null
    private var accountDetails: String? = null

	/**
	 * Returns false after showing a snackbar. The second case applies only when selectCategory
	 * found more than one account of the chosen type, so a specific account must be picked.
	 */
	private fun validateSelection() = when {
		accountType == null -> view.showSnackbar(getString(StringResources.select_account_type)).let { false }
        view.isRefreshing && accountDetails == null -> view.showSnackbar(getString(StringResources.add_account_details)).let { false }
		else -> true
	}

    /**
     * Progress is hidden on both success and error, so the spinner never stays up after the call
     * ends.
     */
    private fun loadAvailableCurrencies() {
		progressAnimationUi.showProgress()
        val available = interactor.observeState()
            .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .delay(500, TimeUnit.MILLISECONDS)
			.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
		bindToLifecycle(available
            .subscribeMaybe(
                onSuccess = { result ->
					this.accountsData = result
					view.showEntries(CurrencyHeader.fromCurrencies(currencies))
					progressAnimationUi.hideProgress()
				},
				onError = {
					view.showSnackbar(it.message)
					progressAnimationUi.hideProgress()
				}))
	}

	/**
	 * Yields one currency code per detail entry, in source order, or an empty list before data has
	 * loaded.
	 */
	private val currencies: List<CurrencyCode> get() = this.accountsData?.details?.map { it.currency } ?: emptyList()

	/**
	 * Stores the navigation action and status in a new scope under their TypeToken strings, then
	 * passes that scope's id as a bundle to the result screen.
	 */
	private fun showOperationResult(uploadStatus: UploadStatus) =
		createScope {
			NavigationAction.RESULT_GENERATE_MEMBERSHIP?.let { it1-> setValue(object : TypeToken<NavigationAction>(){}.toString(), it1) }
			uploadStatus?.let { it1-> setValue(object : TypeToken<UploadStatus>(){}.toString(), it1) }
		}.id.toBundle().let { navigator.showResult(it) }

	/**
	 * An account chosen through showTitle wins. Otherwise the first account of the matching type
	 * is used: its id for common accounts, its IBAN for personal ones.
	 */
	private fun findAccountId(personal: Boolean): String? {
		var accountId = accountDetails
		if (accountId == null) {
			if (!personal) {
				accountId = currencyAccounts?.accounts?.find { account-> account.type == AccountType.COMMON }?.id.toString()
			} else {
				accountId = currencyAccounts?.accounts?.find { account-> account.type == AccountType.PERSONAL }?.iban
			}
		}
		return accountId ?: return null

	}

    /**
     * Distinct account types of the selected currency, in first-seen order; empty until a currency
     * is chosen.
     */
    override fun getCategories() = this.currencyAccounts?.accounts?.asSequence()?.map { t-> t.type }?.distinct()?.toList() ?: emptyList()

	/**
	 * A bundle without saved data falls through to a fresh load.
	 */
	override fun onRestoreState(bundle: Bundle?) {
		super.onRestoreState(bundle)
        if (bundle != null) {
			this.accountsData = AccountStateStore.read(bundle)
		}
        if (this.accountsData != null)
            view.showEntries(CurrencyHeader.fromCurrencies(currencies))
		else loadAvailableCurrencies()
	}

	/**
	 * Changing currency invalidates the earlier type and account choices, so both are reset along
	 * with the multi-account flag.
	 */
	override fun saveProfile(currency: CurrencyCode) {
		this.currency = currency
		this.currencyAccounts = accountsData?.details?.find { it.currency == currency }
        this.accountType = null
        this.accountDetails = null
		view.isRefreshing = false
        view.hideContent2()
	}

	/**
	 * Lists the IBANs of the selected currency's accounts of this type, so the view can offer them
	 * for picking.
	 */
	override fun getItemsFor(accountType: AccountType): List<TextHeader> {
		val items = ArrayList<TextHeader>()
		this.currencyAccounts?.accounts?.forEach { if (it.type == accountType) items.add(TextHeader(it.iban)) }
		return items
	}

	override fun selectCategory(accountType: AccountType) {
		this.accountType = accountType
		this.accountDetails = null
        // For example, two PERSONAL accounts give a count of 2, so the flag becomes true and
        // refresh will require a picked account. A single account leaves it false and
        // findAccountId picks it automatically.
        this.view.isRefreshing = (this.currencyAccounts?.accounts?.map { a-> a.type } ?: emptyList()).count { t -> t == accountType } > 1
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
        // Only the loaded currency data is saved; the currency, type and account choices are not
        // restored.
        AccountStateStore.write(outState, accountsData)
	}

    override fun showTitle(accountDetails: String) {
        this.accountDetails = accountDetails
	}

	override fun refresh() {
		if (!validateSelection()) return
		val personal = accountType == AccountType.PERSONAL
		val accountId = findAccountId(personal)
		// Reached when no account of the chosen type exists for the selected currency.
		if (accountId == null) view.showSnackbar(getString(StringResources.error_common_unknown))
		else {
			progressAnimationUi.showEmpty()
            // On success the result subtitle is formatted with the profile email, which may be
            // null.
            bindToLifecycle(interactor.fetchItems(accountId, personal).subscribeCompletable(onComplete = {
				progressAnimationUi.hideEmpty()
				showOperationResult(UploadStatus(status = UploadStatus.UploadStatusCode.SUCCESS, title = getString(StringResources.content_membership_result_title_text),
						message = String.format(getString(StringResources.content_membership_result_subtitle_text), userRepository.profile?.email)))
			}, onError = {
				progressAnimationUi.hideEmpty()
				view.showSnackbar(it.message)
			}))
		}
	}

	/**
	 * Keeps the currency data as a JSON string under a single bundle key; read reverses write.
	 */
	private companion object AccountStateStore {
		private fun read(bundle: Bundle): CurrencyDetails? =
			GsonUtils.fromJson(bundle.getString("key"), object : TypeToken<CurrencyDetails>() {}.type)

		private fun write(bundle: Bundle, details: CurrencyDetails?) {
			bundle.putString("key", GsonUtils.toJson(details))
		}
	}
}
