/*
 * Turns balance-screen actions into screens from the ScreenFactory and routes them through
 * fragmentRouter. Both transfer targets depend on whether the current profile is a business
 * client.
 */
package com.zenleza.mockup.balance

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenleza.mockup.base.NavigationDelegate
import com.zenleza.mockup.core.domain.model.common.Transaction
import com.zenleza.mockup.core.utils.notNull
import com.zenleza.mockup.e1.transaction.TransactionArgs
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType

class BalanceNavigationPresenter(
        fragment: Fragment,
        private val userRepository: ProfileSource,
        private val screenFactory: ScreenFactory
) : NavigationDelegate(fragment), BalanceNavigator {

    /**
     * Read on every call, so it always reflects the current profile; notNull is applied to the
     * profile first.
     */
    private val isTransferAllowed: Boolean
        get() = userRepository.profile.notNull().isBusinessClient

    override fun openTransferOrRecharge(bundle: Bundle) {
        // Business clients get TRANSFER_IN and others RECHARGE_BY_BANK; the scope bundle is passed
        // on either way.
        val type = if (isTransferAllowed) ScreenType.TRANSFER_IN else ScreenType.RECHARGE_BY_BANK
        fragmentRouter.navigateTo(screenFactory.getScreen(type, bundle))
    }

    override fun openCurrencyExchange(bundle: Bundle) {
        fragmentRouter.navigateTo(screenFactory.getScreen(ScreenType.CURRENCY_EXCHANGE, bundle))
    }

    override fun openTransferOut() {
        // No bundle is passed here; the data for this screen is bound in the service locator
        // before this call.
        val type = if (isTransferAllowed) ScreenType.TRANSFER_OUT_BUSINESS else ScreenType.TRANSFER_OUT_FREELANCER
        fragmentRouter.navigateTo(screenFactory.getScreen(type))
    }

    override fun openTransactionDetail(t: Transaction) {
        // The transaction is packed into the bundle with TransactionArgs.
        val command = screenFactory.getScreen(ScreenType.TRANSACTION_DETAIL, TransactionArgs.toBundle(t))
        fragmentRouter.navigateTo(command)
    }
}
