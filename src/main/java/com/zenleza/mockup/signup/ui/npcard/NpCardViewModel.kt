/*
 * Drives the card screen. Scanned card numbers from the deferred data repository are pushed to the
 * view as NumberUpdate. A PanAction clears pan and panToken in the scope's SignUpModel, then
 * fetches a profile for the pan. On success the model is updated with the pan and the returned
 * panToken, and the router exits. Errors are posted as messages.
 */
package com.zenleza.mockup.signup.ui.npcard

import com.zenleza.mockup.contracts.ServiceLocator as SignUpDeferredDataRepository
import com.zenleza.mockup.model.CardInfo
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.passport.api.PaymentApi
import com.zenleza.mockup.passport.api.SignUpModel
import com.zenleza.mockup.scope.Scope
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router

class NpCardViewModel(
    private val router: Router,
    private val scope: Scope,
    private val signUpInteractor: PaymentApi,
    dataRepository: SignUpDeferredDataRepository
) : UpdatesViewModel<NpCardAction, NpCardUpdate>() {

    init {
        val cardNumberDisposable = dataRepository.provider<CardInfo>(SignUpDeferredDataRepository.DataKey.scannedCard())
                .subscribe {
                    postViewUpdate(NpCardUpdate.NumberUpdate(it.cardNumber))
                }

        // Binding ties the scanned-card subscription to the view model's lifecycle.
        bindToLifecycle(cardNumberDisposable)
    }

    private fun startSignUp(pan: String) {
        // Clear any previous card data before starting a new sign-up
        val signUpModel = requireNotNull(scope.get(object : TypeToken<SignUpModel>() {}.toString())) as SignUpModel
        // The fields are cleared before the request, so a failed request leaves the model with
        // null pan and panToken rather than stale values.
        scope.put(object : TypeToken<SignUpModel>() {}.toString(), signUpModel.copy(pan = null, panToken = null))
        bindToLifecycle(
                signUpInteractor
                        .fetchProfile(pan)
                        .doProgressDialogOnLifecycle()
                        .subscribeMaybe({ data ->
                            val currentModel = requireNotNull(scope.get(object : TypeToken<SignUpModel>() {}.toString())) as SignUpModel
                            scope.put(object : TypeToken<SignUpModel>() {}.toString(),
                                    currentModel.copy(pan = pan, panToken = data.panToken))
                            // The scope is updated before exit, so anything that reads it after
                            // this screen closes sees the new pan and panToken.
                            router.exit()
                        }) { throwable ->
                            postMessage(throwable.message)
                        }
        )
    }

    override fun handleAction(action: NpCardAction) {
        when (action) {
            is NpCardAction.PanAction -> startSignUp(action.pan)
            else -> {
                // PanAction is the only subclass of the sealed action type, so this branch cannot
                // be reached by any current action.
                throw IllegalStateException("Unsupported action")
            }
        }
    }
}
