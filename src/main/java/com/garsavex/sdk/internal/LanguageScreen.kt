package com.garsavex.sdk.internal

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import mobi.evraren.garsavex.R
import mobi.evraren.garsavex.util.LanguageCountryLocale
import mobi.evraren.garsavex.util.LocaleStore

/** The language list: one row per offered language, the current one marked; close cancels. */
class LanguageScreen(
    context: Context,
    resourcesProvider: GarsavexResourcesProvider,
    localeStore: LocaleStore,
    allowSessionLanguageSelect: Boolean,
    listener: Listener
) : FrameLayout(context) {

    interface Listener {
        fun onCancel()
        fun onLocaleSelected(languageCountryLocale: LanguageCountryLocale)
    }

    private val list: ViewGroup
    private val progress: View

    init {
        inflate(context, R.layout.vrff_view_language, this)
        list = findViewById(R.id.language_recyclerview)!!
        progress = findViewById(R.id.progress)!!
        findViewById<View>(R.id.language_close)!!.setOnClickListener { listener.onCancel() }
        val current = localeStore.currentLocale()
        for (locale in localeStore.supportedLocales()) {
            val row = LayoutInflater.from(context).inflate(R.layout.vrff_language_item, list, false) as TextView
            row.text = locale.locale.getDisplayName(locale.locale)
            row.isSelected = locale == current
            row.isEnabled = allowSessionLanguageSelect || locale == current
            row.setOnClickListener { listener.onLocaleSelected(locale) }
            list.addView(row)
        }
    }

    fun showLoading() {
        progress.visibility = View.VISIBLE
        list.isEnabled = false
    }

    fun attachView(activity: Activity) {
        activity.title = activity.getString(R.string.vrff_change_language)
    }
}
