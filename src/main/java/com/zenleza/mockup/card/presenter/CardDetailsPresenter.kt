/*
 * Drives one card's detail screen. It finds the card in the user's profile, shows its status and
 * the controls that fit it, and sends user actions to the PIN, block, reissue, unlock and top-up
 * flows through the navigator. onRestoreState sets the starting card from a value cached in the
 * service locator, and later reads recompute the card lazily from the current profile. A profile
 * subscription started in onResume clears that lazy value and redraws the view. onRestoreState
 * must set initialModel before anything reads the model, or the lateinit access throws.
 */
package com.zenleza.mockup.card.presenter

import android.os.Bundle
import android.text.format.DateUtils
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.contracts.presenter.DialogChecker
import com.zenleza.mockup.contracts.presenter.VerificationService
import com.zenleza.mockup.navigation.FragmentFilter
import com.zenleza.mockup.navigation.RemoteDataSource
import com.zenleza.mockup.contracts.presenter.loader.ListLoader
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.state.source.SyncManager
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.state.core.SyncDataType
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.domain.model.common.KycLevel
import com.zenleza.mockup.core.domain.model.common.Transaction
import com.zenleza.mockup.core.utils.BundlePair
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.dashboard.transactions.BaseTransactionPresenter
import com.zenleza.mockup.dashboard.transactions.PaymentSource
import com.zenleza.mockup.dashboard.transactions.TransactionFilter
import com.zenleza.mockup.card.flow.CardPinRequest
import com.zenleza.mockup.card.flow.ReducedCard
import com.zenleza.mockup.card.flow.screen.ScreenAction
import com.zenleza.mockup.card.flow.screen.ScreenState
import com.zenleza.mockup.dashboard.cards.CardMapper
import com.zenleza.mockup.format.lazy as resettableLazy
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.pin.confirm.model.CardConfirmRequest
import com.zenleza.mockup.pin.free.model.ConfirmationRequest
import com.zenleza.mockup.transfer.request.TransferCalcRequest
import com.zenleza.mockup.resources7.ArrayResources
import com.zenleza.mockup.resources7.StringResources
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.scope.setValue
import com.zenleza.mockup.base.showMessage
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Implements both the base transaction-list presenter and the screen callbacks. The step methods
 * map view actions to network calls or navigation, each using the card resolved from the current
 * profile.
 */
