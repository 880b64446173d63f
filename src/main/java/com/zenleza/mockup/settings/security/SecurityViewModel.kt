/*
 * Runs the security settings screen. handleAction takes the view's actions and hands them to
 * private handlers that build the settings list, react to switches, navigate, and set up push
 * confirmation; results go back to the view only as posted SecurityState values. The shared items
 * list is cleared and refilled on each first-load pass. isFirstLoad decides whether an
 * InitialState rebuilds the list or only resubscribes to verification-method updates. Push setup
 * is a chain: fetchFcmToken leads to subscribeToPush, which leads to loadPushStatus, and each
 * failure posts an ActionState whose retry re-enters the step that failed.
 */
package com.zenleza.mockup.settings.security

import android.os.Bundle
import com.zenleza.mockup.root.detection.RootDetector2
import com.zenleza.mockup.root.detection.RootStatus
import com.zenleza.mockup.format.subscribeCompletable
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.verification2.DocumentChecks
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.FeedRepository
import com.zenleza.mockup.contracts.Gate
import com.zenleza.mockup.contracts.PushTokenManager
import com.zenleza.mockup.contracts.ResourceNames
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.auth.CipherManager
import com.zenleza.mockup.auth.PinInput
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.state.source.SyncManager
import com.zenleza.mockup.state.core.SyncDataType
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.ConfirmationPolicy
import com.zenleza.mockup.core.domain.model.common.ServiceName
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.domain.model.common.VerificationMethod
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.SingleBundle
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.ActionBundles
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.confirmation.DeviceVerifyRequestBody
import com.zenleza.mockup.settingsui.R
import com.zenleza.mockup.dashboard.detail.DetailLoader
import com.zenleza.mockup.items.BaseItem
import com.zenleza.mockup.items.BiometricData
import com.zenleza.mockup.items.HeaderItem
import com.zenleza.mockup.items.LoadableSwitchWithDescriptionItem
import com.zenleza.mockup.items.SettingKey
import com.zenleza.mockup.items.SimpleItem
import com.zenleza.mockup.items.SwitchItem
import com.zenleza.mockup.items.SwitchWithDescItem
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import ru.terrakok.cicerone.Router
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher

/**
 * Two routers are injected: contentRouter opens the PIN change and bind-device screens, and router
 * opens every other destination.
 */
