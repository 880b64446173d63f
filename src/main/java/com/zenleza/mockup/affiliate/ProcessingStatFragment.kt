/*
 * Shows the for-payment page. For each currency that currenciesFor lists for affiliate navigation
 * under statsService.limit, it inflates a row with the currency's icon, status total, amount on
 * hold and label, then appends it to the base layout.
 */
package com.zenleza.mockup.affiliate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.currency.CurrencyHelper as CurrencyListUtils
import com.zenleza.mockup.currency.NavigationType
import com.zenleza.mockup.format.MoneyFormatter as MoneyUtils
import com.zenleza.mockup.moreprofile.R

class ProcessingStatFragment : BaseStatFragment() {

    /**
     * Shows hold for the currency; unlike formatTotal, a missing currency gives an empty string
     * rather than a formatted zero.
     */
    private fun formatProcessing(currency: CurrencyCode): String {
        return data.balances.total[currency]?.run {
            MoneyUtils.prettyMoney(hold, currency)
        } ?: ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must run first: it fills type and data, which formatTotal and formatProcessing read.
        super.onViewCreated(view, savedInstanceState)

        with(view as LinearLayout) {
            id = R.id.stat_page

            val inflater = LayoutInflater.from(context)
            CurrencyListUtils.currenciesFor(NavigationType.AFFILIATE, statsService.limit).forEach { currency ->
                val currencyView = inflater.inflate(R.layout.moreprofile_partner_stat_section_with_processing, this, false).apply {
                    findViewById<ImageView>(R.id.currency_icon).apply {
                        setImageResource(getCurrencyIcon(currency))
                    }

                    findViewById<TextView>(R.id.amount).apply {
                        text = formatTotal(currency)
                    }

                    findViewById<TextView>(R.id.processing_amount).apply {
                        text = formatProcessing(currency)
                    }

                    findViewById<TextView>(R.id.currency_label).apply {
                        // The label is the enum name upper-cased, e.g. USD.
                        text = currency.name.toUpperCase()
                    }

                    // The divider is hidden by currency, not by position: only the RUB row loses
                    // it.
                    if (currency == CurrencyCode.RUB) {
                        findViewById<View>(R.id.divider).apply {
                            visibility = View.GONE
                        }
                    }
                }

                addView(currencyView)
            }
        }
    }

}
