/*
 * Turns SettingsAction inputs from one settings tab into PageSettingsUpdate outputs, and
 * tabPosition picks whether the tab shows security, notification or tariff items. A RefreshUser
 * action subscribes to the profile source, and each profile emission rebuilds that tab's item
 * list. Switches for SMS notifications and anonymous mode first show a progress subtitle, then
 * call a repository on the io scheduler, then publish items that keep the new value or revert it
 * on error. Biometric setup takes two steps: switching it on posts a Cipher for the view to
 * confirm, and BiometricConfirmed encrypts the auth token with that cipher and stores the result.
 * The loadPending flag decides whether a RefreshUser resubscribes; it is set again after a PIN
 * change or a biometric enable attempt.
 */
package com.zenleza.mockup.more.page

import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.FeedRepository
import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.auth.CipherManager
import com.zenleza.mockup.auth.PinInput
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.ConfirmationPolicy
import com.zenleza.mockup.core.domain.model.common.ServiceName
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.requireNotNull
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.notification.NotificationGroup
import com.zenleza.mockup.notification.NotificationSettings
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.more.ScreenCallbacks
import com.zenleza.mockup.more.SettingsToggle
import com.zenleza.mockup.more.StringResources
import com.zenleza.mockup.more.settings.SettingsItemsProvider
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.verification2.DocumentChecks
import com.zenleza.mockup.root.detection.RootDetector2
import com.zenleza.mockup.root.detection.RootStatus
import com.zenleza.mockup.format.subscribeCompletable
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.items.BiometricData
import com.zenleza.mockup.items.SettingKey
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher

