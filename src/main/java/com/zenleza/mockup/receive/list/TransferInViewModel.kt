/*
 * Offers a fixed list of transfer-in options and turns a chosen option into navigation. On first
 * creation it posts the option list; a SelectAction is mapped to a ScreenType, TransferInFlow
 * builds a Scope for it, and the router opens the screen that ScreenFactory creates from that
 * scope's id.
 */
package com.zenleza.mockup.receive.list

import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.receive.list.TransferInAction.SelectAction
import com.zenleza.mockup.receive.list.TransferInUpdate.ItemsUpdate
import com.zenleza.mockup.scope.Scope
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router

/**
 * ViewModel component of the [TransferInFragment].
 */
internal class TransferInViewModel(
    private val router: Router,
    private val screenFactory: ScreenFactory,
    scope: Scope
) : UpdatesViewModel<TransferInAction, TransferInUpdate>() {

    /**
     * Built once from the incoming scope: a missing currency falls back to UNKNOWN, while a
     * missing navigation action makes requireNotNull throw IllegalArgumentException during
     * construction.
     */
    private val flow = TransferInFlow(
        scope
            .getValue(object : TypeToken<CurrencyCode>() {}.toString()) as CurrencyCode?
            ?: CurrencyCode.UNKNOWN,
        requireNotNull(
            scope
                .getValue(object : TypeToken<NavigationAction>() {}.toString()) as NavigationAction?
        )
    )
    private val methodByAction = mapOf(
        TransferOutOption.MY_EPA_CARD_OUT to ScreenType.CARD_UNLOAD,
        TransferOutOption.EXTERNAL_CARD_OUT to ScreenType.RECHARGE_BY_EXTERNAL_CARD,
        TransferOutOption.BANK_ACCOUNT_OUT to ScreenType.RECHARGE_BY_BANK,
        TransferOutOption.YANDEX_OUT to ScreenType.RECHARGE_BY_YANDEX
    )

    override fun onFirstCreate() {
        postViewUpdateImmediately(ItemsUpdate(allActions()))
    }

    /**
     * Available transfer types.
     */
    private fun allActions(): List<TransferOutOption> {
        return listOf(
            TransferOutOption.MY_EPA_CARD_OUT,
            TransferOutOption.EXTERNAL_CARD_OUT,
            TransferOutOption.BANK_ACCOUNT_OUT,
            TransferOutOption.YANDEX_OUT
        )
    }

    /**
     * User action.
     */
    override fun onAction(action: TransferInAction) {
        when (action) {
            is SelectAction -> onSelect(action)
        }
    }

    private fun onSelect(selectAction: SelectAction) {
        // Every option in allActions has an entry here, so the check fails only for an option
        // outside that list; for example BANK_ACCOUNT_OUT becomes RECHARGE_BY_BANK, for which the
        // flow adds no navigation action.
        val method = methodByAction[selectAction.type]
        Preconditions.checkNotNull(method)
        val scope = flow.buildScope(method as ScreenType)
        launchRecharge(method, scope)
    }

    private fun launchRecharge(fragment: ScreenType, scope: Scope) {
        // Only the scope's id goes into the bundle, not its values; the target screen receives
        // that id.
        val screen = screenFactory.getScreen(fragment, scope.id.toBundle())

        router.navigateTo(screen)
    }
}
