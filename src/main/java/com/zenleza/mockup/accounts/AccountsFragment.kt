package com.zenleza.mockup.accounts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.zenleza.mockup.accounts.adapter.AccountsAdapter
import com.zenleza.mockup.accounts.adapter.AccountsItem
import com.zenleza.mockup.accounts.adapter.AccountsItemBuilder
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.format.ClipboardHelper
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.scope.createScope
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The user's accounts: the wallet number, one row per balance and the user's cards. Rows follow
 * the profile as it changes; a hidden balance stays hidden until the screen is opened again.
 */
class AccountsFragment : RoutedFragment() {

    private val profileSource: ProfileSource = DependencyLocator.resolve(ProfileSource::class.java, null, null)
    private val itemBuilder = AccountsItemBuilder()
    private val hiddenBalances = mutableSetOf<Balance>()
    private var disposable: Disposable? = null

    val adapter = AccountsAdapter(
        hideClickListener = { balance ->
            hiddenBalances += balance
            showItems()
        },
        copyWalletListener = { walletNumber -> ClipboardHelper.copy(context, walletNumber) },
        walletClickListener = { balance ->
            // The account detail reads the tapped balance from its scope.
            val scope = createScope { setValue(object : TypeToken<Balance>() {}.toString(), balance) }
            parentRouter.navigateTo(DependencyLocator.resolve(ScreenFactory::class.java, null, null)
                .getScreen(ScreenType.DETAILED_ACCOUNT, scope.id.toBundle()))
        }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@AccountsFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showItems()
        disposable = profileSource.observe(true)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showItems() }, { })
    }

    override fun onDestroyView() {
        disposable?.dispose()
        super.onDestroyView()
    }

    private fun showItems() {
        adapter.items = itemBuilder.buildItems(profileSource.profile, profileSource.limit)
            .filterNot { it is AccountsItem.Section && it.balance in hiddenBalances }
        adapter.notifyDataSetChanged()
    }
}
