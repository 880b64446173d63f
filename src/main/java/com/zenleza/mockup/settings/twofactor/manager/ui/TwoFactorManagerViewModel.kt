/*
 * Drives the two-factor settings screen, where the user picks SMS, Google Authenticator or push
 * confirmation, toggles whether confirmation is asked every time, and enables or disables the
 * chosen method. Each action arriving through handleAction ends in postState updates, progress
 * toggles, messages or router navigation. Two flag sets carry the state: the saved flags hold what
 * the last status load reported, and the enabled flags hold the current radio selection. Save and
 * disable compare the two sets, store the chosen type, operation state and session id in
 * dataRepository, then open a confirmation screen. Every subscription is bound to the lifecycle.
 */
package com.zenleza.mockup.settings.twofactor.manager.ui

import com.zenleza.mockup.ui.source.ItemSource
import com.zenleza.mockup.auth.authenticator.AuthenticatorModeChanger
import com.zenleza.mockup.auth.authenticator.AuthenticatorNameResolver
import com.zenleza.mockup.auth.authenticator.AuthenticatorState
import com.zenleza.mockup.auth.authenticator.AuthenticatorType
import com.zenleza.mockup.contracts.ResourceNames
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.contracts.StatusSource
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.ConfirmationPolicy
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.requireNotNull
import com.zenleza.mockup.format.subscribeCompletable
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.mvp.arch.router.DedupeStrategy as ProgressViewStrategy
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.authorization.confirmation.DeviceRegistrationRequest
import com.zenleza.mockup.logging.LogDispatcher
import io.reactivex.rxjava3.disposables.Disposable
import ru.terrakok.cicerone.Router

/**
 * Receives TwoFactorManagerAction values and publishes TwoFactorUpdate states through the
 * UpdatesViewModel base.
 */