/** View model of one settings tab; [tabPosition] selects which items it shows. */
class PageSettingsViewModel(
        private val tabPosition: Int,
        private val userRepository: ProfileSource,
        private val rootChecker: RootDetector2,
        private val settingsItemsCreator: SettingsItemsProvider,
        private val interactor: SettingsToggle,
        private val notificationInteractor: FeedRepository,
        private val appMessages: SnackbarHost,
        private val router: ScreenCallbacks,
        private val cache: AuthManager,
        private val encryptedPinStorage: PinInput,
        private val cipherManager: CipherManager
) : UpdatesViewModel<SettingsAction, PageSettingsUpdate>() {
    /**
     * Starts true so the first RefreshUser subscribes. observeUserState clears it; CHANGE_PIN and
     * an enable toggle made while a token is present set it again, so only the next RefreshUser
     * after those rebuilds the subscription.
     */
    private var loadPending: Boolean = true
    /**
     * Disposed before a new profile subscription is made, so repeated refreshes do not leave older
     * listeners running.
     */
    private var userSubscription: io.reactivex.rxjava3.disposables.Disposable? = null
    /**
     * Destinations for keys that have no branch of their own in handleSettingClick. NO_ID maps to
     * null, and a key absent from the map also gives null; both then fail the precondition there.
     */
    private val settingDestinations: Map<SettingKey, ScreenType?> = mapOf(
            SettingKey.ACCOUNT_PASSWORD to ScreenType.CHANGE_ACCOUNT_PASSWORD,
            SettingKey.SERVICE_PERMISSION to ScreenType.TPP,
            SettingKey.DEVICES_MANAGMENT to ScreenType.DEVICE_MANAGEMENT,
            SettingKey.PUSH_NOTIFICATIONS to ScreenType.PUSH_NOTIFICATIONS,
            SettingKey.EMAIL_NOTIFICATIONS to ScreenType.EMAIL_NOTIFICATIONS,
            SettingKey.NEWS to ScreenType.NEWS,
            SettingKey.CERTIFICATES to ScreenType.CERTIFICATES,
            SettingKey.ABOUT to ScreenType.ABOUT,
            SettingKey.ACTIVITY_HISTORY to ScreenType.ACTIVITY_HISTORY,
            SettingKey.NO_ID to null
    )

    /**
     * Dispatches each of the four SettingsAction subclasses to its handler.
     */
    override fun handleAction(action: SettingsAction) {
        when (action) {
            is SettingsAction.RefreshUser -> {
                observeUserState(action.enabled)
            }

            is SettingsAction.SettingToggled -> {
                handleSettingToggle(action.settingId, action.enabled)
            }

            is SettingsAction.SettingSelected -> {
                handleSettingClick(action.settingId)
            }

            is SettingsAction.BiometricConfirmed -> {
                enableBiometric(action.cipher)
            }
        }
    }

    /**
     * The enabled flag is captured in the subscriber and reaches only tab 0, as biometric
     * availability.
     */
    private fun observeUserState(enabled: Boolean) {
        if (loadPending) {
            loadPending = false
            userSubscription?.dispose()
            bindToLifecycle(userRepository
                    .observe()
                    .subscribe { _ ->
                        when (tabPosition) {
                            // encryptedPinStorage.isValid is read again on every profile emission.
                            // A tabPosition other than 0, 1 or 2 throws inside the subscriber.
                            0 -> loadTabOne(enabled, encryptedPinStorage.isValid)
                            1 -> loadTabTwo()
                            2 -> loadTabThree()
                            else -> throw IllegalArgumentException("unknown tab position")
                        }
                    }.also { userSubscription = it })
        }
    }

    private fun handleSettingClick(key: SettingKey) {
        when (key) {
            SettingKey.TARIFFS -> openTariffs()
            SettingKey.CHANGE_PIN -> {
                // Setting the flag here makes the next RefreshUser resubscribe and reload the
                // items.
                loadPending = true
                router.onRetry()
            }
            // Passes true only when two-factor mode is DISABLED. With no profile,
            // requireCurrentUser rejects the call first.
            SettingKey.TWO_FACTOR -> { router.setLoading(requireCurrentUser().twoFactorMode == ConfirmationPolicy.DISABLED) }
            else -> {
                val screen = settingDestinations[key]
                // A key such as NO_ID, or one missing from the map, yields null and is rejected
                // here, before the !! below.
                Preconditions.requireNotNull(screen)
                router.onItemSelected(screen!!)
            }
        }
    }

    /**
     * Only three keys have real handlers; any other toggle shows a pending message, for example
     * "NEWS checked: true".
     */
    private fun handleSettingToggle(key: SettingKey, enabled: Boolean) {
        when (key) {
            SettingKey.SMS_NOTIFICATION -> setSmsNotification(enabled)
            SettingKey.ANONYMOUS_MODE -> setAnonymousMode(enabled)
            SettingKey.BIOMETRIC -> toggleBiometric(enabled)
            else -> appMessages.showPendingMessage(key.name + " checked: " + enabled)
        }

    }

    private fun openTariffs() {
        val title = ResourceUtils.getString(StringResources.wallet_tariffs)
        val url = ResourceUtils.getString(StringResources.navdrawer_menu_tariffs)
        router.showMessage(title, url)
    }

    /**
     * Off clears the stored encrypted PIN and unticks the item. On does nothing at all unless the
     * auth token is non-empty.
     */
    private fun toggleBiometric(enabled: Boolean) {
        if (!enabled) {
            encryptedPinStorage.clear()
            settingsItemsCreator.setBiometricEnabled(false)
        } else {
            val authToken = cache.getToken()
            if (!authToken.isNullOrEmpty()) {
                val cipher = cipherManager.createCipher()
                if (cipher != null) {
                    // The view authenticates with this cipher and returns it as
                    // BiometricConfirmed, which leads to enableBiometric.
                    postViewUpdateImmediately(PageSettingsUpdate.CipherUpdate(cipher))
                } else {
                    // With no cipher the PIN storage is submitted and a BiometricError is posted,
                    // so the flow stops here.
                    encryptedPinStorage.submit()
                    postViewUpdateImmediately(PageSettingsUpdate.BiometricError)
                }
                // Runs in both cipher branches, so the next RefreshUser reloads the security items
                // with the new isValid state.
                loadPending = true
            }
        }
    }

    /**
     * Second step of the biometric setup. A missing token and a failed encryption both take the
     * same path: submit storage, show the error text and untick the item.
     */
    private fun enableBiometric(cipher: Cipher) {
        if (cache.getToken() != null) {
            // Kotlin cannot smart-cast cache.getToken() after the null check, so it is read into a
            // local and asserted before encrypting.
            val plainToken = cache.getToken()
            plainToken.requireNotNull()
            val token = cipherManager.encryptData(plainToken, cipher)
            if (token == null) {
                encryptedPinStorage.submit()
                postMessage(ResourceUtils.getString(StringResources.error_biometric_set))
                settingsItemsCreator.setBiometricEnabled(false)
            } else {
                // The encrypted token is stored, not the plain one, and only in this branch is the
                // item ticked.
                encryptedPinStorage.setPin(token)
                settingsItemsCreator.setBiometricEnabled(true)
                postViewUpdateImmediately(PageSettingsUpdate.BiometricSuccess)
            }
        } else {
            encryptedPinStorage.submit()
            postMessage(ResourceUtils.getString(StringResources.error_biometric_set))
            settingsItemsCreator.setBiometricEnabled(false)
        }
        // Runs after every branch, so the switch always shows the outcome that was just decided.
        publishSettingsItems()
    }

    /**
     * Posts the provider's current full item list, so any setter called on settingsItemsCreator
     * appears only after this call.
     */
    private fun publishSettingsItems() {
        postViewUpdate(PageSettingsUpdate.ItemsUpdate(settingsItemsCreator.getItems()))
    }

    /**
     * Reads the root status on io and handles it on the main thread; any status other than
     * NotRootedStatus counts as rooted. Errors go to ErrorLogger, and then no items are posted.
     */
    private fun loadTabOne(isBiometricAvailable: Boolean, isTokenSet: Boolean) {
        val rootStatusFlow = rootChecker.status

        val subscription = rootStatusFlow
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ rootStatus ->
                    val isRooted = rootStatus != RootStatus.NotRootedStatus
                    val data = BiometricData(isBiometricAvailable, isTokenSet, isRooted)
                    // The security items depend on the current profile, the biometric data and
                    // whether strong customer authentication is enabled as a service.
                    val itemsList = settingsItemsCreator.getSecurityItems(requireCurrentUser(), data, DocumentChecks.isServiceEnabled(ServiceName.STRONG_CUSTOMER_AUTHENTICATION))
                    postViewUpdate(PageSettingsUpdate.ItemsUpdate(itemsList))
                    // Called again for every root status emission, so each emission starts another
                    // anonymous mode load.
                    observeVisibleToFriends()
                }, ErrorLogger)

        bindToLifecycle(subscription)
    }

    /**
     * Posts the notification items at once, then loads the real SMS state to fill them in.
     */
    private fun loadTabTwo() {

        val itemsList = settingsItemsCreator.getNotificationItems()
        postViewUpdate(PageSettingsUpdate.ItemsUpdate(itemsList))
        observeNotificationCard()
    }

    private fun loadTabThree() {
        val itemsList = settingsItemsCreator.getTariffItems()
        postViewUpdate(PageSettingsUpdate.ItemsUpdate(itemsList))
    }

    /**
     * Sends only the CardOperation group with the requested SMS flag.
     */
    private fun setSmsNotification(enabled: Boolean) {
        val settings = NotificationSettings()
        settings.group = NotificationGroup.CardOperation
        settings.smsEnabled = enabled
        //show progress to user
        settingsItemsCreator.setSmsNotificationSubtitle(true)
        publishSettingsItems()

        // The delay holds the result for one second after the update finishes, before it is
        // handled on the main thread.
        val updateCompletable = notificationInteractor
                .updateItem(settings)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .delay(1, TimeUnit.SECONDS)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())

        val subscription = updateCompletable.subscribeCompletable({
            // On success the subtitle is cleared and the requested value kept.
            settingsItemsCreator.setSmsNotificationSubtitle(false)
            settingsItemsCreator.setSmsNotificationEnabled(enabled)
            publishSettingsItems()
        }, {
            settingsItemsCreator.setSmsNotificationSubtitle(false)
            // On failure the switch is set back to the opposite of the request, and the error text
            // is shown.
            settingsItemsCreator.setSmsNotificationEnabled(!enabled)
            publishSettingsItems()
            appMessages.showTopSnackbar(it.message)
        })

        bindToLifecycle(subscription)
    }


    /**
     * setAnonymousModeSubtitle returns the updated item list, so it is posted here directly. The
     * success and failure handling follow the same pattern as setSmsNotification.
     */
    private fun setAnonymousMode(enabled: Boolean) {
        postViewUpdate(PageSettingsUpdate.ItemsUpdate(settingsItemsCreator.setAnonymousModeSubtitle(true)))

        val subscription = interactor.updateEnabledState(enabled)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .delay(1, TimeUnit.SECONDS)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeCompletable({
                    settingsItemsCreator.apply {
                        setAnonymousModeSubtitle(false)
                        setAnonymousMode(enabled)
                    }
                    publishSettingsItems()
                }, {
                    settingsItemsCreator.apply {
                        setAnonymousModeSubtitle(false)
                        setAnonymousMode(!enabled)
                    }
                    publishSettingsItems()
                    appMessages.showTopSnackbar(it.message)
                })

        bindToLifecycle(subscription)
    }

    /**
     * doOnSubscribe shows the progress subtitle, and doOnEvent clears it on success, empty
     * completion or error.
     */
    private fun observeVisibleToFriends() {
        bindToLifecycle(
                interactor
                        .observeEnabled()
                        .doOnSubscribe {
                            postViewUpdate(PageSettingsUpdate.ItemsUpdate(settingsItemsCreator.setAnonymousModeSubtitle(true)))
                        }
                        .doOnEvent { _, _ ->
                            postViewUpdate(PageSettingsUpdate.ItemsUpdate(settingsItemsCreator.setAnonymousModeSubtitle(false)))
                        }
                        .subscribeMaybe({
                            settingsItemsCreator.apply {
                                // The item holds the inverse of the observed state; for example,
                                // an emission of true sets anonymous mode to false. Marking it
                                // checked records that the value was loaded.
                                setAnonymousMode(!it)
                                setAnonymousModeChecked(true)
                            }
                            publishSettingsItems()
                        }, {
                            settingsItemsCreator.apply {
                                // On error the item is unticked and left unchecked, and the
                                // message is shown.
                                setAnonymousMode(false)
                                setAnonymousModeChecked(false)
                            }
                            publishSettingsItems()
                            appMessages.showTopSnackbar(it.message)
                        })
        )
    }

    private fun observeNotificationCard() {
        bindToLifecycle(
                notificationInteractor
                        .loadSettings()
                        .doOnSubscribe { postViewUpdate(PageSettingsUpdate.ItemsUpdate(settingsItemsCreator.setSmsNotificationSubtitle(true))) }
                        .doOnEvent { _, _ -> postViewUpdate(PageSettingsUpdate.ItemsUpdate(settingsItemsCreator.setSmsNotificationSubtitle(false))) }
                        .subscribeMaybe({
                            settingsItemsCreator.apply {
                                // Takes the first CardOperation entry. A null list or a missing
                                // group gives false; for example, [Other(sms=true),
                                // CardOperation(sms=false)] gives false.
                                setSmsNotificationEnabled(it
                                        .settings
                                        ?.filter {
                                            it.group == NotificationGroup.CardOperation
                                        }?.firstOrNull()
                                        ?.smsEnabled ?: false)
                                setSmsNotificationChecked(true)
                            }
                            publishSettingsItems()
                        }, {
                            settingsItemsCreator.apply {
                                // On a load failure the SMS item is shown as disabled and
                                // unchecked.
                                setSmsNotificationEnabled(false)
                                setSmsNotificationChecked(false)
                            }
                            publishSettingsItems()
                            appMessages.showTopSnackbar(it.message)
                        })
        )
    }

    /**
     * Returns the profile, or lets Preconditions.requireNotNull reject a null one, so every caller
     * depends on a profile being present.
     */
    private fun requireCurrentUser(): User {
        val user = userRepository.profile
        return Preconditions.requireNotNull(user)
    }

    /**
     * Error consumer for the root status stream only; it logs the throwable and changes nothing in
     * the view.
     */
    private object ErrorLogger : io.reactivex.rxjava3.functions.Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            LogDispatcher.logMessage(throwable)
        }
    }
}
