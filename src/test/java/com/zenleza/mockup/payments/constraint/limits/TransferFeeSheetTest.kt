package com.zenleza.mockup.payments.constraint.limits

import com.zenleza.mockup.antifraud.DetailRow
import com.zenleza.mockup.core.domain.model.common.Commission
import com.zenleza.mockup.core.domain.model.common.CommissionItem
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.Limit
import com.zenleza.mockup.core.domain.model.common.Tariff
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.Factory
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.entity.tariffs.LookupSync
import com.zenleza.mockup.format.MoneyFormatter
import com.zenleza.mockup.limits.OperationLimits
import com.zenleza.mockup.payments.constraint.FeeConstraint
import com.zenleza.mockup.payments.constraint.HeaderItem
import com.zenleza.mockup.payments.constraint.LimitItem
import com.zenleza.mockup.payments.constraint.LimitRepository
import com.zenleza.mockup.payments.constraint.LimitShimmerConstraint
import com.zenleza.mockup.state.core.SyncDataType
import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.state.core.ViewState
import com.zenleza.mockup.state.limits.LimitsSync
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.InvalidParameterException

/** The fee and limits sheet of a transfer: its fee row from the tariff and its limit rows. */
@RunWith(RobolectricTestRunner::class)
class TransferFeeSheetTest {

    private class Held<T>(value: T) : ViewState<T>(SyncState.SYNCED, value, SyncDataType.TARIFFS, null) {
        override fun copy(state: SyncState, value: T, entity: SyncDataType, message: String?) = this
    }

    private class Tariffs(private val list: List<Tariff>) : LookupSync {
        override fun get(): ViewState<out List<out Tariff>?> = Held(list)
        override fun refresh() {}
        override fun observe(skipInitial: Boolean): Observable<ViewState<out List<out Tariff>?>> = Observable.never()
        override fun set(state: ViewState<out List<out Tariff>?>) {}
        override fun findByName(currency: String): Tariff? = null
    }

    private class Limits(private val list: List<Limit>) : LimitsSync {
        override fun get(): ViewState<out List<out Limit>?> = Held(list)
        override fun refresh() {}
        override fun observe(skipInitial: Boolean): Observable<ViewState<out List<out Limit>?>> = Observable.never()
        override fun set(state: ViewState<out List<out Limit>?>) {}
        override fun getLimitsByKey(key: String?) = emptyMap<CurrencyCode, Limit>()
    }

    private val noOperationLimits = object : LimitRepository {
        override fun findLimitsByType(destination: String): Single<OperationLimits> = Single.never()
    }

    @Test
    fun feeRowFromTheTariffAndLimitRowsForTheTargetCurrency() {
        val fee = CommissionItem(min = 3.0, max = 0.0, fix = 1.5, percent = 2.5)
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(LookupSync::class.java, null, true, Factory<LookupSync> {
                    Tariffs(listOf(Tariff("Card", "ToCard", listOf(Commission(CurrencyCode.USD, listOf(fee))))))
                })
                bind(LimitsSync::class.java, null, true, Factory<LimitsSync> {
                    Limits(listOf(Limit(10.0, 0.0, "card_out", CurrencyCode.EUR)))
                })
            })
        }
        fun sheet(note: String, from: CurrencyCode) = TransferConstraintBuilder(
            DetailRow.DocumentRow("card_out", note, "limits", from, CurrencyCode.EUR), noOperationLimits)

        val rows = sheet("tocard", CurrencyCode.USD).getActiveConstraints().blockingGet()
        assertTrue(rows[0] is HeaderItem)
        val feeRow = rows[1] as FeeConstraint
        assertEquals(MoneyFormatter.formatAmountAuto(1.5, CurrencyCode.USD), feeRow.description)
        assertEquals("2.5%", feeRow.subtitle)
        assertEquals(MoneyFormatter.formatAmountAuto(3.0, CurrencyCode.USD), feeRow.amount)
        assertNull(feeRow.hint) // a zero maximum shows no amount
        val min = rows[2] as LimitItem
        val max = rows[3] as LimitItem
        assertEquals(MoneyFormatter.formatAmountAuto(10.0, CurrencyCode.EUR), min.value)
        assertEquals("Not set", max.value)
        assertEquals(3, rows.count { it === LimitShimmerConstraint.INSTANCE })

        // No commission for the currency: a plain 0% fee with no amounts.
        val other = sheet("ToCard", CurrencyCode.GBP).getActiveConstraints().blockingGet()
        assertEquals("0%", (other[1] as FeeConstraint).subtitle)
        assertNull((other[1] as FeeConstraint).description)
        // An input naming no concrete currency fails the sheet.
        sheet("ToCard", CurrencyCode.ANY).getActiveConstraints().test().assertError(InvalidParameterException::class.java)
    }
}
