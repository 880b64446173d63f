package com.zenleza.mockup.analytics3

import com.zenleza.mockup.balance.BalanceFragment
import com.zenleza.mockup.balance.BalanceNavigationPresenter
import com.zenleza.mockup.balance.WalletFragment
import com.zenleza.mockup.base.BaseFragment2
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.dashboard.transactions.TransactionsRepository
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.state.source.SyncManager

/**
 * The wallet screen (MiscScreen3) as a fragment: WalletFragment is the view and BalanceFragment
 * its presenter, neither of them a fragment, so this host joins them as the other list screens'
 * hosts do.
 */
class WalletHostFragment : BaseFragment2() {
    override fun initComponents() {
        val wallet = WalletFragment()
        val balance = BalanceFragment()
        val profile = DependencyLocator.resolve(ProfileSource::class.java, null, null)
        balance.view = wallet
        balance.navigator = BalanceNavigationPresenter(
            this,
            profile,
            DependencyLocator.resolve(ScreenFactory::class.java, null, null)
        )
        balance.sync = DependencyLocator.resolve(SyncManager::class.java, null, null)
        balance.userRepository = profile
        balance.dataRepository = DependencyLocator.resolve(ServiceLocator::class.java, null, null)
        balance.transactionView = wallet
        balance.transactionInteractor = TransactionsRepository()
        wallet.presenter = balance
        wallet.transactionPresenter = balance

        viewable = wallet
        presenter = balance
        navigationPresenter = balance
    }
}