class SecurityViewModel(
    private val identification: ResourceNames,
    private val userRepository: ProfileSource,
    private val userNotificationInteractor: FeedRepository,
    private val securityInteractor: SecuritySettings,
    private val bindDeviceInteractor: DetailLoader,
    private val sync: SyncManager,
    private val router: Router,
    private val contentRouter: Router,
    private val dataRepository: ServiceLocator,
    private val rootChecker: RootDetector2,
    private val cache: AuthManager,
    private val encryptedPinStorage: PinInput,
    private val notifications: Gate,
    private val screenFactory: ScreenFactory,
    private val cipherManager: CipherManager,
    private val fcmTokenManager: PushTokenManager
) : UpdatesViewModel<SecurityAction, SecurityState>() {

    /**
     * Starts true and is cleared on the first InitialState. A biometric toggle or a PIN-change
     * click sets it back to true, so the next InitialState rebuilds the list and rechecks push
     * state.
     */
    private var isFirstLoad = true
    /**
     * Passed as is into ItemsState. observeRootStatus clears it and then refills it in two stages,
     * so the push section always comes before the security section.
     */
    private val items = mutableListOf<BaseItem>()

    /**
     * Asks the backend to bind this device, using the app version and the device model. If
     * errorCode equals the configured code-sent value, the bind-device screen opens with a body
     * that adds the returned sessionId. Otherwise a non-empty errorMsgs resets the helper text and
     * shows the first message. A response that matches neither case posts nothing.
     */
    private fun startBindDevice() {
        val appVersion = identification.versionName
        val deviceModel = DeviceUtils.instance.deviceModel
        val request = DeviceVerifyRequestBody(appVersion, deviceModel)
        val single = bindDeviceInteractor.bindDevice(request).doProgressDialogOnLifecycle()
        bindToLifecycle(
            single.subscribeMaybe(
                onSuccess = { response ->
                    when {
                        response.errorCode == AppConfig.instance.codeSentResponseCode -> {
                            val body = DeviceVerifyRequestBody(appVersion, deviceModel, response.sessionId)
                            val screen = screenFactory.getScreen(ScreenType.BIND_DEVICE,
                                SingleBundle(body).toBundle())
                            contentRouter.navigateTo(screen)
                        }
                        response.errorMsgs != null -> {
                            // A non-null but empty errorMsgs list is ignored, so the view gets no
                            // update.
                            if (response.errorMsgs!!.isNotEmpty()) {
                                postViewUpdate(SecurityState.HelperTextState("", false))
                                postMessage(response.errorMsgs?.firstOrNull())
                            }
                        }
                    }
                },
                onError = { throwable ->
                    postMessage(throwable.message)
                    postViewUpdate(SecurityState.HelperTextState("", false))
                }
            ))
    }

    /**
     * Unchecking clears the stored PIN data and stops. Checking with a null or empty token also
     * stops, and posts no state. If a cipher is created, the view gets CipherState and enrolment
     * continues in onBiometricCipher. If not, storage is submitted and SuccessState is posted at
     * once.
     */
    private fun onBiometricToggled(isChecked: Boolean) {
        if (!isChecked) {
            encryptedPinStorage.clear()
            return
        }

        val token = cache.getToken()
        if (token.isNullOrEmpty()) {
            return
        }

        val cipher = cipherManager?.createCipher()
        if (cipher != null) {
            postViewUpdateImmediately(SecurityState.CipherState(cipher))
        } else {
            encryptedPinStorage.submit()
            postViewUpdateImmediately(SecurityState.SuccessState)
        }
        // Makes the next InitialState rebuild the list, so the biometric switch shows the new
        // stored state.
        isFirstLoad = true
    }

    /**
     * Rebuilds the list from scratch. The push-notification header and switch are added only when
     * strong customer authentication is disabled. The rest of the list is appended after the root
     * check.
     */
    private fun observeRootStatus(supported: Boolean, pinValid: Boolean) {
        items.clear()

        if (!DocumentChecks.isServiceEnabled(ServiceName.STRONG_CUSTOMER_AUTHENTICATION)) {
            val pushItem = LoadableSwitchWithDescriptionItem(
                SettingKey.PUSH_NOTIFICATIONS,
                R.drawable.ic_redesign_notifications,
                R.string.security_push_notifications
            ).apply {
                enabled = true
            }
            items += HeaderItem(R.string.content_settings_security_payment_confirmation)
            items += pushItem
        }

        val single = rootChecker.observeStatus()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // The third BiometricData argument is true for any status other than NotRootedStatus. On
        // success the items are posted and then the anonymous-mode switch state is loaded. An
        // error is only logged, so no ItemsState is posted from this pass.
        val rootObserver = single.doProgressDialogOnLifecycle().subscribe(
            Consumer { status ->
                val biometricData = BiometricData(
                    supported,
                    pinValid,
                    status != RootStatus.NotRootedStatus
                )
                addSettingsItems(biometricData)
                postViewUpdate(SecurityState.ItemsState(items))
                observeSwitchState()
            }, { LogDispatcher.instance.logMessage(it) }
        )
        bindToLifecycle(rootObserver)
    }

    /**
     * Appends the security section. With strong customer authentication off, the list shows
     * two-factor; with it on, device management appears instead. The biometric row appears only
     * when supported: restricted gives a descriptive switch with the restricted error text,
     * otherwise a plain switch checked from recorded.
     */
    private fun addSettingsItems(data: BiometricData) {
        items += HeaderItem(R.string.security_settings)
        items += SimpleItem(
            SettingKey.CHANGE_PIN, R.drawable.ic_redesign_access_code,
            R.string.content_settings_security_pin_header
        )
        items += SimpleItem(
            SettingKey.ACCOUNT_PASSWORD, R.drawable.ic_redesign_account_password,
            R.string.content_settings_security_password_header
        )

        if (!DocumentChecks.isServiceEnabled(ServiceName.STRONG_CUSTOMER_AUTHENTICATION)) {
            items += SimpleItem(
                SettingKey.TWO_FACTOR, R.drawable.ic_redesign_2fa, R.string.two_factor
            )
        } else {
            items += SimpleItem(
                SettingKey.DEVICES_MANAGMENT, R.drawable.ic_phone, R.string.content_settings_security_devices_managment
            )
        }
        if (data.supported) {
            if (data.restricted) {
                items += SwitchWithDescItem(
                    SettingKey.BIOMETRIC,
                    R.drawable.ic_redesign_fingerprint,
                    R.string.security_biometrics,
                    R.string.settings_biometric_error_restricted
                ).also {
                    it.enabled = true
                }
            } else {
                items += SwitchItem(
                    SettingKey.BIOMETRIC,
                    R.drawable.ic_redesign_fingerprint,
                    R.string.content_settings_biometric
                ).also {
                    it.checked = data.recorded
                }
            }
        }
        items += SimpleItem(
            SettingKey.ACTIVITY_HISTORY, R.drawable.ic_pc_redesign,
            R.string.content_settings_activity_history
        )
        items += SimpleItem(
            SettingKey.SERVICE_PERMISSION, R.drawable.ic_service_permission,
            R.string.settings_tpp_title
        )
        // The anonymous-mode row is always added last and is created enabled.
        items += LoadableSwitchWithDescriptionItem(
            SettingKey.ANONYMOUS_MODE, R.drawable.ic_redesign_incognito,
            R.string.content_settings_invisible_mode_title, R.string.content_settings_invisible_mode_description,
            enabled = true
        )
    }

    /**
     * Saves the anonymous-mode flag, waits one second on the io scheduler, then confirms the
     * requested value on the main thread. On failure it posts the opposite value, so the switch
     * flips back, and shows the error message.
     */
    private fun setAnonymousMode(isChecked: Boolean) {
        val completable = securityInteractor.setEnabled(isChecked)
            .observeOn(Schedulers.io())
            .delay(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())

        bindToLifecycle(
            completable.subscribeCompletable(
                onComplete = {
                    postViewUpdate(SecurityState.FlagState(isChecked))
                },
                onError = { throwable ->
                    postViewUpdate(SecurityState.FlagState(!isChecked))
                    postMessage(throwable.message)
                }))
    }

    /**
     * Saves the chosen verification method. A USER sync starts only after the save succeeds; a
     * failure shows the message and starts no sync.
     */
    private fun syncAccount(method: VerificationMethod) {
        val single = userNotificationInteractor.saveSettings(method).doProgressDialogOnLifecycle()
        bindToLifecycle(single.subscribeCompletable(
            onComplete = {
                sync.sync(SyncDataType.USER)
            },
            onError = { throwable ->
                postMessage(throwable.message)
            }
        ))
    }

    /**
     * Called for each verification method that the provider subscription emits. The save runs
     * asynchronously, so the trusted helper text is posted before it finishes. ErrorState follows
     * immediately when notifications are not allowed for the app context.
     */
    private fun onTrustedDevice(method: VerificationMethod) {
        syncAccount(method)
        postViewUpdate(SecurityState.HelperTextState(ResourceUtils.getString2(R.string.content_push_fin_operation_trusted_device), true))
        if (!notifications.isAllowed(ResourceUtils.appContext())) {
            postViewUpdateImmediately(SecurityState.ErrorState)
        }
    }

    /**
     * Second half of biometric enrolment. It encrypts the cached token with the cipher the view
     * sent back and stores the result through setPin. A missing token or a null encryption result
     * instead submits storage and shows the biometric setup error. LoadingState is posted in every
     * case.
     */
    private fun onBiometricCipher(cipher: Cipher) {
        val token = cache.getToken()
        if (token == null) {
            encryptedPinStorage.submit()
            postMessage(ResourceUtils.getString2(R.string.error_biometric_set))
        } else {
            val encrypted = cipherManager?.encryptData(Preconditions.requireNotNull(cache.getToken()), cipher)
            if (encrypted == null) {
                encryptedPinStorage.submit()
                postMessage(ResourceUtils.getString2(R.string.error_biometric_set))
            } else {
                encryptedPinStorage.setPin(encrypted)
            }
        }
        postViewUpdateImmediately(SecurityState.LoadingState)
    }

    /**
     * True when fcmTokenManager has no cached token, meaning null or an empty string.
     */
    private fun isPinEmpty(): Boolean {
        val pin = fcmTokenManager.getCachedToken()
        return pin == null || pin.isEmpty()
    }

    /**
     * True when fcmTokenManager reports that no token is available.
     */
    private fun isPushNotRegistered(): Boolean {
        return !fcmTokenManager.isTokenAvailable
    }

    /**
     * Reads the stored anonymous flag once and posts its negation as FlagState. An error posts
     * false and shows the message.
     */
    private fun observeSwitchState() {
        bindToLifecycle(securityInteractor.observeEnabled().subscribeMaybe(
            onSuccess = { isAnonymous ->
                postViewUpdate(SecurityState.FlagState(!isAnonymous))
            },
            onError = { throwable ->
                postViewUpdate(SecurityState.FlagState(false))
                postMessage(throwable.message)
            }
        ))
    }

    /**
     * First push step. On success it moves on to subscribeToPush; on failure it posts an
     * ActionState whose retry calls this method again.
     */
    private fun fetchFcmToken() {
        fcmTokenManager.getFcmToken(
            {
                subscribeToPush()
            },
            { exception ->
                postViewUpdate(SecurityState.ActionState(exception.message, { fetchFcmToken() }))
            }
        )
    }

    /**
     * The subtitle is empty unless the profile confirms transactions by push. Example: with push
     * as the type but no subscription, trusted is false, so the not-trusted text is formatted with
     * the profile's trustedDeviceName.
     */
    private fun buildPushSubtitle(powerManagerAvailable: Boolean, trusted: Boolean): String {
        return if (powerManagerAvailable) {
            if (trusted) {
                ResourceUtils.getString2(R.string.content_push_fin_operation_trusted_device)
            } else {
                String.format(
                    ResourceUtils.getString2(R.string.content_push_fin_operation_device_is_not_trusted),
                    userRepository.profile?.trustedDeviceName
                )
            }
        } else {
            ""
        }
    }

    /**
     * Posts IdleState, then checks the subscription for this app version after a one-second delay.
     * trusted needs both a true subscription and PUSH as the profile's confirmation type. Example:
     * subscribed with SMS gives an empty subtitle and false. Errors post an ActionState that
     * retries this method.
     */
    private fun loadPushStatus() {
        postViewUpdate(SecurityState.IdleState)
        val powerManagerAvailable = userRepository.profile?.transactionConfirmationType == VerificationMethod.PUSH
        val identifySource = userNotificationInteractor.isSubscribed(identification.versionName)
        val single = identifySource.observeOn(Schedulers.io())
            .delay(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())

        bindToLifecycle(
            single.subscribeMaybe(
                onSuccess = { connectionStatus ->
                    val trusted = connectionStatus && powerManagerAvailable
                    postViewUpdate(SecurityState.HelperTextState(buildPushSubtitle(powerManagerAvailable, trusted), trusted))
                },
                onError = { throwable ->
                    postViewUpdate(SecurityState.ActionState(throwable.message) { loadPushStatus() })
                }
            )
        )
    }

    /**
     * Profile accessor used by the two-factor click. It goes through Preconditions.requireNotNull
     * rather than letting a null profile pass.
     */
    private fun requireCurrentDevice(): User = Preconditions.requireNotNull(userRepository.profile)

    /**
     * On first load it starts the root check and then runs exactly one push step: fetch the token
     * if none is cached, else register if no token is available, else load the status. The first
     * two steps return early. So the verification-method subscription below is made only on the
     * load-status path or on later calls.
     */
    private fun onScreenVisible(supported: Boolean) {
        if (isFirstLoad) {
            isFirstLoad = false
            observeRootStatus(supported, encryptedPinStorage.isValid())
            when {
                // push token fetch step
                isPinEmpty() -> {
                    fetchFcmToken()
                    return
                }

                // push registration step
                isPushNotRegistered() -> {
                    subscribeToPush()
                    return
                }

                else -> {
                    loadPushStatus()
                }
            }
        }

        // Each call that gets this far adds a new subscription to VerificationMethod updates from
        // the provider, created with the argument 10_000. Every emission goes to onTrustedDevice.
        val receiverObserver = dataRepository.provider<VerificationMethod>(10_000)
            .subscribe(Consumer { verificationMethod ->
                onTrustedDevice(verificationMethod)
            })

        bindToLifecycle(receiverObserver)
    }

    /**
     * Only the navigation keys are handled here. Switch keys and any others fall through to the
     * empty branch.
     */
    private fun handleItemClick(itemId: SettingKey) = when (itemId) {
        SettingKey.CHANGE_PIN -> {
            // Makes the list rebuild when the view sends InitialState again after the PIN change.
            isFirstLoad = true
            contentRouter.navigateTo(
                screenFactory.getScreen(ScreenType.PIN_CHANGE,
                    ActionBundles.toBundle(NavigationAction.ACTION_CHANGE_ACCESS_CODE)
                )
            )
        }
        SettingKey.TWO_FACTOR -> {
            // The landing action is added only when two-factor mode is DISABLED; otherwise the
            // screen opens with an empty bundle.
            val bundle = Bundle().apply {
                if (requireCurrentDevice().twoFactorMode == ConfirmationPolicy.DISABLED) {
                    ActionBundles.putAction(this, NavigationAction.OPEN_TWO_FACTOR_WITH_LANDING)
                }
            }
            router.navigateTo(screenFactory.getScreen(ScreenType.TWO_FACTOR, bundle))
        }
        SettingKey.ACCOUNT_PASSWORD -> router.navigateTo(
            screenFactory.getScreen(ScreenType.CHANGE_ACCOUNT_PASSWORD)
        )
        SettingKey.SERVICE_PERMISSION -> {
            router.navigateTo(screenFactory.getScreen(ScreenType.TPP))
        }
        SettingKey.DEVICES_MANAGMENT -> {
            router.navigateTo(screenFactory.getScreen(ScreenType.DEVICE_MANAGEMENT))
        }
        SettingKey.ACTIVITY_HISTORY -> {
            router.navigateTo(screenFactory.getScreen(ScreenType.ACTIVITY_HISTORY))
        }
        else -> {
            // do nothing
        }
    }

    /**
     * Turning push off clears the helper text and switches confirmation to SMS. Turning it on
     * starts device binding, which may open the bind-device screen. Keys without switches are
     * ignored.
     */
    private fun handleItemToggle(action: SecurityAction.ToggleSetting) {
        when (action.settingId) {
            SettingKey.PUSH_NOTIFICATIONS -> {
                if (!action.enabled) {
                    postViewUpdate(SecurityState.HelperTextState("", action.enabled))
                    syncAccount(VerificationMethod.SMS)
                } else {
                    startBindDevice()
                }
            }
            SettingKey.ANONYMOUS_MODE -> setAnonymousMode(action.enabled)
            SettingKey.BIOMETRIC -> onBiometricToggled(action.enabled)
            else -> {
            }
        }
    }

    /**
     * Second push step. It requests the token with false and, on completion, loads the push
     * status. A failure posts an ActionState whose retry calls this method again.
     */
    private fun subscribeToPush() {
        val action = Action {
            loadPushStatus()
        }
        val subscribe = fcmTokenManager.requestToken(false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                action,
                Consumer { throwable ->
                    postViewUpdate(SecurityState.ActionState(throwable.message) { subscribeToPush() })
                }
            )

        bindToLifecycle(subscribe)
    }

    /**
     * The single entry point from the view. InitialState's enabled value is passed to
     * onScreenVisible as the biometric-supported flag. CipherConfirmed2 completes the enrolment
     * that a biometric toggle started.
     */
    override fun handleAction(action: SecurityAction) {
        when (action) {
            is SecurityAction.InitialState -> {
                onScreenVisible(action.enabled)
            }
            is SecurityAction.CipherConfirmed2 -> onBiometricCipher(action.cipher)
            is SecurityAction.ToggleSetting -> handleItemToggle(action)
            is SecurityAction.SettingClick -> handleItemClick(action.setting.id)
        }
    }
}
