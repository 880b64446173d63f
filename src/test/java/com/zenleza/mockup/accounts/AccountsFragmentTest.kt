package com.zenleza.mockup.accounts

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.zenleza.mockup.accounts.adapter.AccountsItem
import com.zenleza.mockup.cache.SyncRepository
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.domain.model.common.Wallet
import com.zenleza.mockup.core.utils.AppContextHolder
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.Factory
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.entity.user.UserEntity
import com.zenleza.mockup.format.ClipboardHelper
import com.zenleza.mockup.navigation3.RecordingHostActivity
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.resources7.ResourceIds
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.sync.UserRepo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** Accounts: the wallet, its balances and cards from the synced profile; copy the number, open or hide a balance. */
@RunWith(RobolectricTestRunner::class)
class AccountsFragmentTest {
    private var opened: Fragment? = null

    @Test
    fun listsTheWalletFromTheProfileAndFollowsItsChanges() {
        AppContextHolder.context = RuntimeEnvironment.getApplication()
        val users = UserRepo(SyncRepository(GsonUtils.gson))
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(ProfileSource::class.java, null, true, Factory { users })
                // Keeps the arguments of the screens opened, hands the host its named screens.
                bind(ScreenFactory::class.java, null, true, Factory {
                    ScreenFactory { type, args: Bundle? ->
                        opened = Fragment().apply { arguments = args }
                        RecordingHostActivity.namedScreens().getScreen(type)
                    }
                })
            })
        }
        val usd = Balance(currentBalance = 12.5, currency = CurrencyCode.USD)
        users.set(UserEntity(SyncState.SYNCED, User(walletList = listOf(Wallet("W-100", listOf(usd, Balance(currency = CurrencyCode.EUR)))))))

        val activity = Robolectric.buildActivity(RecordingHostActivity::class.java).setup().get()
        val fragment = AccountsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView() as RecyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        // Spacer, wallet header, one row per balance; no cards, so no cards header.
        assertEquals(listOf(AccountsItem.SpacerItem::class, AccountsItem.WalletHeader::class, AccountsItem.Section::class, AccountsItem.Section::class),
            fragment.adapter.items.map { it::class })

        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(ResourceIds.copy).performClick()
        assertEquals("W-100", ClipboardHelper.getClipboardText())

        // A balance opens the account detail on a scope holding that balance.
        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(ResourceIds.content).performClick()
        assertEquals(listOf(ScreenType.DETAILED_ACCOUNT), activity.opened)
        assertEquals(usd, opened!!.getScopeNotNull().getValue(object : TypeToken<Balance>() {}.toString()))

        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(ResourceIds.hide_section_btn).performClick()
        assertEquals(listOf(CurrencyCode.EUR), fragment.adapter.items.filterIsInstance<AccountsItem.Section>().map { it.balance.currency })

        // A new profile redraws the list; the hidden balance stays hidden.
        users.set(UserEntity(SyncState.SYNCED, User(walletList = listOf(Wallet("W-100", listOf(usd, Balance(currency = CurrencyCode.GBP)))))))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(CurrencyCode.GBP), fragment.adapter.items.filterIsInstance<AccountsItem.Section>().map { it.balance.currency })
    }
}
