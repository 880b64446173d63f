/*
 * Statistics fragment that adds one section per available affiliate currency below its base
 * layout. Each section shows the currency icon, its upper-cased name and the total for the
 * selected payment status. link, type, statsService and getCurrencyIcon come from
 * BaseStatFragment, and the fragment's root view must be a LinearLayout.
 */
package com.zenleza.mockup.affiliate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.currency.CurrencyHelper
import com.zenleza.mockup.currency.NavigationType
import com.zenleza.mockup.format.MoneyFormatter
import com.zenleza.mockup.drawable3.LayoutResourceIds
import com.zenleza.mockup.drawable3.ResourceIds

class AffiliateStatsFragment : BaseStatFragment() {

    // Amount for the selected payment status, or zero when there is none.
    override fun formatTotal(currency: CurrencyCode): String {
        // The chain gives null when the link, its balances or the entry for this currency is
        // missing, and any status other than the three listed also gives null; all of these show
        // 0.0. For example, PAID_OUT with an entry for the currency shows that entry's paidOut.
        val total = link?.balances?.total?.all?.get(currency)?.let {
            when (type) {
                PaymentStatus.CANCELED -> it.canceled
                PaymentStatus.PAID_OUT -> it.paidOut
                PaymentStatus.FOR_PAYMENT -> it.balance
                else -> null
            }
        } ?: 0.0

        return MoneyFormatter.formatCurrency(total, currency)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws ClassCastException if the base layout's root is not a LinearLayout.
        val root = view as LinearLayout
        val inflater = LayoutInflater.from(root.context)

        // Which sections appear, and in what order, is set by the collection currenciesFor returns
        // for the affiliate type and statsService.limit.
        val availableCurrencies = CurrencyHelper.instance.currenciesFor(
            NavigationType.AFFILIATE,
            statsService.limit
        )
        for (availableCurrency in availableCurrencies) {
            // Inflated against root to get its layout params but not attached; root.addView below
            // attaches it.
            val section = inflater.inflate(
                LayoutResourceIds.moreprofile_partner_detail_info_stat_section,
                root, false
            )

            val icon = section.findViewById<ImageView>(ResourceIds.currency_icon)
            icon.setImageResource(getCurrencyIcon(availableCurrency))

            val total = section.findViewById<TextView>(ResourceIds.total)
            total.text = formatTotal(availableCurrency)

            val stub = section.findViewById<TextView>(ResourceIds.currency_label)
            // The label is the enum constant's name in upper case.
            stub.text = "${availableCurrency.name.toUpperCase()}"

            // Only the RUB section hides its divider.
            if (availableCurrency == CurrencyCode.RUB) {
                val divider = section.findViewById<View>(ResourceIds.divider)
                divider.visibility = View.GONE
            }

            root.addView(section)
        }
    }
}
