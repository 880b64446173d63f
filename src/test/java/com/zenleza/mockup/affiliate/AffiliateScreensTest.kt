package com.zenleza.mockup.affiliate

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.zenleza.mockup.LayoutIds
import com.zenleza.mockup.MockupModuleProvider
import com.zenleza.mockup.affiliate.link.ContactEditScreen
import com.zenleza.mockup.affiliate.link.router.LookupScreen
import com.zenleza.mockup.affiliate.request.NotifyScreen
import com.zenleza.mockup.cache.SyncRepository
import com.zenleza.mockup.contracts.LifecycleTracker
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.contracts.SizeProvider
import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.domain.model.common.Wallet
import com.zenleza.mockup.core.utils.AppContextHolder
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.core.utils.SingleBundle
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.Factory
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.drawable3.ResourceIds
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.entity.user.UserEntity
import com.zenleza.mockup.listeners.ActivityReadyListener
import com.zenleza.mockup.listeners.PermissionRequester
import com.zenleza.mockup.navigation3.ScreenNavigatorHolder
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.network.SignedInBank
import com.zenleza.mockup.partner.finance.PartnerLink
import com.zenleza.mockup.partner.finance.PartnerLinkFinanceResponse
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import com.zenleza.mockup.repository.KeyedValueStore
import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.sync.UserRepo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.Screen
import stubs.bank.AffiliateEndpoints
import java.lang.reflect.Proxy

/** The affiliate programme's four screens on the bank's stand-in, hosted as the screen factory hosts them. */
@RunWith(RobolectricTestRunner::class)
class AffiliateScreensTest {

    class TypedScreen(val type: ScreenType) : Screen()

    class Host : AppCompatActivity(), ScreenNavigatorHolder {
        val opened = mutableListOf<ScreenType>()
        var exits = 0
        override val navigator = object : Router() {
            override fun navigateTo(screen: Screen) {
                opened += (screen as TypedScreen).type
            }

            override fun exit() {
                exits++
            }

            override fun backTo(screen: Screen?) {
                exits++
            }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    private val server = SignedInBank.start()
    private val store = KeyedValueStore()
    private val snackbars = mutableListOf<String?>()
    private val links get() = AffiliateEndpoints.links(server.state())
    private val users = UserRepo(SyncRepository(GsonUtils.gson))

    @After
    fun tearDown() = server.stop()

    private inline fun <reified T> idle(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    private fun host(): Host {
        AppContextHolder.context = RuntimeEnvironment.getApplication()
        users.set(UserEntity(SyncState.SYNCED, User(walletList = listOf(
            Wallet(ePid = "000-111", balances = listOf(Balance(currency = CurrencyCode.USD), Balance(currency = CurrencyCode.EUR)))))))
        val snackbar = Proxy.newProxyInstance(SnackbarHost::class.java.classLoader, arrayOf(SnackbarHost::class.java)) { _, m, a ->
            if (m.name == "showSnackbar") snackbars += a[0] as String?
            null
        } as SnackbarHost
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(ActivityReadyListener::class.java, null, true, Factory { idle<ActivityReadyListener>() })
                bind(PermissionRequester::class.java, null, true, Factory { idle<PermissionRequester>() })
                bind(ProfileSource::class.java, null, true, Factory { users })
                bind(ServiceLocator::class.java, null, true, Factory { store })
                bind(SnackbarHost::class.java, null, true, Factory { snackbar })
                bind(SizeProvider::class.java, null, true, Factory { LayoutIds() })
                bind(com.zenleza.mockup.dialog.ScreenFactory::class.java, null, true, Factory { MockupModuleProvider() })
                bind(ScreenFactory::class.java, null, true, Factory { ScreenFactory { type, _: Bundle? -> TypedScreen(type) } })
            })
        }
        return Robolectric.buildActivity(Host::class.java).setup().get()
    }

    private fun <F : Fragment> Host.show(screen: F, args: Bundle? = null): F {
        screen.arguments = args
        supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        ShadowLooper.idleMainLooper()
        return screen
    }

    private fun rows(screen: Fragment): RecyclerView {
        ShadowLooper.idleMainLooper()
        val list = screen.requireView().findViewById<RecyclerView>(ResourceIds.recycler)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return list
    }

    private fun Fragment.menu(id: Int) =
        requireView().findViewById<Toolbar>(ResourceIds.toolbar).menu.performIdentifierAction(id, 0)

    @Test
    fun programmeListsTheLinksAndPaysTheBonusOutOnce() {
        server.state()[AffiliateEndpoints.TERMS] = true
        val host = host()
        val screen = host.show(PaymentListPresenterModule())

        // The bonus row, the active links' title and the one link.
        val list = rows(screen)
        assertEquals(3, list.adapter!!.itemCount)
        val link = list.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals("spring", link.findViewById<TextView>(ResourceIds.link).text.toString())
        link.findViewById<View>(ResourceIds.clickable_container).performClick()
        screen.requireView().findViewById<View>(ResourceIds.add_partner_link).performClick()
        assertEquals(listOf(ScreenType.LINK_DETAIL_INFO, ScreenType.MANAGE_PARTNER_LINK), host.opened)

        val payout = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(ResourceIds.transfer)
        payout.performClick()
        val usd = (links["l1"]!!["bonus"] as Map<*, *>)["USD"] as Map<*, *>
        assertEquals(listOf(0.0, 32.5), listOf(usd["balance"], usd["paidOut"]))
        // Nothing is left to pay: the server's refusal is shown.
        rows(screen).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(ResourceIds.transfer).performClick()
        assertEquals("Nothing to pay out", snackbars.last())
    }

