/*
 * Runs a push-notification settings screen. It builds a cached list of setting items, picks the
 * top toggle state from the system notification permission and the FCM token status, then loads
 * per-group settings from the server and applies them to the items. updatePushState starts a
 * chain: a missing token leads to subscribeFcmToken, then resubscribePush, then loadSettings, and
 * each step reports failure as an ErrorState with a retry. The item list, pushEnabled, statusText
 * and needsReload are shared across screen shows. Each Rx subscription is passed to
 * bindToLifecycle.
 */
package com.zenleza.mockup.settings.notification.push

import com.zenleza.mockup.contracts.FeedRepository
import com.zenleza.mockup.contracts.Gate
import com.zenleza.mockup.contracts.PushTokenManager
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.contracts.ResourceNames as StatsViewHolder
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.state.source.SyncManager
import com.zenleza.mockup.state.core.SyncDataType
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.ServiceName
import com.zenleza.mockup.core.domain.model.common.SiteOperation
import com.zenleza.mockup.core.domain.model.common.VerificationMethod
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.SingleBundle
import com.zenleza.mockup.confirmation.DeviceVerifyRequestBody
import com.zenleza.mockup.notification.NotificationGroup
import com.zenleza.mockup.notification.NotificationSettings
import com.zenleza.mockup.notification.NotificationSettingsList
import com.zenleza.mockup.resources.StringResources
import com.zenleza.mockup.dashboard.detail.DetailLoader
import com.zenleza.mockup.verification2.DocumentChecks
import com.zenleza.mockup.verification2.DocumentChecks.containsEntry
import com.zenleza.mockup.format.subscribeCompletable
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.items.BaseItem
import com.zenleza.mockup.items.HeaderItem
import com.zenleza.mockup.items.LoadableCheckboxItem as LoadableCheckboxSettingItem
import com.zenleza.mockup.items.SettingKey
import com.zenleza.mockup.items.SwitchWithDescItem
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.settings.notification.push.PushIntent.ItemClickIntent
import com.zenleza.mockup.settings.notification.push.PushIntent.ItemToggleIntent
import com.zenleza.mockup.settings.notification.push.PushIntent.OpenSettingsIntent
import com.zenleza.mockup.settings.notification.push.PushState.ErrorState
import com.zenleza.mockup.settings.notification.push.PushState.HelperState
import com.zenleza.mockup.settings.notification.push.PushState.IdleState
import com.zenleza.mockup.settings.notification.push.PushState.ItemState
import com.zenleza.mockup.settings.notification.push.PushState.ItemsState
import com.zenleza.mockup.settings.notification.push.PushState.ToggleState
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import ru.terrakok.cicerone.Router
import java.util.concurrent.TimeUnit

/**
 * Takes PushIntent actions from the view and answers with PushState updates through
 * postViewUpdate.
 */
