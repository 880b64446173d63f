/*
 * Base for the affiliate stat pages. It builds an empty vertical LinearLayout, then in
 * onViewCreated unpacks the status, finance response and optional link entry from its arguments.
 * Subclasses must call super.onViewCreated before adding rows, because type and data are lateinit
 * and formatTotal reads both. formatTotal and getCurrencyIcon give the text and icon for one
 * currency's row. statsService is resolved on first use.
 */
package com.zenleza.mockup.affiliate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.utils.TripleBundle
import com.zenleza.mockup.format.MoneyFormatter as MoneyUtils
import com.zenleza.mockup.moreprofile.R
import com.zenleza.mockup.partner.finance.LinkFinance
import com.zenleza.mockup.partner.finance.PartnerLinkFinanceResponse
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.entity.user.ProfileSource

open class BaseStatFragment : Fragment() {

    /**
     * Assigned from the arguments in onViewCreated; reading it earlier throws.
     */
    lateinit var type: PaymentStatus

    lateinit var data: PartnerLinkFinanceResponse

    /**
     * Null when the pager was not in summary mode or found no matching entry; only onViewCreated
     * assigns it.
     */
    var link: LinkFinance? = null
        private set

    val statsService: ProfileSource by lazy { DependencyLocator.resolve(ProfileSource::class.java, null, null) }

    open fun formatTotal(currency: CurrencyCode): String {
        // Picks the field that matches type from this currency's totals. A missing currency, or a
        // status with no field such as UNKNOWN, falls back to a formatted 0.0. For example,
        // CANCELED with canceled = 12.5 in USD formats 12.5 as USD.
        return data.balances.total[currency]?.let { section ->
            when (type) {
                PaymentStatus.FOR_PAYMENT -> section.balance
                PaymentStatus.CANCELED -> section.canceled
                PaymentStatus.PAID_OUT -> section.paidOut
                else -> null
            }?.let { MoneyUtils.prettyMoney(it, currency) }
        } ?: MoneyUtils.prettyMoney(0.0, currency)
    }

    @DrawableRes
    fun getCurrencyIcon(currency: CurrencyCode): Int {
        return when (currency) {
            // Only USD, EUR and RUB have icons; any other currency returns -1.
            CurrencyCode.USD -> R.drawable.widget_ic_usd_green
            CurrencyCode.EUR -> R.drawable.widget_eur_dashboard_icon
            CurrencyCode.RUB -> R.drawable.widget_rubl_dashboard_icon
            else -> -1
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Left empty here; each subclass appends one section view per currency in onViewCreated.
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reads the three slots in the order buildArgs packed them; the classes given set each
        // slot's type.
        val (type, data, link) = TripleBundle.fromBundle(
                arguments,
                PaymentStatus::class.java,
                PartnerLinkFinanceResponse::class.java,
                LinkFinance::class.java
        ).let { Triple(it.first, it.second, it.third) }

        // The !! throws if the arguments lack a status or a response, so the fragment needs
        // arguments built by the pager.
        this.type = type!!
        this.data = data!!
        this.link = link
    }

}