    @Test
    fun withoutAcceptedTermsTheJoinScreenOpensAndJoiningAcceptsThem() {
        val host = host()
        val programme = host.show(PaymentListPresenterModule())
        assertEquals(listOf(ScreenType.AFFILIATE_CONFIRM), host.opened)

        val join = host.show(NotifyScreen())
        join.requireView().findViewById<View>(ResourceIds.bigButton).performClick()
        assertEquals(1, host.exits)

        // Back on the programme, its view is made again: the terms are accepted and the links shown.
        host.supportFragmentManager.beginTransaction().remove(join).detach(programme).commitNow()
        host.supportFragmentManager.beginTransaction().attach(programme).commitNow()
        assertEquals(true, server.state()[AffiliateEndpoints.TERMS])
        assertEquals(3, rows(programme).adapter!!.itemCount)
    }

    @Test
    fun newLinkIsCreatedFromItsNameAndTargetPage() {
        val host = host()
        val screen = host.show(ContactEditScreen())
        screen.requireView().findViewById<EditText>(ResourceIds.link_name_edit_text).setText("summer")
        screen.requireView().findViewById<EditText>(ResourceIds.target_page_edit_text).setText("https://link.local/deposits")
        assertEquals("link.local/summer", screen.requireView().findViewById<TextView>(ResourceIds.link).text.toString())

        screen.menu(ResourceIds.done)

        assertEquals(listOf("summer", "https://link.local/deposits", 1), links["l2"]!!.let { listOf(it["partnerLink"], it["redirectUrl"], it["state"]) })
        assertEquals(1, host.exits)
    }

    @Test
    fun editingRenamesTheLinkAndATakenNameIsRefused() {
        links // the first link, "spring"
        AffiliateEndpoints.links(server.state())["l2"] = mutableMapOf<String, Any>("partnerLink" to "winter", "redirectUrl" to "", "state" to 1)
        val host = host()
        val args = SingleBundle(com.zenleza.mockup.affiliate.link.model.AffiliateLink("l1", "spring", "https://link.local/cards")).toBundle()
        val screen = host.show(ContactEditScreen(), args)
        val name = screen.requireView().findViewById<EditText>(ResourceIds.link_name_edit_text)
        assertEquals(false, screen.requireView().findViewById<EditText>(ResourceIds.target_page_edit_text).isEnabled)

        name.setText("winter")
        screen.menu(ResourceIds.done)
        assertEquals("The link name is empty or taken", snackbars.last())
        assertEquals(0, host.exits)

        name.setText("autumn")
        screen.menu(ResourceIds.done)
        assertEquals("autumn", links["l1"]!!["partnerLink"])
        assertEquals(1, host.exits)
    }

    @Test
    fun linkDetailCountsItsVisitsAndDeletesTheLink() {
        val host = host()
        links // the first link, "spring", with two visits
        val link = GsonUtils.gson.fromJson("""{"id":"l1","partnerLink":"spring","redirectUrl":"https://link.local/cards","state":1}""", PartnerLink::class.java)
        val screen = host.show(LookupScreen(), SingleBundle(link).toBundle())
        val view = screen.requireView()
        assertEquals(listOf("spring", "link.local/spring", "2", "1"),
            listOf(ResourceIds.link_name, ResourceIds.link_url, ResourceIds.following_count, ResourceIds.registr_count)
                .map { view.findViewById<TextView>(it).text.toString() })

        screen.menu(ResourceIds.delete)
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        dialog.getActionButton(WhichButton.POSITIVE).performClick()

        assertEquals(0, links["l1"]!!["state"])
        assertEquals(1, host.exits)
    }

    @Test
    fun activeLinksComeBeforeTheDeletedOnesEachUnderItsTitle() {
        val host = host()
        fun link(id: String, state: Int) =
            GsonUtils.gson.fromJson("""{"id":"$id","partnerLink":"$id","redirectUrl":"","state":$state}""", PartnerLink::class.java)
        val finance = GsonUtils.gson.fromJson("""{"balances":{"total":{}},"links":[]}""", PartnerLinkFinanceResponse::class.java)
        fun types(active: List<PartnerLink>, deleted: List<PartnerLink>) =
            AffiliateLinkAdapter(host.supportFragmentManager, idle(), active, deleted, finance, View.GONE, users)
                .let { adapter -> (0 until adapter.itemCount).map(adapter::getItemViewType) }

        // Bonus 0, active title 1, active link 2, no links 3, deleted title 4, deleted link 5.
        assertEquals(listOf(0, 1, 2, 2, 4, 5), types(listOf(link("a", 1), link("b", 1)), listOf(link("c", 0))))
        assertEquals(listOf(0, 4, 5), types(emptyList(), listOf(link("c", 0))))
        assertEquals(listOf(0, 1, 2), types(listOf(link("a", 1)), emptyList()))
        assertEquals(listOf(0, 3), types(emptyList(), emptyList()))
    }

    @Test
    fun whileTheAppIsLockedARequestWaitsForTheUnlock() {
        val unlocks = PublishSubject.create<Unit>()
        val lock = Proxy.newProxyInstance(LifecycleTracker::class.java.classLoader, arrayOf(LifecycleTracker::class.java)) { _, m, _ ->
            when (m.name) {
                "isLocked", "isTracking" -> true
                "unlockEvents", "observeChanges" -> unlocks
                else -> null
            }
        } as LifecycleTracker
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule { bind(LifecycleTracker::class.java, null, true, Factory { lock }) })
        }

        val joined = LockAwareRestService().refreshPayments().test()
        joined.assertNotComplete()
        assertEquals(null, server.state()[AffiliateEndpoints.TERMS])

        unlocks.onNext(Unit)
        joined.awaitDone(10, TimeUnit.SECONDS).assertComplete()
        assertEquals(true, server.state()[AffiliateEndpoints.TERMS])
    }
}
