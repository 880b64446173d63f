/*
 * Turns an opened shortcut into navigation. onAction forwards the template summary to
 * loadShortcut, which fetches the template page and reports Loading or Error states. navigateTo
 * then maps the template to a screen, checks whether that screen is available, and stores the
 * navigation action and template in a new scope. Every dead end calls navigator.onShortcutRemoved:
 * null data, the configured removed error code, and an unmapped, unsupported or unavailable
 * screen.
 */
package com.zenleza.mockup.transfer.business.shortcut

import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.template.PaymentTemplate2
import com.zenleza.mockup.template.TemplateSummary
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.analytics2.AnalyticsEvent
import com.zenleza.mockup.analytics2.AnalyticsTracker
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.transfer.business.templates.TemplateRepository
import com.zenleza.mockup.transfer.business.templates.TransferTypeMapper
import com.google.gson.reflect.TypeToken

class ShortcutHandlerViewModel(private val templatesInteractor: TemplateRepository,
                               private val navigator: ShortcutListener,
                               private val detailsToScreenIdMapper: TransferTypeMapper,
                               private val grantResolver: ShortcutChecker,
                               private val analytics: AnalyticsTracker)
    : UpdatesViewModel<ShortcutAction, ShortcutState>() {

    private fun loadShortcut(data: TemplateSummary?) {
        // This event is tracked on every call, including each retry from the fragment.
        analytics.track(AnalyticsEvent.OPEN_SHORTCUT)

        if (data == null) {
            navigator.onShortcutRemoved()
        } else {
            // Loading is posted on subscription, and results are handled on the Android main
            // thread.
            templatesInteractor.getTemplatePage(data.templateId)
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSubscribe { postViewUpdate(ShortcutState.Loading) }
                    .subscribe({
                        if (it.enabled) {
                            navigateTo(it.value)
                        } else {
                            // Only the configured removed-shortcut code sends the user away, after
                            // posting the first server message. Any other disabled result stays
                            // here as an Error that the fragment can retry.
                            if (it.source.errorCode == AppConfig.instance.shortcutRemovedErrorCode) {
                                postMessage(it.source.errorMsgs?.firstOrNull())
                                navigator.onShortcutRemoved()
                            } else {
                                postViewUpdate(ShortcutState.Error(it.source.errorMsgs?.firstOrNull()))
                            }
                        }
                    }, {
                        // Failures are logged and shown with the throwable's message, which may be
                        // null.
                        LogDispatcher.instance.logMessage(it)
                        postViewUpdate(ShortcutState.Error(it.message))
                    })
                    .bindToLifecycle()
        }
    }

    private fun navigateTo(template: PaymentTemplate2) {
        val screenId = detailsToScreenIdMapper.mapTransferType(template)
        // A null mapping and a screen refused by the checker both count as a removed shortcut.
        if (screenId != null && grantResolver.isAvailable(screenId)) {
            // Only two screen types have a shortcut action. For example, TRANSFER_TO_FRIEND yields
            // OPEN_TRANSFER_TO_FRIEND_VIA_SHORTCUT, while any other mapped screen ends in
            // onShortcutRemoved and returns before a scope is created.
            val data = when (screenId) {
                ScreenType.TRANSFER_TO_WEBMONEY ->
                    NavigationAction.OPEN_TRANSFER_TO_WM_VIA_SHORTCUT
                ScreenType.TRANSFER_TO_FRIEND ->
                    NavigationAction.OPEN_TRANSFER_TO_FRIEND_VIA_SHORTCUT
                else -> null
            } ?: run {
                navigator.onShortcutRemoved()
                return
            }
            // Scope values are keyed by the string form of their type token
            val scope = createScope {
                data?.let {
                    put(object : TypeToken<NavigationAction>() {}.toString(), it)
                }
                template?.let {
                    put(object : TypeToken<PaymentTemplate2>() {}.toString(), it)
                }
            }
            // Only the scope id is passed on; the action and template are reachable solely through
            // that scope.
            navigator.onShortcutSelected(screenId, scope.id)
        } else {
            navigator.onShortcutRemoved()
        }
    }

    override fun onAction(action: ShortcutAction) {
        // ShortcutAction is sealed with one subclass, so this when needs no else branch.
        return when (action) {
            is ShortcutAction.Open -> loadShortcut(action.data)
        }
    }
}
