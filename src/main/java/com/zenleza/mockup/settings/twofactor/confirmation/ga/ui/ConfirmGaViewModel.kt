/*
 * Builds a six-character confirmation code from Digit and Backspace actions and pushes each change
 * to the view as a CodeUpdate. When the sixth character arrives, the stored authenticator state
 * chooses whether to enable or disable. Each path submits the code and then waits for
 * observeStatus to finish, showing progress and blocking the buttons meanwhile. On failure the
 * code is cleared, the starting view state is restored and the error message is shown. On success
 * values are bound under keys 104 and 105, the router returns to the TWO_FACTOR screen and a
 * snackbar appears. enteredCode is the only mutable state, and every method shares it.
 */
package com.zenleza.mockup.settings.twofactor.confirmation.ga.ui

import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.contracts.StatusSource
import com.zenleza.mockup.core.domain.model.common.ConfirmationPolicy
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.format.subscribeCompletable
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.security.R
import com.zenleza.mockup.auth.token.TokenProvider
import com.zenleza.mockup.auth.authenticator.AuthenticatorModeChanger
import com.zenleza.mockup.auth.authenticator.AuthenticatorState
import io.reactivex.rxjava3.disposables.Disposable
import ru.terrakok.cicerone.Router

/**
 * Authenticator confirmation screen view model.
 */
class ConfirmGaViewModel(private val interactor: TokenProvider,
                         private val dataRepository: ServiceLocator,
                         private val appMessages: SnackbarHost,
                         private val userSyncInteractor: StatusSource,
                         private val changeModeInteractor: AuthenticatorModeChanger,
                         private val router: Router,
                         private val screenFactory: ScreenFactory
) : UpdatesViewModel<ConfirmGaAction, GaUpdate>() {

    /**
     * Holds 0 to 6 characters: appendDigit refuses input at six, and deleteLastDigit ignores an
     * empty code.
     */
    private var enteredCode: String = ""

    /**
     * These are the same three updates the error handlers send to reset the screen.
     */
    override fun onFirstCreate() {
        showState(GaUpdate.CodeUpdate(""))
        showState(GaUpdate.ProgressUpdate(false))
        showState(GaUpdate.ButtonsUpdate(true))
    }

    /**
     * On an empty code nothing changes and no CodeUpdate is sent.
     */
    private fun deleteLastDigit() {
        if (enteredCode.isNotEmpty()) {
            enteredCode = enteredCode.dropLast(1)
            showState(GaUpdate.CodeUpdate(enteredCode))
        }
    }


    /**
     * For example, "12345" plus "6" sends CodeUpdate("123456") and then starts exactly one
     * request. Later digits are ignored until the code shrinks.
     */
    private fun appendDigit(symbol: String) {
        if (enteredCode.length < 6) {
            enteredCode += symbol
            showState(GaUpdate.CodeUpdate(enteredCode))
            if (enteredCode.length == 6) {
                // 102: the pending authenticator state this code confirms
                when (Preconditions.requireNotNull(dataRepository.resolveOrNull<AuthenticatorState>(102))) {
                    AuthenticatorState.ENABLED -> enableGa()
                    AuthenticatorState.DISABLE -> disableGa()
                    else -> {}
                }
            }
        }
    }


    /**
     * The returned Disposable is also registered with bindToLifecycle, so the request ends with
     * the view model.
     */
    private fun enableGa(): Disposable {
        val subscription = interactor.submit(enteredCode)
            .andThen(userSyncInteractor.observeStatus().ignoreElement())
            .doOnSubscribe {
                showState(GaUpdate.ProgressUpdate(true))
                showState(GaUpdate.ButtonsUpdate(false))
            }
            .doOnError {

                // Clearing the code lets the user type a fresh one, since a request only fires
                // when the length reaches six again.
                enteredCode = ""

                showState(GaUpdate.CodeUpdate(enteredCode))

                showState(GaUpdate.ProgressUpdate(false))
                showState(GaUpdate.ButtonsUpdate(true))

                showMessage(it.message)
            }.doOnComplete {
                dataRepository.bind(104, true)

                // The enable path binds TWO_FACTOR_MANAGER here. The disable path binds
                // TWO_FACTOR_LANDING instead.
                dataRepository.bind(105, screenFactory.getScreen(ScreenType.TWO_FACTOR_MANAGER))
                router.backTo(screenFactory.getScreen(ScreenType.TWO_FACTOR))

                appMessages.showSnackbar(ResourceUtils.getString(R.string.two_factor_ga_enabled), 2)
            }
            .subscribeCompletable(onError = { LogDispatcher.logError(it) })

        bindToLifecycle(subscription)
        return subscription
    }

    /**
     * Requests the DISABLED policy with the typed code and null. The request's result is dropped,
     * and then the flow waits for observeStatus like the enable path.
     */
    private fun disableGa(): Disposable {
        val subscription = changeModeInteractor.changeMode(ConfirmationPolicy.DISABLED, enteredCode, null)
            .ignoreElement()
            .andThen(userSyncInteractor.observeStatus().ignoreElement())
            .doOnSubscribe {
                showState(GaUpdate.ProgressUpdate(true))
                showState(GaUpdate.ButtonsUpdate(false))
            }
            .doOnError {
                enteredCode = ""

                showState(GaUpdate.CodeUpdate(enteredCode))

                showState(GaUpdate.ProgressUpdate(false))
                showState(GaUpdate.ButtonsUpdate(true))

                showMessage(it.message)


            }.doOnComplete {
                dataRepository.bind(104, true)

                // This path differs from enableGa only in this screen and the snackbar text.
                dataRepository.bind(105, screenFactory.getScreen(ScreenType.TWO_FACTOR_LANDING))
                router.backTo(screenFactory.getScreen(ScreenType.TWO_FACTOR))

                appMessages.showSnackbar(ResourceUtils.getString(R.string.two_factor_disabled), 2)
            }
            .subscribeCompletable(onError = { LogDispatcher.logError(it) })

        bindToLifecycle(subscription)
        return subscription
    }


    /**
     * Each action goes to one helper, and any request starts from appendDigit.
     */
    override fun handleAction(action: ConfirmGaAction) {
        when (action) {
            is ConfirmGaAction.Digit -> {
                appendDigit(action.symbol)
            }
            is ConfirmGaAction.Backspace -> {
                deleteLastDigit()
            }
        }
    }
}