class CardDetailsPresenter(
    private val view: DeliveryStatusPresenterView,
    private val navigator: DeliveryStatusView,
    private val interactor: VerificationService,
    private val reissueAccessResolver: ListLoader,
    private val pinInteractor: RemoteDataSource,
    private val sync: SyncManager,
    private val userRepository: ProfileSource,
    private val dataRepository: ServiceLocator,
    private val pinManagePermissionChecker: FragmentFilter,
    private val unblockCardPermissionChecker: DialogChecker
) : BaseTransactionPresenter(), DeliveryStatusScreen {

    // Looks the initial card up again in the user's current card list; reset when user data changes.
    private val modelProvider = resettableLazy {
        val cards = Preconditions.requireNotNull(userRepository.profile?.cards)
        Preconditions.requireNotNull(cards)
        // Matches on cardIdentity, so the model keeps following the same card after the profile's
        // card list is replaced.
        val card = cards.firstOrNull { it.cardIdentity == initialModel.card.cardIdentity }
        Preconditions.requireNotNull(card)
        // The whole list is passed along with the match, so the mapped model can depend on the
        // user's other cards too.
        CardMapper.toDashboardCard(card!!, cards)
    }
    /**
     * Each read goes through the resettable lazy, so after reset() the next access searches the
     * profile again instead of returning stale data.
     */
    private val model: ReducedCard
        get() = modelProvider.value
    private val selectedCard: Card
        get() = model.card
    private lateinit var initialModel: ReducedCard

    /**
     * Holds only the profile subscription. It is disposed on every resubscribe and in onStop, so
     * at most one stays active.
     */
    private var pendingSubscription: Disposable? = null

    /**
     * Returns one of three texts for a card that has not expired. With an expiry date it fills the
     * paid-status template with a numeric date including the year. With no date it returns the
     * free text, and an expired card gets the expired text. A null card returns an empty string.
     */
    private fun buildCardStatusText(card: Card?): String {
        return if (card != null) {
            if (CardMapper.isNotExpired(card)) {
                if (card.cardServiceExpireAt != null) {
                    String.format(
                        ResourceUtils.getString(StringResources.card_paidstatus),
                        DateUtils.formatDateTime(
                            uiContext.dialog,
                            card.cardServiceExpireAt!!.time,
                            DateUtils.FORMAT_NUMERIC_DATE or DateUtils.FORMAT_SHOW_YEAR
                        )
                    )
                } else {
                    ResourceUtils.getString(StringResources.card_service_free)
                }
            } else {
                ResourceUtils.getString(StringResources.card_service_expired)
            }
        } else {
            ""
        }
    }

    private fun observeUserData() {
        // Disposes the previous subscription first, because onResume calls this on every resume
        // and would otherwise stack duplicate observers.
        pendingSubscription?.dispose()
        pendingSubscription = userRepository.observe()
            .subscribe {
                // Ignores profile emissions that arrive before onRestoreState has set
                // initialModel, because reading the model then would throw.
                if (!this@CardDetailsPresenter::initialModel.isInitialized) return@subscribe
                // Clears the cached card so the redraw below resolves it again from the new
                // profile.
                modelProvider.reset()
                updateViewState()
            }
    }

    private fun handleManageAction(position: Int, enabled: Boolean) {
        // Position is the row index in the dialog list built from the same enabled flag. Row 0
        // with enabled starts enablePin, row 0 without it starts disablePin, and positions other
        // than 0 and 1 do nothing.
        when (position) {
            0 -> if (enabled) enablePin() else disablePin()
            1 -> if (enabled) navigator.showTracking(selectedCard) else navigator.showInfo(selectedCard)
        }
    }

    private fun showManagePinDialog(enabled: Boolean) {
        // enabled comes from the server's freePinRequest flag and picks which set of action labels
        // the dialog shows.
        val items = if (enabled) {
            ResourceUtils.getStringArray(ArrayResources.content_array_manage_pin_actions_paid)
        } else {
            ResourceUtils.getStringArray(ArrayResources.content_array_manage_pin_actions_free)
        }
        // Asserted non-null. The only caller path, showSixthStep, checks that uiContext.dialog is
        // non-null before its request.
        val context = uiContext.dialog!!
        val dialog = MaterialDialog(context)
        dialog.listItems(items = items.toList()) { _, position, _ ->
            handleManageAction(position, enabled)
        }
        dialog.show()
    }

    private fun disablePin() {
        view.showProgressDialog()
        // The currency is lowercased from the card's currency value before it is sent.
        val request = CardConfirmRequest().apply {
            setCardPanCode(selectedCard.id)
            setCurrency(selectedCard.cardCurrency.toString().toLowerCase())
            setCalcOnly(false)
        }
        bindToLifecycle(pinInteractor.loadStatements(request)
            .subscribeMaybe(onSuccess = { pinPullResponseBody ->
                view.hideProgressDialog()
                if (pinPullResponseBody.errorCode == AppConfig.instance.getCodeSentResponseCode()) {
                    // Asserts a confirmation session id exists whenever the code-sent response
                    // arrives, and passes it to the second PIN step.
                    navigator.showStepTwo(CardPinRequest(selectedCard, pinPullResponseBody.confirmationSessionId!!))
                } else {
                    view.showMessage(pinPullResponseBody.errorMsgs?.firstOrNull())
                }
            }, onError = { throwable ->
                view.hideProgressDialog()
                view.showMessage(throwable.message)
            }))
    }

    private fun enablePin() {
        view.showProgressDialog()
        val request = TransferCalcRequest()
        request.setCardPanCode(selectedCard.id)
        request.setCurrency(selectedCard.cardCurrency.toString().toLowerCase())
        request.setCalcOnly(false)
        // Unlike disablePin, this request also carries the target purse taken from the user's
        // limit data, which may be null.
        request.setTargetPurse(userRepository.limit?.ePid)
        bindToLifecycle(pinInteractor.loadOffers(request)
            .subscribeMaybe(onSuccess = {
                view.hideProgressDialog()
                if (it.errorCode == AppConfig.instance.getCodeSentResponseCode()) {
                    // Success opens step one of the PIN flow, whereas disablePin opens step two.
                    navigator.showStepOne(CardPinRequest(selectedCard, it.confirmationSessionId!!))
                } else {
                    view.showMessage(it.errorMsgs?.firstOrNull())
                }
            }, onError = {
                view.hideProgressDialog()
                view.showMessage(it.message)
            }))
    }

    private fun updateViewState() {
        // Makes two independent decisions after drawing the details. For example, a KYC1 user with
        // an ACTIVE card and an inLimit set gets showConfirm, and because the card is active with
        // no expiry date, onNext.
        view.showDetails(model)
        if (userRepository.profile?.kycId == KycLevel.KYC1
            && selectedCard.state == Card.CardState.ACTIVE
            && (selectedCard.inLimit != null || selectedCard.outLimit != null)
        ) {
            view.showConfirm()
        } else {
            view.onMore()
        }
        // An inactive card hides the items whatever its expiry date. Only active cards with a date
        // get the status note.
        if (selectedCard.state != Card.CardState.ACTIVE) {
            view.hideItems()
        } else if (selectedCard.cardServiceExpireAt == null) {
            view.onNext()
        } else {
            view.showNote(buildCardStatusText(selectedCard))
        }
    }

    /**
     * Pages the card's transactions, using the selected card's id as the filter value and the page
     * number as the offset.
     */
    override fun createRequestParams(page: Int): TransactionFilter {
        return TransactionFilter(
            status = PaymentSource.CARD,
            currencyCode = selectedCard.id,
            offset = page
        )
    }

    override fun showFirstStep() {
        // Without a dialog context nothing happens, including no progress dialog.
        val context = uiContext.dialog
        if (context != null) {
            // When the checker reports that it should show, the method returns before any request
            // is made.
            if (unblockCardPermissionChecker.shouldShow(context)) {
                return
            }
            view.showProgressDialog()
            bindToLifecycle(interactor.verifyCode(
                selectedCard.cardIdentity!!,
                ConfirmationRequest()
            )
                .subscribeMaybe(onSuccess = {
                    view.hideProgressDialog()
                    if (it.errorCode == AppConfig.instance.getCodeSentResponseCode()) {
                        // Bundles the card identity and confirmation session id for the
                        // navigator's next screen.
                        navigator.restoreState(
                            BundlePair(
                                selectedCard.cardIdentity,
                                it.confirmationSessionId
                            ).toBundle()
                        )
                    } else {
                        // Falls back to a generic unknown-error text when the server returns no
                        // messages.
                        if (it.errorMsgs.isNotEmpty()) {
                            view.showMessage(it.errorMsgs.firstOrNull())
                        } else {
                            view.showMessage(ResourceUtils.getString(StringResources.error_common_unknown))
                        }
                    }
                }, onError = {
                    view.hideProgressDialog()
                    view.showMessage(it.message)
                }))
        }
    }

    override fun onRestoreState(bundle: Bundle?) {
        // Calls the base restore first, then seeds the card from the locator cache. If the cache
        // is empty, an initialModel set by an earlier call is kept.
        super.onRestoreState(bundle)
        val cachedModel = dataRepository.resolveOrNull<ReducedCard>(ServiceLocator.DataKey.cardModelKey())
        if (cachedModel != null) {
            initialModel = cachedModel
            updateViewState()
        }
        // With no card from either this call or an earlier one, the content is hidden.
        if (!this::initialModel.isInitialized) {
            navigator.hideContent()
        }
    }

    override fun showSecondStep() {
        // Follows the same limit rule that updateViewState uses; a card with neither limit does
        // nothing.
        if (selectedCard.inLimit != null || selectedCard.outLimit != null) {
            navigator.showOrder(selectedCard)
        }
    }

    override fun showThirdStep() {
        navigator.showBlocked(selectedCard)
    }

    override fun showFourthStep() {
        // The doOnSubscribe and doFinally pair shows the progress dialog on subscribe and hides it
        // after success, error or disposal.
        bindToLifecycle(
            reissueAccessResolver.loadList(ScreenState.ReducedScreenState(model))
                .doOnSubscribe {
                    view.showProgressDialog()
                }
                .doFinally {
                    view.hideProgressDialog()
                }.subscribeMaybe(onSuccess = { result ->
                    if (result is ScreenAction.NavigateAction) {
                        // Stores the returned model under the reissue key before navigating, so
                        // the next screen can resolve it from the locator.
                        dataRepository.bind(ServiceLocator.DataKey.reissueModelKey(), result.model)
                        navigator.showEmpty()
                    } else {
                        // Any result other than a navigate action is handed to the view for
                        // display.
                        view.showItem(result)
                    }
                }, onError = {
                    view.showMessage(it.message)
                })
        )
    }

    override fun showFifthStep() {
        // Progress handling mirrors showFourthStep. On success a block-success text is shown
        // through the base showMessage rather than the view's.
        bindToLifecycle(
            interactor.sendCode(selectedCard.cardIdentity!!)
                .doOnSubscribe {
                    view.showProgressDialog()
                }
                .doFinally {
                    view.hideProgressDialog()
                }
                .subscribeMaybe(onSuccess = {
                    showMessage(
                        ResourceUtils.getString(StringResources.card_block_success),
                        2
                    )
                }, onError = {
                    view.showMessage(it.message)
                })
        )
    }

    override fun showSixthStep() {
        val context = uiContext.dialog
        // The request runs only when a context exists and the permission checker does not accept
        // it.
        if (context != null && !pinManagePermissionChecker.accepts(context)) {
            view.showProgressDialog()
            bindToLifecycle(
                interactor.getSocialInfo(selectedCard.id!!)
                    .subscribeMaybe(onSuccess = {
                        view.hideProgressDialog()
                        showManagePinDialog(it.freePinRequest
                            ?: false)
                    }, onError = {
                        view.hideProgressDialog()
                        view.showMessage(it.message)
                    })
            )
        }
    }

    override fun showSeventhStep() {
        // Packs the currency, the navigation action and the card model into a scope, and the
        // navigator receives only its id. showEighthStep differs only in the action and the
        // navigator method.
        val model = createScope {
            setValue(selectedCard.cardCurrency)
            setValue(NavigationAction.RECHARGE_BY_CARD_UNLOAD_FROM_CARD_DETAIL)
            setValue(this@CardDetailsPresenter.model)
        }
        navigator.showPhoto(model.id)
    }

    override fun showEighthStep() {
        val model = createScope {
            setValue(selectedCard.cardCurrency)
            setValue(NavigationAction.RESULT_CARD_LOAD_CARD_DETAIL)
            setValue(this@CardDetailsPresenter.model)
        }
        navigator.showDocument(model.id)
    }

    override fun onResume() {
        super.onResume()
        // Cancels outstanding requests before reloading. Transactions load only when the view
        // reports isEnabled, and then the profile observation restarts.
        cancelRequests()
        view.showContent()
        view.setRefreshEnabled(true)
        if (view.isEnabled) {
            loadTransaction()
        }
        observeUserData()
    }

    override fun addTransaction(transaction: Transaction) {
        super.addTransaction(transaction)
        // Opens the card screen for each transaction after the base class has added it.
        navigator.showCard(transaction)
    }

    override fun onStop() {
        super.onStop()
        // Paired with observeUserData in onResume, so no profile updates reach a stopped screen.
        pendingSubscription?.dispose()
        pendingSubscription = null
    }

    override fun loadNotifications() {
        // Requests a user data sync in addition to the base refresh.
        sync.sync(SyncDataType.USER)
        super.loadNotifications()
    }

    override fun onSectionsRendered() {
        // Closes any progress dialog once the transaction sections have been drawn.
        view.hideProgressDialog()
    }
}
