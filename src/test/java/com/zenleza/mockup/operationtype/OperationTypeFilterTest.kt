package com.zenleza.mockup.operationtype

import androidx.core.os.bundleOf
import com.zenleza.mockup.base.ProgressView2
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.destinations.Destination
import com.zenleza.mockup.destinations.DestinationsResponse
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.Factory
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.listeners.ActivityReadyListener
import com.zenleza.mockup.listeners.PermissionRequester
import com.zenleza.mockup.navigation.action.NavigationAction
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException
import java.lang.reflect.Proxy

/**
 * Choosing an operation type for the report filter: the presenter the filter screen is wired to
 * lists the types it loads, leaving out those already chosen and those without an id or
 * description, stores the picked one and closes; a failed load stops the progress and shows why.
 */
@RunWith(RobolectricTestRunner::class)
class OperationTypeFilterTest {

    private val shown = mutableListOf<List<Destination>>()
    private val errors = mutableListOf<String?>()
    private val progress = mutableListOf<String>()
    private val stored = mutableListOf<Any?>()
    private var closed = false

    private fun <T> answering(type: Class<T>, answer: (String, Array<Any?>?) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, args -> answer(m.name, args) })

    @Before
    fun setUp() {
        // The presenter's base resolves these when it is made; nothing here shows a dialog.
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                for (type in listOf(ActivityReadyListener::class.java, PurchaseFlow::class.java, PermissionRequester::class.java)) {
                    @Suppress("UNCHECKED_CAST")
                    bind(type as Class<Any>, null, true, Factory { answering(type) { _, _ -> null } })
                }
            })
        }
    }

    private fun presenter(items: Single<DestinationsResponse>, known: List<Destination>) = DestinationTypeFragment().apply {
        view = object : OrderListView {
            override fun error(message: String?) { errors += message }
            override fun showTransactions(items: List<Destination>) { shown += items }
        }
        progressAnimationUi = answering(ProgressView2::class.java) { name, _ -> progress += name; null }
        interactor = OrderItemsSource { items }
        dataRepository = answering(ServiceLocator::class.java) { name, args -> if (name == "bind") stored += args!![1]; null }
        navigator = OrderClose { closed = true }
        replaceScreen(NavigationAction.UNKNOWN, bundleOf("data" to GsonUtils.toJson(known)))
        onRestoreState(null)
    }

    @Test
    fun listsNewCompleteTypesAndStoresTheChosenOne() {
        val presenter = presenter(Single.just(DestinationsResponse(listOf(
            Destination("1", "salary", "Salary"),
            Destination("2", "rent", "Rent"),
            Destination(null, "gift", "Gift"),
            Destination("4", "other", null)))), known = listOf(Destination("1")))

        assertEquals(listOf("2"), shown.single().map { it.destinationId })
        assertEquals(listOf("showProgress", "hideProgress"), progress)

        presenter.showOrder(shown.single()[0])
        assertSame(shown.single()[0], stored.single())
        assertTrue(closed)
    }

    @Test
    fun failedLoadStopsProgressAndShowsTheError() {
        presenter(Single.error(IOException("offline")), known = emptyList())

        assertEquals(listOf("offline"), errors)
        assertEquals(listOf("showProgress", "hideProgress"), progress)
        assertTrue(shown.isEmpty())
    }
}