internal class TwoFactorManagerViewModel(
        private val userRepository: ProfileSource,
        private val syncUserInteractor: StatusSource,
        private val dataRepository: ServiceLocator,
        private val changeModeInteractor: AuthenticatorModeChanger,
        private val twoFactorManagerInteractor: ItemSource,
        private val sessionIdInteractor: AuthenticatorNameResolver,
        private val router: Router,
        private val identification: ResourceNames,
        private val screenFactory: ScreenFactory
) : UpdatesViewModel<TwoFactorManagerAction, TwoFactorUpdate>() {

    /**
     * Per-type status from the last successful load; false until a load succeeds, and false for
     * any type missing from the response.
     */
    private var smsSaved = false
    private var googleAuthSaved = false
    private var pushSaved = false

    /**
     * Current radio selection; copied from the saved flags on load, then replaced by the select
     * methods with a single true flag.
     */
    private var smsEnabled = false
    private var googleAuthEnabled = false
    private var pushEnabled = false

    /**
     * Takes the first enabled flag in the order SMS, Google Authenticator, push, so if a load
     * reported both SMS and push saved this yields SMS; null when nothing is selected.
     */
    private val selectedMode: AuthenticatorType?
        get() {
            return when {
                smsEnabled -> AuthenticatorType.SMS
                googleAuthEnabled -> AuthenticatorType.GOOGLE_AUTHENTICATOR
                pushEnabled -> AuthenticatorType.PUSH
                else -> null
            }
        }

    /**
     * Read from userRepository on every access, so each check sees the current profile rather than
     * one captured at creation.
     */
    private val settings: User
        get() = userRepository.profile.requireNotNull()

    override fun onFirstCreate() {
        // key 104: status update flag, read here without using the value
        dataRepository.resolve<Boolean>(104)
        // Phone number and trusted device name fill the SMS and push descriptions before any
        // status is loaded.
        postState(TwoFactorUpdate.SmsDescriptionUpdate(settings.mobilePhone))
        postState(TwoFactorUpdate.PushDescriptionUpdate(settings.trusted2FADeviceName))

        // With two-factor disabled nothing is loaded: proceed is shown but disabled, and the mode
        // container and disable button stay hidden until a select action changes them.
        if (settings.twoFactorMode == ConfirmationPolicy.DISABLED) {
            postState(TwoFactorUpdate.ProceedVisibilityUpdate(true))
            postState(TwoFactorUpdate.ProceedEnabledUpdate(false))
            postState(TwoFactorUpdate.ModeContainerVisibilityUpdate(false))
            postState(TwoFactorUpdate.DisableButtonVisibilityUpdate(false))
        } else {
            loadTwoFactorStatus()
        }
    }

    override fun onCreateAfterRestore() {
        // key 104: status has to be reloaded when coming back to this screen
        val needUpdate = dataRepository.resolve<Boolean>(104) ?: false
        // When the flag is set, the switch is resynced from the profile and, unless two-factor is
        // disabled, the per-type status is reloaded; otherwise the restored screen is left as it
        // was.
        if (needUpdate) {
            postState(TwoFactorUpdate.ModeSwitchUpdate(settings.twoFactorMode == ConfirmationPolicy.EVERY_TIME))
            if (settings.twoFactorMode != ConfirmationPolicy.DISABLED) {
                loadTwoFactorStatus()
            }
        }
    }

    override fun handleAction(action: TwoFactorManagerAction) {
        when (action) {
            is TwoFactorManagerAction.SelectSmsAction -> selectSms()
            is TwoFactorManagerAction.SelectGoogleAuthAction -> selectGoogleAuth()
            is TwoFactorManagerAction.SelectPushAction -> selectPush()
            is TwoFactorManagerAction.RefreshAction -> refreshStatus()
            is TwoFactorManagerAction.SetAlwaysAskAction -> updateAlwaysAsk(action.value)
            is TwoFactorManagerAction.SaveModeAction -> saveSelectedMode()
            is TwoFactorManagerAction.DisableModeAction -> disableSelectedMode()
        }
    }

    /**
     * Method, that loads two factor authorization status and updates UI.
     */
    private fun loadTwoFactorStatus(): Disposable {
        // Each successful load resets both flag sets from the response, so any unsaved radio
        // selection is discarded; the progress overlay is shown on subscribe and hidden on both
        // success and error.
        return twoFactorManagerInteractor.items
                .doOnSubscribe {
                    postFullScreenProgressVisible(true, ProgressViewStrategy)
                }.subscribeMaybe({ response ->
                    smsSaved = response.typesInfo.find { it.type == AuthenticatorType.SMS.representation }?.enabled
                            ?: false
                    googleAuthSaved = response.typesInfo.find { it.type == AuthenticatorType.GOOGLE_AUTHENTICATOR.representation }?.enabled
                            ?: false
                    pushSaved = response.typesInfo.find { it.type == AuthenticatorType.PUSH.representation }?.enabled
                            ?: false

                    // Selection starts equal to the saved state, which saveSelectedMode treats as
                    // nothing to save.
                    smsEnabled = smsSaved
                    googleAuthEnabled = googleAuthSaved
                    pushEnabled = pushSaved
                    postFullScreenProgressVisible(false, ProgressViewStrategy)
                    postState(TwoFactorUpdate.SmsRadioUpdate(smsSaved))
                    postState(TwoFactorUpdate.GoogleRadioUpdate(googleAuthSaved))
                    postState(TwoFactorUpdate.PushRadioUpdate(pushEnabled))

                    // Example: a response with all three types disabled takes this branch, and
                    // since the enabled flags were just copied from the saved ones, proceed is
                    // posted visible but disabled.
                    if (!smsSaved && !googleAuthSaved && !pushSaved) {
                        postState(TwoFactorUpdate.DisableButtonVisibilityUpdate(false))
                        postState(TwoFactorUpdate.ProceedVisibilityUpdate(true))
                        postState(TwoFactorUpdate.ProceedEnabledUpdate(smsEnabled || googleAuthEnabled))
                    } else {
                        // With at least one saved method the screen offers disabling and the
                        // every-time switch instead of proceeding.
                        postState(TwoFactorUpdate.ProceedVisibilityUpdate(false))
                        postState(TwoFactorUpdate.DisableButtonVisibilityUpdate(true))
                        postState(TwoFactorUpdate.ModeContainerVisibilityUpdate(true))
                        postState(TwoFactorUpdate.ModeSwitchUpdate(settings.twoFactorMode == ConfirmationPolicy.EVERY_TIME))
                    }
                }, { error ->
                    postFullScreenProgressVisible(false, ProgressViewStrategy)
                    // On failure the flags keep their previous values; only the overlay is hidden
                    // and the error is logged and shown.
                    LogDispatcher.logMessage(error)
                    postMessage(error.message)
                }).also { it.bindToLifecycle() }
    }

    /**
     * Method, that disables selected authentication mode.
     * [AuthenticatorType.SMS] and [AuthenticatorType.PUSH] request a session id
     * and navigate to the SMS confirmation screen.
     * [AuthenticatorType.GOOGLE_AUTHENTICATOR] navigates directly to the GA confirmation screen.
     */
    private fun disableSelectedMode() {
        // Nothing happens when no radio is selected; otherwise the type and the DISABLE state are
        // stored before any request or navigation.
        val selectedMode = selectedMode ?: return
        // key 101: selected mode, key 102: operation state
        dataRepository.bind(101, selectedMode)
        dataRepository.bind(102, AuthenticatorState.DISABLE)

        // SMS and push disable through changeMode with DISABLED, and only a selected method that
        // is also saved qualifies, so pressing disable with an unsaved SMS radio skips this
        // request.
        if ((smsEnabled && smsSaved || pushEnabled && pushSaved)) {
            val disableTwoAuthWrapper = changeModeInteractor.changeMode(ConfirmationPolicy.DISABLED, null, null)
                    .doOnSubscribe {
                        postProgressDialogVisible(true)
                    }.doFinally {
                        postProgressDialogVisible(false)
                    }

            // A null sessionId leaves the stored session id untouched, yet navigation to SMS
            // confirmation still happens.
            disableTwoAuthWrapper.subscribeMaybe({ response ->
                response.sessionId?.let {
                    // key 100: session id
                    dataRepository.bind(100, it)
                }
                router.navigateTo(screenFactory.getScreen(ScreenType.SMS_CONFIRMATION))
            }, { error ->
                LogDispatcher.logMessage(error)
                postMessage(error.message)
            }).bindToLifecycle()
        }

        // Google Authenticator sends no request here and opens its confirmation screen directly;
        // this check does not depend on the one above, so both run when both conditions hold.
        if (googleAuthEnabled && googleAuthSaved) {
            router.navigateTo(screenFactory.getScreen(ScreenType.GA_CONFIRMATION))
        }
    }

    /**
     * Method, that selects [AuthenticatorType.GOOGLE_AUTHENTICATOR] authorization mode.
     */
    private fun selectGoogleAuth() {
        // Each select method compares the new choice with its saved flag: an already saved choice
        // hides proceed and shows the disable button and mode container, an unsaved one does the
        // opposite.
        smsEnabled = false
        googleAuthEnabled = true
        pushEnabled = false
        postState(TwoFactorUpdate.SmsRadioUpdate(false))
        postState(TwoFactorUpdate.GoogleRadioUpdate(true))
        postState(TwoFactorUpdate.PushRadioUpdate(false))
        postState(TwoFactorUpdate.ProceedVisibilityUpdate(!googleAuthSaved))
        //button should be disabled, if selected mode has been already saved
        postState(TwoFactorUpdate.ProceedEnabledUpdate(!googleAuthSaved))
        postState(TwoFactorUpdate.DisableButtonVisibilityUpdate(googleAuthSaved))
        postState(TwoFactorUpdate.ModeContainerVisibilityUpdate(googleAuthSaved))
    }

    /**
     * Method, that updates [ConfirmationPolicy.EVERY_TIME] mode status.
     * @param value - switch enabled status
     */
    private fun updateAlwaysAsk(value: Boolean) {
        // optimistic switch toggle
        postState(TwoFactorUpdate.ModeSwitchUpdate(value))

        // The switch was already flipped to value; true maps to EVERY_TIME and false to SMART.
        val mode = if (value) ConfirmationPolicy.EVERY_TIME else ConfirmationPolicy.SMART
        // The profile sync starts only after changeMode completes, and an error from either step
        // posts the message and flips the switch back to !value.
        changeModeInteractor.changeMode(mode, null, null)
                .ignoreElement()
                .andThen(syncUserInteractor.observeStatus().ignoreElement())
                .doOnSubscribe {
                    // doFinally hides the dialog on completion, error or disposal alike.
                    postProgressDialogVisible(true)
                }.doFinally {
                    postProgressDialogVisible(false)
                }.subscribeCompletable(onError = { error ->
                    LogDispatcher.logMessage(error)
                    postMessage(error.message)
                    postState(TwoFactorUpdate.ModeSwitchUpdate(!value))
                }).bindToLifecycle()
    }

    /**
     * Method, that selects [AuthenticatorType.PUSH] authorization mode.
     */
    private fun selectPush() {
        // Mirrors selectGoogleAuth with push as the only true flag; e.g. with pushSaved true,
        // proceed is hidden and disabled while the disable button and mode container show.
        smsEnabled = false
        googleAuthEnabled = false
        pushEnabled = true
        postState(TwoFactorUpdate.SmsRadioUpdate(false))
        postState(TwoFactorUpdate.GoogleRadioUpdate(false))
        postState(TwoFactorUpdate.PushRadioUpdate(true))
        postState(TwoFactorUpdate.ProceedVisibilityUpdate(!pushSaved))
        //button should be disabled, if selected mode has been already saved
        postState(TwoFactorUpdate.ProceedEnabledUpdate(!pushSaved))
        postState(TwoFactorUpdate.DisableButtonVisibilityUpdate(pushSaved))
        postState(TwoFactorUpdate.ModeContainerVisibilityUpdate(pushSaved))
    }

    /**
     * Method, that selects [AuthenticatorType.SMS] authorization mode.
     */
    private fun selectSms() {
        // Clearing the other two flags makes selectedMode resolve to SMS afterwards.
        smsEnabled = true
        googleAuthEnabled = false
        pushEnabled = false
        postState(TwoFactorUpdate.SmsRadioUpdate(true))
        postState(TwoFactorUpdate.GoogleRadioUpdate(false))
        postState(TwoFactorUpdate.PushRadioUpdate(false))
        postState(TwoFactorUpdate.ProceedVisibilityUpdate(!smsSaved))
        //button should be disabled, if selected mode has been already saved
        postState(TwoFactorUpdate.ProceedEnabledUpdate(!smsSaved))
        postState(TwoFactorUpdate.DisableButtonVisibilityUpdate(smsSaved))
        postState(TwoFactorUpdate.ModeContainerVisibilityUpdate(smsSaved))
    }

    /**
     * Method, that requests a session id for the selected mode
     * and navigates the user to confirmation screen.
     */
    private fun saveSelectedMode() {
        // Returns when the selection equals the saved state for all three types, e.g. right after
        // a load with no radio changed; choosing a different type passes this check.
        if (smsEnabled == smsSaved && googleAuthEnabled == googleAuthSaved && pushEnabled == pushSaved) return

        val selectedMode = selectedMode ?: return

        // key 101: selected mode, key 102: operation state
        dataRepository.bind(101, selectedMode)
        // The same slots used by disableSelectedMode are overwritten, here with the ENABLED state.
        dataRepository.bind(102, AuthenticatorState.ENABLED)

        // Only push registers a device, sending identification.versionName as mobileDeviceId and
        // the device model as deviceName; SMS and Google Authenticator send just their type.
        val operationRequest = when (selectedMode) {
            AuthenticatorType.PUSH -> DeviceRegistrationRequest(type = selectedMode.representation,
                    mobileDeviceId = identification.versionName, deviceName = DeviceUtils.deviceModel)
            else -> DeviceRegistrationRequest(type = selectedMode.representation)
        }

        val operationRepository = sessionIdInteractor.resolveName(operationRequest)
                .doOnSubscribe {
                    postProgressDialogVisible(true)
                }.doFinally {
                    postProgressDialogVisible(false)
                }

        // The whole response is stored as the session id, and every mode, Google Authenticator
        // included, continues to the SMS confirmation screen.
        operationRepository.subscribeMaybe({ response ->
            // key 100: session id
            dataRepository.bind(100, response)
            router.navigateTo(screenFactory.getScreen(ScreenType.SMS_CONFIRMATION))
        }, { error ->
            LogDispatcher.logMessage(error)
            postMessage(error.message)
        }).bindToLifecycle()
    }

    /**
     * Method, that reloads two factor status.
     */
    private fun refreshStatus() {
        // Reloads whatever the current policy, unlike onFirstCreate, which skips the load when
        // two-factor is disabled; the returned Disposable is already bound to the lifecycle and is
        // dropped here.
        loadTwoFactorStatus()
    }
}
