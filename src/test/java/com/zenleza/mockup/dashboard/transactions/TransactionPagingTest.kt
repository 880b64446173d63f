package com.zenleza.mockup.dashboard.transactions

import com.google.gson.Gson
import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.core.domain.model.common.Transaction
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.listeners.ActivityReadyListener
import com.zenleza.mockup.listeners.PermissionRequester
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy
import java.time.Instant

/** The dashboard's transaction list pages through the presenter the card and wallet screens extend. */
@RunWith(RobolectricTestRunner::class)
class TransactionPagingTest {

    private var shown = TransactionSectionList()

    // The screen as the presenter sees it: it keeps what it was last told to show.
    private val screen = Proxy.newProxyInstance(TransactionScreen::class.java.classLoader, arrayOf(TransactionScreen::class.java)) { _, m, args ->
        when (m.name) {
            "showSections" -> { shown = args[0] as TransactionSectionList; null }
            "getFilters" -> shown.sections
            "getTransactions" -> shown.transactions
            else -> if (m.returnType == Boolean::class.javaPrimitiveType) false else null
        }
    } as TransactionScreen

    private val answers = ArrayDeque<Single<List<Transaction>>>()

    private fun page(from: Int, count: Int): Single<List<Transaction>> = Single.just((from until from + count).map {
        // Newest first: each later transaction is an hour older.
        Gson().fromJson("""{"transactionId":"t$it","operation":{"date":"${Instant.parse("2020-01-05T00:00:00Z").minusSeconds(3600L * it)}"}}""", Transaction::class.java)
    })

    private inline fun <reified T> idle(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @Before
    fun setUp() {
        // The host activity's hooks and the session check, which paging never calls.
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(ActivityReadyListener::class.java, null, true, SingletonProvider(true) { idle<ActivityReadyListener>() })
                bind(PermissionRequester::class.java, null, true, SingletonProvider(true) { idle<PermissionRequester>() })
                bind(PurchaseFlow::class.java, null, true, SingletonProvider(true) { idle<PurchaseFlow>() })
            })
        }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun fullPagesShowAFooterAFailedPageARetryRowAndAShortPageEndsTheList() {
        val presenter = object : BaseTransactionPresenter() {}
        presenter.transactionView = screen
        presenter.transactionInteractor = TransactionsSource { answers.removeFirst() }

        answers += page(0, 20)
        presenter.showPage(0)
        assertEquals(20, shown.transactions.size)
        assertEquals(TransactionSection.PaginationSection, shown.sections.last())

        // The next page fails: the footer becomes the retry row and the list stays.
        answers += Single.error(IllegalStateException("offline"))
        presenter.showPage(20)
        assertEquals(20, shown.transactions.size)
        assertEquals(TransactionSection.EndMarker, shown.sections.last())

        // Retry from the row: a page shorter than 20 is the last one.
        answers += page(20, 5)
        presenter.setPageCount(20)
        assertEquals((0 until 25).map { "t$it" }, shown.transactions.map { it.transactionId })
        assertEquals(TransactionSection.TransactionItem::class.java, shown.sections.last().javaClass)
    }
}