internal class PushNotificationViewModel(
    private val identification: StatsViewHolder,
    private val notifications: Gate,
    private val userRepository: ProfileSource,
    private val interactor: FeedRepository,
    private val bindDeviceInteractor: DetailLoader,
    private val sync: SyncManager,
    private val router: Router,
    private val dataRepository: ServiceLocator,
    private val screenFactory: ScreenFactory,
    private val fcmTokenManager: PushTokenManager
) : UpdatesViewModel<PushIntent, PushState>() {

    /**
     * Set from the first value of the server status pair and from the device switch click.
     * buildSettingItems reads it for the switch's checked state.
     */
    private var pushEnabled: Boolean = false
    /**
     * Set by OpenSettingsIntent, so the next onCreateShown runs the permission and token checks
     * again instead of only reposting the cached items.
     */
    private var needsReload: Boolean = false

    /**
     * Used both ways. applyNotificationSettings looks up a key from a server group, and
     * onSettingChanged finds the group for a clicked key with filterValues. The merchant entry may
     * have no matching item, and applyNotificationSettings then skips it.
     */
    private val notificationTypes = mapOf(
        NotificationGroup.IncomingPurseTransfer to SettingKey.NOTIF_INCOMING_TRANSFER,
        NotificationGroup.OutgoingPurseTransfer to SettingKey.NOTIF_OUTGOING_TRANSFER,
        NotificationGroup.CardOperation to SettingKey.NOTIF_CARD_OPERATIONS,
        NotificationGroup.Tickets to SettingKey.NOTIF_TICKETS,
        NotificationGroup.News to SettingKey.NOTIF_NEWS,
        NotificationGroup.Merchant to SettingKey.NOTIF_MERCHANT
    )

    /**
     * Built once on the first show and then kept. Later shows repost these same instances.
     */
    private val settingItems = mutableListOf<BaseItem>()

    /**
     * Last status text from loadSettings. It becomes the switch description whenever the items are
     * built.
     */
    private var statusText = ""

    override fun onCreateShown() {

        // Three cases, checked in order. A pending reload reruns only the push check, a filled
        // cache is reposted, and the first show builds, posts and caches the items before
        // checking.
        if (needsReload) {
            updatePushState()
            needsReload = false
        } else if (settingItems.isNotEmpty()) {
            postViewUpdate(ItemsState(settingItems))
        } else {
            // When the strong customer authentication service is enabled, the list has no
            // payment-confirmation header or switch.
            val items = buildSettingItems(DocumentChecks.isServiceEnabled(ServiceName.STRONG_CUSTOMER_AUTHENTICATION))
            // Every switch and checkbox starts with enabled = true. applyNotificationSettings sets
            // it back to false for each item whose server setting arrives.
            items.forEach {
                if (it is SwitchWithDescItem) {
                    it.enabled = true
                }
                if (it is LoadableCheckboxSettingItem) {
                    it.enabled = true
                }
            }
            postViewUpdate(ItemsState(items))
            settingItems.addAll(items)
            updatePushState()
        }


        // Every verification method emitted by the provider is saved as the new channel, and the
        // helper text is updated.
        val displayChannelDisposable = dataRepository.provider<VerificationMethod>(10000)
            .subscribe { channel ->
                changeChannel(channel)
            }

        bindToLifecycle(displayChannelDisposable)
    }


    override fun onAction(action: PushIntent) {
        when (action) {
            is ItemToggleIntent -> onSettingChanged(action)
            is ItemClickIntent -> onDeviceAction(action)
            is OpenSettingsIntent -> needsReload = true
        }
    }

    private fun changeChannel(channel: VerificationMethod) {
        applyChannel(channel)

        // The helper shows the trusted-device text with the flag true, whatever channel was
        // emitted.
        postViewUpdate(HelperState(ResourceUtils.getString2(StringResources.content_push_fin_operation_trusted_device), true))
    }

    private fun updatePushState() {
        // The first matching case wins. System notifications off posts ToggleState(true) and stops
        // there. Every other case posts ToggleState(false) and starts its recovery step.
        when {
            isSystemNotificationsOff() -> {
                postViewUpdate(ToggleState(true))
            }

            isFcmTokenMissing() -> {
                postViewUpdate(ToggleState(false))
                subscribeFcmToken()
            }

            isFcmNotSubscribed() -> {
                postViewUpdate(ToggleState(false))
                resubscribePush()
            }

            else -> {
                postViewUpdate(ToggleState(false))
                loadSettings()
            }
        }
    }

    private fun isFcmTokenMissing(): Boolean {
        // A null or empty cached token both count as missing, so the token is requested again.
        return fcmTokenManager.cachedToken.isNullOrEmpty()
    }

    private fun isFcmNotSubscribed(): Boolean {
        return !fcmTokenManager.isTokenAvailable
    }

    private fun isSystemNotificationsOff() = !notifications.isAllowed(ResourceUtils.context())

    /**
     * Switching off posts an empty helper and saves SMS as the channel. Switching on starts device
     * binding, which may open the bind-device screen.
     */
    private fun onDeviceAction(action: ItemClickIntent) {
        pushEnabled = action.enabled
        if (!action.enabled) {
            postViewUpdate(HelperState("", action.enabled))
            applyChannel(VerificationMethod.SMS)
        } else {
            bindDevice()
        }
    }

    private fun subscribeFcmToken() {
        // On success the push subscription is renewed, and that step then loads the settings. On
        // failure the ErrorState carries a lambda that repeats this call.
        fcmTokenManager.getFcmToken(
            {
                resubscribePush()
            },
            { error ->
                postViewUpdate(ErrorState(error.message, { subscribeFcmToken() }))
            }
        )
    }

    private fun onSettingChanged(action: ItemToggleIntent) {
        val settings = NotificationSettings()
        settings.pushEnabled = action.enabled
        // Reverse lookup from the clicked key to its group. An id with no group returns before any
        // item or view change.
        val notifications = notificationTypes.filterValues { it == action.id }
        if (notifications.isEmpty()) return

        settings.group = notifications.keys.first()

        // The item is marked checked with the new value before the request is sent. The failure
        // branch below undoes this.
        val item = settingItems.firstOrNull { it.id == action.id } as LoadableCheckboxSettingItem
        item.enabled = true
        item.checked = action.enabled

        postViewUpdate(ItemState(item))

        // The server update is sent for this single group, and the result is handled on the main
        // thread after the one-second delay.
        val disposable = interactor.updateItem(settings)
            .observeOn(Schedulers.io())
            .delay(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeCompletable(
                {
                    item.enabled = false
                    postViewUpdate(ItemState(item))
                },
                {
                    // On failure the checked state goes back to the value it had before the click,
                    // and the item is posted again.
                    showMessage(it.message)
                    item.enabled = false
                    item.checked = !action.enabled
                    postViewUpdate(ItemState(item))
                }
            )

        bindToLifecycle(disposable)
    }

    /**
     * The header and five group checkboxes are always added. The merchant checkbox is added only
     * when the profile contains the SiteSetMerchant entry.
     */
    private fun buildNotificationItems(): List<BaseItem> {
        val list = mutableListOf<BaseItem>()
        list.add(HeaderItem(StringResources.content_common_list_of_notifications))
        list.add(LoadableCheckboxSettingItem(SettingKey.NOTIF_INCOMING_TRANSFER, StringResources.content_settings_notification_group_incomingtransfer))
        list.add(LoadableCheckboxSettingItem(SettingKey.NOTIF_OUTGOING_TRANSFER, StringResources.content_settings_notification_group_outgoingtransfer))
        list.add(LoadableCheckboxSettingItem(SettingKey.NOTIF_CARD_OPERATIONS, StringResources.content_settings_notification_group_cardoperations))
        list.add(LoadableCheckboxSettingItem(SettingKey.NOTIF_TICKETS, StringResources.content_settings_notification_group_tickets))
        list.add(LoadableCheckboxSettingItem(SettingKey.NOTIF_NEWS, StringResources.content_settings_notification_group_news))
        if (userRepository.profile.containsEntry(SiteOperation.SiteSetMerchant)) {
            list.add(LoadableCheckboxSettingItem(SettingKey.NOTIF_MERCHANT, StringResources.content_settings_notification_group_merchant))
        }
        return list
    }

    private fun applyNotificationSettings(settings: NotificationSettingsList) {
        // Server entries are matched to items through the group map. A group with no key, or a key
        // with no item in the cached list, is skipped.
        settings.settings?.forEach {
            val key = notificationTypes[it.group] ?: return@forEach
            val item = settingItems.firstOrNull { it.id == key } ?: return@forEach
            val notifications: LoadableCheckboxSettingItem = item as LoadableCheckboxSettingItem
            notifications.enabled = false
            // A null server value leaves checked as it was and shows the item as loading. A
            // non-null value sets checked and clears loading.
            if (it.pushEnabled == null) {
                notifications.loading = true
            } else {
                notifications.checked = it.pushEnabled!!
                notifications.loading = false
            }
            postViewUpdate(ItemState(notifications))
        }
    }

    /**
     * Example: with isPush true the list starts with the notifications header. With isPush false
     * it starts with the payment-confirmation header and the switch, built from pushEnabled and
     * statusText.
     */
    private fun buildSettingItems(isPush: Boolean): List<BaseItem> {
        val list = mutableListOf<BaseItem>()
        if (!isPush) {
            val header = HeaderItem(StringResources.content_settings_security_payment_confirmation)
            val switchItem = SwitchWithDescItem(SettingKey.PUSH_NOTIFICATIONS, iconRes = StringResources.content_push_fin_switcher)
            switchItem.checked = pushEnabled
            switchItem.descResText = statusText
            list.add(header)
            list.add(switchItem)
        }
        list.addAll(buildNotificationItems())
        return list
    }

    private fun buildStatusText(isPushChannel: Boolean, isPush: Boolean): String {
        // Example: isPushChannel true and isPush false gives the not-trusted text formatted with
        // the profile's trusted device name. isPushChannel false gives an empty string in every
        // case.
        return when {
            isPushChannel -> {
                if (isPush) {
                    ResourceUtils.getString2(StringResources.content_push_fin_operation_trusted_device)
                } else {
                    val string =
                        ResourceUtils.getString2(StringResources.content_push_fin_operation_device_is_not_trusted)
                    String.format(string, userRepository.profile?.trustedDeviceName)
                }
            }

            else -> ""
        }
    }

    /**
     * Posts IdleState first, then fetches a pair of values. The first is the push-enabled flag and
     * the second is the per-group settings list.
     */
    private fun loadSettings() {

        postViewUpdate(IdleState)
        val isPushChannel =
            userRepository.profile?.transactionConfirmationType == VerificationMethod.PUSH

        // Fetch data with a one-second delay before the result is delivered.
        val disposable = interactor.fetchStatusPair(identification.versionName)
            .observeOn(Schedulers.io())
            .delay(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeMaybe(
                {
                    pushEnabled = it.first
                    // isPush is true only when the server reports push enabled and the profile's
                    // confirmation type is PUSH. For example, pushEnabled true with an SMS channel
                    // gives isPush false and an empty status text.
                    val isPush = pushEnabled && isPushChannel
                    statusText = buildStatusText(isPushChannel, isPush)

                    postViewUpdate(HelperState(statusText, isPush))
                    applyNotificationSettings(it.second)
                },
                {
                    // The retry lambda runs the whole load again, including the IdleState post.
                    postViewUpdate(ErrorState(it.message, { loadSettings() }))
                }
            )


        bindToLifecycle(disposable)
    }

    private fun applyChannel(channel: VerificationMethod) {
        // A progress dialog is shown while the channel is saved. On success a USER sync is
        // requested; on failure only a message is shown.
        val disposable = interactor.saveSettings(channel)
            .doProgressDialogOnLifecycle()
            .subscribeCompletable(
                {
                    sync.sync(SyncDataType.USER)
                },
                {
                    showMessage(it.message)
                }
            )

        bindToLifecycle(disposable)
    }

    private fun resubscribePush() {
        // Asks the token manager for a token. Success leads to loadSettings; failure posts an
        // ErrorState whose retry runs this step again.
        val disposable = fcmTokenManager.requestToken(false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    loadSettings()
                },
                {
                    postViewUpdate(ErrorState(it.message, { resubscribePush() }))
                }
            )
        bindToLifecycle(disposable)
    }


    private fun bindDevice() {
        // The version name and device model are used twice: in the first bind request and in the
        // follow-up body passed to the bind-device screen.
        val model = DeviceUtils.instance.deviceModel
        val versionName = identification.versionName

        val disposable =
            bindDeviceInteractor.bindDevice(DeviceVerifyRequestBody(versionName, model))
                .doProgressDialogOnLifecycle()
                .subscribeMaybe(
                    { errorResponse ->

                        if (errorResponse.errorCode == AppConfig.instance.codeSentResponseCode) {

                            val body = DeviceVerifyRequestBody(
                                versionName,
                                model,
                                errorResponse.sessionId
                            )
                            router.navigateTo(
                                screenFactory.getScreen(
                                    ScreenType.BIND_DEVICE,
                                    SingleBundle(body).toBundle()
                                )
                            )
                        } else {
                            // For any other code, the helper is reset and only the first error
                            // message is shown. A response with no messages changes nothing.
                            if (errorResponse.errorMsgs != null && !errorResponse.errorMsgs.isNullOrEmpty()) {
                                postViewUpdate(HelperState("", false))
                                showMessage(errorResponse.errorMsgs?.firstOrNull())
                            }
                        }
                    },
                    {
                        // A failed request shows the error message and resets the helper to an
                        // empty text with the flag false.
                        showMessage(it.message)
                        postViewUpdate(HelperState("", false))
                    }
                )

        bindToLifecycle(disposable)
    }
}
