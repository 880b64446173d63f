package com.zenleza.mockup.card.redesign.activation

import com.zenleza.mockup.analytics2.AnalyticsEvent
import com.zenleza.mockup.analytics2.AnalyticsTracker
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.delivery.tracking.CardActivationMessages
import com.zenleza.mockup.format.CardNumberUtils
import com.zenleza.mockup.model.CardInfo as ScannedCardResult
import com.zenleza.mockup.model.transfer.UploadStatus
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.resources6.StringResourceIds
import com.zenleza.mockup.scope.createScope
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import ru.terrakok.cicerone.Router

/**
 * Activates [card] with the number the user enters or scans: the number must pass the Luhn check,
 * then the activator's request runs; on success the host dialog closes and the result screen opens.
 */
class CardActivationViewModel(
    private val dataRepository: ServiceLocator,
    private val router: Router,
    private val screenFactory: ScreenFactory,
    private val card: Card,
    private val activator: CardActivator,
    private val analytics: AnalyticsTracker
) : UpdatesViewModel<CardActivationAction, CardActivationUpdate>() {

    override fun onFirstCreate() {
        // A number read by the card scanner fills the number view.
        bindToLifecycle(dataRepository.provider<ScannedCardResult>(ServiceLocator.cardNumberRequestCode())
            .subscribe { postViewUpdate(CardActivationUpdate.CardNumberUpdate(it.cardNumber)) })
    }

    override fun handleAction(action: CardActivationAction) {
        when (action) {
            is CardActivationAction.SetCardNumber -> activate(action.cardNumber)
        }
    }

    private fun activate(cardNumber: String) {
        val number = CardNumberUtils.removeWhitespace(cardNumber).orEmpty()
        if (number.isEmpty()) {
            postRedSnackbarError(ResourceUtils.getString(StringResourceIds.content_activate_mastercard_help))
            return
        }
        if (!CardNumberUtils.isValidLuhn(number)) {
            postRedSnackbarError(ResourceUtils.getString(StringResourceIds.error_activate_card_invalid_number))
            return
        }
        bindToLifecycle(activator.activateCard(requireNotNull(card.id), number)
            .observeOn(AndroidSchedulers.mainThread())
            .doProgressDialogOnLifecycle()
            .subscribe({ onActivated(number) }, { postRedSnackbarError(it.message) }))
    }

    private fun onActivated(number: String) {
        analytics.track(AnalyticsEvent.CARD_ACTIVATION)
        postViewUpdate(CardActivationUpdate.ActivationDoneUpdate)
        val status = UploadStatus(UploadStatus.UploadStatusCode.SUCCESS,
            message = CardActivationMessages.buildActivationMessage(number), isUploadInProgress = false)
        val scope = createScope {
            setValue(object : TypeToken<NavigationAction>() {}.toString(), NavigationAction.RESULT_CARD_ACTIVATION)
            setValue(object : TypeToken<UploadStatus>() {}.toString(), status)
        }
        router.navigateTo(screenFactory.getScreen(ScreenType.OPERATION_RESULT_WITH_ANIMATION, scope.id.toBundle()))
    }
}
