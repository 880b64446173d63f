package com.zenleza.mockup.cardnav

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenleza.mockup.LayoutIds
import com.zenleza.mockup.alert.DefaultAlertProvider
import com.zenleza.mockup.MockupModuleProvider
import com.zenleza.mockup.cache.SyncRepository
import com.zenleza.mockup.card.flow.ReducedCard
import com.zenleza.mockup.cardselection.ExternalCardsRemover
import com.zenleza.mockup.contracts.ConfigHolder
import com.zenleza.mockup.contracts.Notifier
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.contracts.SizeProvider
import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.contracts.presenter.loader.FragmentBinder
import com.zenleza.mockup.contracts.presenter.loader.ListLoader
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.domain.model.common.CardType
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.ExternalCard
import com.zenleza.mockup.core.domain.model.common.RemoteConfig
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.domain.model.common.VoteStatus
import com.zenleza.mockup.core.domain.model.common.Wallet
import com.zenleza.mockup.core.utils.AppContextHolder
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.Factory
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.entity.notifications.SyncSettings
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.entity.user.UserEntity
import com.zenleza.mockup.entity.widget.BalancesSync
import com.zenleza.mockup.listeners.ActivityReadyListener
import com.zenleza.mockup.listeners.PermissionRequester
import com.zenleza.mockup.navigation3.ScreenNavigatorHolder
import com.zenleza.mockup.navigation4.NavigationCommand
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.repository.KeyedValueStore
import com.zenleza.mockup.repository2.CodeSender
import com.zenleza.mockup.resources7.ResourceIds
import com.zenleza.mockup.screen.WidgetFactory2
import com.zenleza.mockup.state.core.SyncDataType
import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.state.external.CardSync
import com.zenleza.mockup.state.external.ExternalCardsState
import com.zenleza.mockup.dashboard.home.ExternalCardModel
import stubs.bank.HomeEndpoints
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import org.greenrobot.eventbus.EventBus
import org.robolectric.shadows.ShadowDialog
import com.zenleza.mockup.state.source.SyncManager
import com.zenleza.mockup.sync.ExternalCardsRepo
import com.zenleza.mockup.sync.NotificationsRepo
import com.zenleza.mockup.sync.UserRepo
import com.zenleza.mockup.sync.WidgetRepo
import com.zenleza.mockup.network.SignedInBank
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.Screen
import java.lang.reflect.Proxy

