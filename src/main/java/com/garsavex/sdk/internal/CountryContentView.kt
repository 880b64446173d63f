package com.garsavex.sdk.internal

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import mobi.evraren.garsavex.R
import mobi.evraren.garsavex.data.Country

/**
 * The country screen: the countries, one row each (a tap picks it), the selected one with a
 * continue button, and the loading and error states with a retry.
 */
class CountryContentView(
    context: Context,
    strings: ResubmissionContent,
    resourcesProvider: GarsavexResourcesProvider,
    analytics: Analytics,
    private val listener: Listener
) : LinearLayout(context) {

    interface Listener {
        fun onBackPressed()
        fun onLanguageClicked()
        fun onRetry()
        fun onCountrySelected(country: Country)
        fun onCountryConfirmed(country: Country)
    }

    private val progress = ProgressBar(context)
    private val message = TextView(context)
    private val retry = Button(context)
    private val list = LinearLayout(context).apply { orientation = VERTICAL }
    private val selected = TextView(context)
    private val confirm = Button(context)
    private var selectedCountry: Country? = null

    init {
        orientation = VERTICAL
        addView(Button(context).apply {
            setText(R.string.vrff_close)
            setOnClickListener { listener.onBackPressed() }
        })
        addView(Button(context).apply {
            setText(R.string.vrff_change_language)
            setOnClickListener { listener.onLanguageClicked() }
        })
        addView(TextView(context).apply { setText(R.string.vrff_country_title) })
        addView(progress)
        addView(message)
        retry.setText(R.string.vrff_retry)
        retry.setOnClickListener { listener.onRetry() }
        addView(retry)
        addView(list)
        addView(selected)
        confirm.setText(R.string.vrff_continue)
        confirm.setOnClickListener { selectedCountry?.let(listener::onCountryConfirmed) }
        addView(confirm)
        refreshView()
    }

    fun showCountries(countries: List<Country>) {
        list.removeAllViews()
        countries.forEach { country ->
            list.addView(Button(context).apply {
                text = country.name
                setOnClickListener { listener.onCountrySelected(country) }
            })
        }
        list.visibility = View.VISIBLE
    }

    fun setSelectedCountry(country: Country?) {
        selectedCountry = country
        refreshView()
    }

    /** Shows the selection and its continue button as they stand, with no loading or error. */
    fun refreshView() {
        progress.visibility = View.GONE
        message.visibility = View.GONE
        retry.visibility = View.GONE
        selected.text = selectedCountry?.name ?: ""
        confirm.visibility = if (selectedCountry != null) View.VISIBLE else View.GONE
    }

    fun hideContent() {
        list.visibility = View.GONE
        selected.visibility = View.GONE
        confirm.visibility = View.GONE
    }

    fun showProgress() {
        progress.visibility = View.VISIBLE
    }

    /** Nothing loaded yet: the loading indicator alone. */
    fun showEmptyState() {
        list.removeAllViews()
        progress.visibility = View.VISIBLE
    }

    fun showNetworkError() = showError(R.string.vrff_network_error)

    fun showServerError() = showError(R.string.vrff_server_error)

    private fun showError(text: Int) {
        progress.visibility = View.GONE
        message.setText(text)
        message.visibility = View.VISIBLE
        retry.visibility = View.VISIBLE
    }
}
