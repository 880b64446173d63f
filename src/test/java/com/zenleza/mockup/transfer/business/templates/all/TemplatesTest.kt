package com.zenleza.mockup.transfer.business.templates.all

import android.content.pm.ShortcutManager
import androidx.fragment.app.FragmentActivity
import com.zenleza.mockup.contracts.Resolver
import com.zenleza.mockup.core.domain.model.common.ClientStatus
import com.zenleza.mockup.core.domain.model.common.ClientType
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.mvp.arch.state.StateListener
import com.zenleza.mockup.mvp.arch.state.UpdateBase
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.paymenttypes.AppShortcutManager
import com.zenleza.mockup.repository.KeyedValueStore
import com.zenleza.mockup.scope.createRootScope
import com.zenleza.mockup.state.source.SyncStorage
import com.zenleza.mockup.sync.UserRepo
import com.zenleza.mockup.transfer.answering
import com.zenleza.mockup.transfer.answersOnMainThread
import com.zenleza.mockup.transfer.business.templates.TemplateRepositoryImpl
import com.zenleza.mockup.transfer.business.templates.TransferTemplateRepository
import com.zenleza.mockup.transfer.business.templates.TransferTypeMapper
import com.zenleza.mockup.transfer.common.template.TemplateRepository2
import com.zenleza.mockup.transfer.startSignedInBank
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.terrakok.cicerone.Router
import stubs.bank.BankServer
import stubs.bank.BankTemplatesEndpoints
import stubs.bank.TransfersEndpoints
import com.zenleza.mockup.transfer.await

/**
 * All payment templates (the ALL_TEMPLATES screen's model, built as the screen builds it) from the bank's stand-in,
 * and the launcher shortcuts the app publishes for them.
 */
@RunWith(RobolectricTestRunner::class)
class TemplatesTest {

    private lateinit var server: BankServer
    private val states = mutableListOf<ScreenState>()

    @Before
    fun setUp() {
        val approved = User(state = ClientStatus.APPROVED, clientsType = ClientType.BUSINESS)
        server = startSignedInBank {
            bind(ProfileSource::class.java, null, true, SingletonProvider(true) {
                answering(ProfileSource::class.java) { if (it == User::class.java) approved else null }
            })
        }
        answersOnMainThread()
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        // Bound back as the service module binds it, for the tests that follow in this process.
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(ProfileSource::class.java, null, true, SingletonProvider(true) {
                    UserRepo(DependencyLocator.resolve(SyncStorage::class.java, null, null))
                })
            })
        }
        server.stop()
    }

    private fun shown() = states.filterIsInstance<ScreenState.ContentState>().lastOrNull()?.result

    private fun launcherIds() = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager::class.java)
        .dynamicShortcuts.map { it.id }.toSet()

    @Test
    fun templatesComeFromTheBankAndTheLauncherOffersTheMostUsedUntilOneIsDeleted() {
        server.state()[TransfersEndpoints.PAYMENT_TEMPLATES] = listOf("Gym" to 2, "Mom" to 9, "Tax" to 5, "Car" to 4)
            .mapIndexed { i, (name, count) -> """{"templateId":${i + 1},"name":"$name","type":"InternalPayment","paymentsCount":$count}""" }
            .joinToString(",", "[", "]")
        server.state()[BankTemplatesEndpoints.TEMPLATE_PREFIX + "7"] = """{"templateId":7,"templateName":"Rent","currencyCode":"EUR",
            "beneficiaryAccount":{"account":"DE89370400440532013000","bankIdentity":"DEUTDEFF"}}"""
        server.state()[BankTemplatesEndpoints.BANK_PREFIX + "DEUTDEFF"] = "Deutsche Bank"
        val scope = createRootScope().apply { setValue(ScreenDataTypeToken().toString(), NavigationAction.UNKNOWN) }
        val model = TemplatesViewModel(scope, TemplateSearchPresenter(),
            TemplateRepositoryImpl(TransferTemplateRepository(DependencyLocator.resolve(Resolver::class.java, null, null)), TemplateRepository2()),
            TransferTypeMapper(), KeyedValueStore(), answering(ScreenFactory::class.java), Router(), AppShortcutManager())
        val owner = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        model.render(owner, object : StateChangeListener<ScreenState> {
            override fun onStateChanged(state: ScreenState, flag: Boolean) { states += state }
        }, object : StateListener {
            override fun onStateChanged(update: UpdateBase, flag: Boolean) {}
        })
        val support = owner.getString(com.zenleza.mockup.resources5.StringResources.app_shortcut_support)

        // Pulled to refresh: both lists come from the bank; the launcher offers the three most used, and support.
        model.onAction(TemplateAction.EmptyAction)
        await { shown() != null }
        assertEquals(listOf("Gym", "Mom", "Tax", "Car"), shown()!!.templates!!.map { it.name })
        assertEquals(listOf("Rent" to "Deutsche Bank"), shown()!!.summaries!!.map { it.templateName to it.bankName })
        assertEquals(setOf("2", "3", "4", support), launcherIds())

        // Deleted from its menu: the bank drops it, the list and the launcher follow.
        model.onAction(TemplateAction.PaymentShareAction(shown()!!.templates!!.first { it.name == "Mom" }))
        await { shown()!!.templates!!.size == 3 }
        assertEquals(listOf("Gym", "Tax", "Car"), shown()!!.templates!!.map { it.name })
        assertEquals(setOf("1", "3", "4", support), launcherIds())
    }
}