/** The dashboard home: wallet balances and cards from the synced profile; a row opens its screen. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    class TypedScreen(val type: ScreenType, val args: Bundle?) : Screen()

    class Host : AppCompatActivity(), ScreenNavigatorHolder {
        val opened = mutableListOf<ScreenType>()
        override val navigator = object : Router() {
            override fun navigateTo(screen: Screen) {
                opened += (screen as TypedScreen).type
            }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    /** The tab the home screen sits in: it hands on the activity's router. */
    class Tab : Fragment(), ScreenNavigatorHolder {
        override val navigator: Router get() = (requireActivity() as Host).navigator

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context).apply { id = 0x7f0f0001 }
    }

    private val server = SignedInBank.start()
    private val storage = SyncRepository(GsonUtils.gson)
    private val users = UserRepo(storage)
    private val store = KeyedValueStore()
    private val synced = mutableListOf<SyncDataType>()
    private val snackbars = mutableListOf<String?>()

    private inline fun <reified T> proxy(noinline call: (String, Array<Any?>?) -> Any? = { _, _ -> null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, a -> call(m.name, a) } as T

    private fun card(id: String, currency: CurrencyCode, state: Card.CardState) =
        Card(id = id, cardIdentity = "ci$id", displayString = "5100000000001$id", balance = 12.5, currency = currency, state = state)

    private fun home(vararg cards: Card, terms: VoteStatus? = VoteStatus.AGREED): Pair<Host, RecyclerView> {
        AppContextHolder.context = RuntimeEnvironment.getApplication()
        users.set(UserEntity(SyncState.SYNCED, User(agreedWithMemberTerms = terms, cards = cards.toList(), walletList = listOf(
            Wallet(ePid = "000-111", balances = listOf(Balance(currency = CurrencyCode.USD), Balance(currency = CurrencyCode.EUR)))))))
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(ActivityReadyListener::class.java, null, true, Factory { proxy<ActivityReadyListener>() })
                bind(PermissionRequester::class.java, null, true, Factory { proxy<PermissionRequester>() })
                bind(SnackbarHost::class.java, null, true, Factory {
                    proxy<SnackbarHost> { name, args -> if (name == "showSnackbar") snackbars += args!![0] as String?; null }
                })
                bind(SizeProvider::class.java, null, true, Factory { LayoutIds() })
                bind(com.zenleza.mockup.dialog.ScreenFactory::class.java, null, true, Factory { MockupModuleProvider() })
                bind(ScreenFactory::class.java, null, true, Factory { ScreenFactory { type, args: Bundle? -> TypedScreen(type, args) } })
                bind(ProfileSource::class.java, null, true, Factory { users })
                bind(BalancesSync::class.java, null, true, Factory { WidgetRepo(storage) })
                bind(CardSync::class.java, null, true, Factory { ExternalCardsRepo(storage) })
                bind(SyncSettings::class.java, null, true, Factory { NotificationsRepo(storage) })
                bind(SyncManager::class.java, null, true, Factory {
                    proxy<SyncManager> { name, args -> if (name == "sync") synced += (args!![0] as Array<*>).map { it as SyncDataType }; null }
                })
                bind(ServiceLocator::class.java, null, true, Factory { store })
                bind(Notifier::class.java, null, true, Factory { proxy<Notifier>() })
                bind(ListLoader::class.java, null, true, Factory { proxy<ListLoader>() })
                bind(CodeSender::class.java, null, true, Factory { ExternalCardsRemover(ExternalCardsRepo(storage)) })
                bind(ConfigHolder::class.java, null, true, Factory {
                    proxy<ConfigHolder> { name, _ -> if (name == "getConfig") RemoteConfig(0L, 0L, 0L, false, false, false, false, false, false) else null }
                })
                bind(FragmentBinder::class.java, null, true, Factory { proxy<FragmentBinder>() })
                bind(WidgetFactory2::class.java, null, true, Factory { DefaultAlertProvider() })
            })
        }
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val tab = Tab()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        tab.childFragmentManager.beginTransaction().add(0x7f0f0001, ScreenBuilder()).commitNow()
        ShadowLooper.idleMainLooper()
        val list = tab.requireView().findViewById<RecyclerView>(ResourceIds.recyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return host to list
    }

    @After
    fun tearDown() = server.stop()

    private fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun homeListsBalancesAndCardsAndRowsOpenTheirScreens() {
        val (host, list) = home(card("1", CurrencyCode.USD, Card.CardState.ACTIVE), card("2", CurrencyCode.EUR, Card.CardState.NEW_REQUEST))

        // Any alerts first, then the wallet header, USD and EUR sections, cards header, the two
        // cards (the one on its way first).
        val types = (0 until list.adapter!!.itemCount).map { list.adapter!!.getItemViewType(it) }
        val at = if (types[0] == 3) 1 else 0
        assertEquals(listOf(5, 0, 0, 6, 1, 1), types.drop(at))
        assertEquals("Wallet 000-111", list.row(at).text(ResourceIds.text))
        assertEquals("Awaiting delivery", list.row(at + 4).text(ResourceIds.status_first_card))

        list.row(at + 5).findViewById<View>(ResourceIds.first_card_container).performClick()
        assertEquals("1", store.resolve<ReducedCard>(ServiceLocator.reducedCardKey())!!.card.id)
        list.row(at + 4).findViewById<View>(ResourceIds.first_card_container).performClick()
        list.row(at + 1).performClick()
        assertEquals(CurrencyCode.USD, store.resolve<NavigationCommand.Back>(ServiceLocator.Key.SELECTED_CURRENCY.value)!!.model)
        assertEquals(listOf(ScreenType.CARD_DETAIL, ScreenType.CARD_STATUS, ScreenType.SECTION_DETAIL), host.opened)

        // Pulling to refresh syncs the profile, linked cards, notifications and widgets.
        synced.clear()
        host.findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout).let {
            val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(it)
            (listener as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        }
        assertEquals(listOf(SyncDataType.USER, SyncDataType.EXTERNAL_CARDS, SyncDataType.USER_NOTIFICATIONS, SyncDataType.WIDGET), synced)
    }

    @Test
    fun withoutBothUsdAndEurCardsTheAddButtonShowsAndOpensNewProduct() {
        val (host, list) = home(card("1", CurrencyCode.USD, Card.CardState.ACTIVE))
        val add = host.findViewById<View>(ResourceIds.add_product)
        assertEquals(View.VISIBLE, add.visibility)
        add.performClick()
        assertEquals(listOf(ScreenType.NEW_PRODUCT), host.opened)
        assertTrue(list.adapter!!.itemCount > 0)

        val (pair, _) = home(card("1", CurrencyCode.USD, Card.CardState.ACTIVE), card("2", CurrencyCode.EUR, Card.CardState.ACTIVE))
        assertEquals(View.INVISIBLE, pair.findViewById<View>(ResourceIds.add_product).visibility)
    }

    private fun until(done: () -> Boolean) {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun unacceptedTermsAreAskedAndTheAnswerReachesTheBankAndTheProfile() {
        val (host, _) = home(card("1", CurrencyCode.USD, Card.CardState.ACTIVE), terms = null)
        val dialog = host.supportFragmentManager.findFragmentByTag(TermsDialogFragment::class.java.name) as TermsDialogFragment

        dialog.requireView().findViewById<View>(ResourceIds.action_text_view).performClick()
        until { server.state()[HomeEndpoints.MEMBER_TERMS] != null && users.getProfile()?.agreedWithMemberTerms != null }
        assertEquals(VoteStatus.AGREED.ordinal, server.state()[HomeEndpoints.MEMBER_TERMS])
        assertEquals(VoteStatus.AGREED, users.getProfile()!!.agreedWithMemberTerms)
    }

    @Test
    fun linkedCardIsRemovedOnceConfirmedAndAnUnlinkedOneIsRefused() {
        HomeEndpoints.externalCards(server.state()) += "e1"
        val linked = ExternalCard("e1", "Visa *1111", CardType.VISA)
        val unlinked = ExternalCard("e2", "Visa *2222", CardType.VISA)
        ExternalCardsRepo(storage).set(ExternalCardsState(SyncState.SYNCED, listOf(linked, unlinked)))
        val (_, list) = home(card("1", CurrencyCode.USD, Card.CardState.ACTIVE))
        assertEquals(2, (0 until list.adapter!!.itemCount).count { list.adapter!!.getItemViewType(it) == 2 })

        fun remove(card: ExternalCard) {
            EventBus.getDefault().post(ExternalCardModel(card))
            (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        }
        remove(linked)
        until { snackbars.isNotEmpty() }
        assertEquals(emptyList<String>(), HomeEndpoints.externalCards(server.state()))
        assertEquals(listOf(unlinked), ExternalCardsRepo(storage).get().value)

        remove(unlinked)
        until { snackbars.size > 1 }
        assertEquals("The card is not linked", snackbars.last())
    }
}
