/*
 * Shows a stat page with no hold line. For each affiliate currency it appends a row with the
 * currency's icon, the page status's total and the label. It follows the same steps as
 * ProcessingStatFragment but leaves out the processing amount and the stat_page id.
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
import com.zenleza.mockup.moreprofile.R

class SimpleStatFragment : BaseStatFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Fills type and data before formatTotal reads them.
        super.onViewCreated(view, savedInstanceState)

        with(view as LinearLayout) {
            val inflater = LayoutInflater.from(context)
            CurrencyListUtils.currenciesFor(NavigationType.AFFILIATE, statsService.limit).forEach { currency ->
                val currencyView = inflater.inflate(R.layout.moreprofile_partner_stat_simple_section, this, false).apply {
                    findViewById<ImageView>(R.id.currency_icon).apply {
                        setImageResource(getCurrencyIcon(currency))
                    }

                    findViewById<TextView>(R.id.total).apply {
                        // formatTotal picks the amount by the page's type, so this one class
                        // serves both the canceled and the paid-out pages.
                        text = formatTotal(currency)
                    }

                    findViewById<TextView>(R.id.currency_label).apply {
                        text = currency.name.toUpperCase()
                    }

                    // Only the RUB row hides its divider, wherever it sits in the list.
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
