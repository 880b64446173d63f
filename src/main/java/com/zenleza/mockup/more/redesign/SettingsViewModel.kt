/*
 * Drives the settings tab. On first creation it posts the menu list, and on each profile emission
 * it posts the profile-action flag, the display name and a verification status text. Actions from
 * the view become screen requests from the screen factory. Most go to the tab router, but tariffs
 * go to the full-screen router. Web pages receive their PageConfig through a newly created scope
 * whose key is passed to the WEB_VIEW screen.
 */
package com.zenleza.mockup.more.redesign

import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.ClientStatus as UserState
import com.zenleza.mockup.core.domain.model.common.ApprovalStatus as VerificationRequestStatus
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.items.BaseItem
import com.zenleza.mockup.items.HeaderItem
import com.zenleza.mockup.items.SettingKey
import com.zenleza.mockup.items.SimpleItem
import com.zenleza.mockup.more.DrawableIds
import com.zenleza.mockup.more.StringResources
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.verification2.DocumentChecks
import com.zenleza.mockup.g1.webview.PageConfig
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router

internal class SettingsViewModel(
    private val appMessages: SnackbarHost,
    private val userRepository: ProfileSource,
    private val tabRouter: Router,
    private val fullScreenRouter: Router,
    private val screenFactory: ScreenFactory) : UpdatesViewModel<SettingsAction, MainPageUpdate>() {

    /**
     * Set once in init and never recomputed, so later profile changes reach the status text only
     * through verificationStatus.
     */
    private val isApproved: Boolean

    /**
     * Read from the repository on every access, so each getter sees the latest profile, which may
     * be null.
     */
    private val currentUser get() = userRepository.profile

    /**
     * A null profile or null status counts as NOT_SENDED, which maps to the unverified text.
     */
    private val verificationStatus get() = currentUser?.verificationRequestStatus ?: VerificationRequestStatus.NOT_SENDED

    /**
     * Maps the status to a string resource, with isApproved able to override it. With isApproved
     * true, PENDING shows verified, REJECTED shows verified and WAITING shows the expired-document
     * failure title. Without it, WAITING shows rejected.
     */
    private val statusTextId
        get(): Int {
            return when (verificationStatus) {
                VerificationRequestStatus.NOT_SENDED, VerificationRequestStatus.NOT_APPROVED, VerificationRequestStatus.NOT_LOADED -> StringResources.content_user_status_unverified
                VerificationRequestStatus.PENDING -> if (isApproved) {
                    StringResources.content_user_status_verified
                } else {
                    StringResources.content_user_status_verification_pending
                }
                VerificationRequestStatus.REJECTED, VerificationRequestStatus.WAITING -> {
                    // Each condition re-reads verificationStatus to tell apart the two statuses
                    // that share this branch.
                    if (isApproved && verificationStatus == VerificationRequestStatus.WAITING) {
                        StringResources.upload_expired_document_result_failed_title
                    } else if (isApproved && verificationStatus == VerificationRequestStatus.REJECTED) {
                        StringResources.content_user_status_verified
                    } else {
                        StringResources.content_user_status_verification_rejected
                    }
                }
                // An approved request still reads as pending while the client state is
                // WAITING_MANUAL_REGISTRATION.
                VerificationRequestStatus.APPROVED -> if (currentUser?.state == UserState.WAITING_MANUAL_REGISTRATION) {
                    StringResources.content_user_status_verification_pending
                } else {
                    StringResources.content_user_status_verified
                }
            }
        }

    init {
        // The subscription is tied to the view model's lifecycle. Each emission republishes all
        // three header updates before its message, if any, is shown as a snackbar.
        this.bindToLifecycle(userRepository.observe().subscribe {
            publishState()

            it.message?.let { appMessages.showSnackbar(it) }
        })
        // True only when the state is APPROVED, the DocumentChecks flag is set and
        // isBusinessClient is exactly false. A null profile or a null business flag gives false;
        // for example, APPROVED and flagged with isBusinessClient null yields false.
        isApproved = currentUser?.state == UserState.APPROVED && with(DocumentChecks) { currentUser.isApprovedFlagged }
                && (currentUser?.isBusinessClient == false)
    }

    private fun publishState() {
        // Posts in a fixed order: the kyc2Pending flag, the display name, then the status text,
        // each taken from the profile at call time.
        postViewUpdate(MainPageUpdate.ProfileActionUpdate(with(DocumentChecks) { currentUser.kyc2Pending }))
        postViewUpdate(MainPageUpdate.UserNameUpdate(DeviceUtils.getUserDisplayName(ResourceUtils.getAppContext(), currentUser)))
        postViewUpdate(MainPageUpdate.VerificationStatusUpdate(statusTextId))
    }

    /**
     * Every key that onFirstCreate puts in the menu has a branch here; other keys reach the empty
     * else and are ignored.
     */
    private fun handleSettingClick(key: SettingKey) {
        when (key) {
            SettingKey.MEMBERSHIP_APPLICATION -> tabRouter.navigateTo(screenFactory.getScreen(ScreenType.CREATE_MEMBERSHIP))
            SettingKey.SECURITY -> tabRouter.navigateTo(screenFactory.getScreen(ScreenType.SECURITY))
            SettingKey.PAGE_NOTIFICATIONS -> tabRouter.navigateTo(screenFactory.getScreen(ScreenType.NOTIFICATIONS))
            SettingKey.NEWS -> tabRouter.navigateTo(screenFactory.getScreen(ScreenType.NEWS))
            SettingKey.ABOUT -> tabRouter.navigateTo(screenFactory.getScreen(ScreenType.ABOUT))
            SettingKey.TARIFFS -> openTariffs()
            SettingKey.HELP_CENTER -> openHelpCenter()
            else -> {}
        }
    }

    private fun openHelpCenter() {
        // The config is stored in a new scope under the string form of its TypeToken. Only the
        // scope key travels with the screen request.
        val scope = createScope {
            setValue(object : TypeToken<PageConfig>() {}.toString(), PageConfig(url = ResourceUtils.getString(StringResources.support_tickets_list_help)))
        }
        tabRouter.navigateTo(screenFactory.getScreen(ScreenType.WEB_VIEW, scope.id.key))
    }

    /**
     * Unlike the help center, the tariffs page gets a title and opens on the full-screen router
     * instead of the tab router.
     */
    private fun openTariffs() {
        val url = ResourceUtils.getString(StringResources.wallet_tariffs)
        val title = ResourceUtils.getString(StringResources.navdrawer_menu_tariffs)
        val scope = createScope {
            setValue(object : TypeToken<PageConfig>() {}.toString(), PageConfig(title = title, url = url))
        }
        fullScreenRouter.navigateTo(screenFactory.getScreen(ScreenType.WEB_VIEW, scope.id.key))
    }

    /**
     * Builds the menu once as four headers, each followed by its items. The list order here is the
     * order posted to the view.
     */
    override fun onFirstCreate() {
        val settings = mutableListOf<BaseItem>()

        settings.add(HeaderItem(StringResources.more_tab_header_help))
        settings.add(SimpleItem(SettingKey.HELP_CENTER, DrawableIds.ic_more_help_center, StringResources.more_tab_header_help_center))

        settings.add(HeaderItem(StringResources.navdrawer_menu_settings))
        settings.add(SimpleItem(SettingKey.SECURITY, DrawableIds.ic_more_security, StringResources.content_settings_header_security))
        settings.add(SimpleItem(SettingKey.PAGE_NOTIFICATIONS, DrawableIds.ic_redesign_notifications, StringResources.content_settings_application_notifications))

        settings.add(HeaderItem(StringResources.content_settings_header_certificates))
        settings.add(SimpleItem(SettingKey.MEMBERSHIP_APPLICATION, DrawableIds.ic_more_certificates, StringResources.content_settings_membership_application_title))

        settings.add(HeaderItem(StringResources.toolbar_menu_common_info))
        settings.add(SimpleItem(SettingKey.TARIFFS, DrawableIds.ic_more_tariffs, StringResources.navdrawer_menu_tariffs))
        settings.add(SimpleItem(SettingKey.NEWS, DrawableIds.ic_more_news, StringResources.toolbar_title_news))
        settings.add(SimpleItem(SettingKey.ABOUT, DrawableIds.ic_more_info, StringResources.settings_about))

        postViewUpdate(MainPageUpdate.MenuItemsUpdate(settings))
    }

    /**
     * Profile and affiliate taps open their screens on the tab router. A setting tap is routed by
     * its item's id, used as a SettingKey.
     */
    override fun onAction(action: SettingsAction) {
        when (action) {
            SettingsAction.AffiliateAction -> tabRouter.navigateTo(screenFactory.getScreen(ScreenType.AFFILIATE))
            SettingsAction.ProfileAction -> tabRouter.navigateTo(screenFactory.getScreen(ScreenType.USER_PROFILE))
            is SettingsAction.SettingAction -> handleSettingClick(action.setting.id)
        }
    }
}
