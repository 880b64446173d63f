package com.garsavex.sdk.internal

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import mobi.evraren.garsavex.R

/**
 * The intro screen: its title, the "what you need" list, the start button and, where the session
 * offers it, the language button; the camera preview shows above them while asked for.
 */
class IntroScreenView(
    context: Context,
    content: ResubmissionContent,
    resourcesProvider: GarsavexResourcesProvider,
    private val listener: Listener,
    items: List<IntroItem>?,
    introConfig: Map<String, String>?,
    analytics: Analytics
) : LinearLayout(context) {

    interface Listener {
        fun onStartClicked()
        fun onLanguageClicked()
        fun onCountryClicked()
        fun onPreviewClicked()
        fun onSettingsClicked()
    }

    private val preview = CameraPreview(context, resourcesProvider)
    private val language = Button(context)

    init {
        orientation = VERTICAL
        addView(preview, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        preview.visibility = View.GONE
        addView(TextView(context).apply { setText(R.string.vrff_intro_title) })
        items.orEmpty().forEach { item -> addView(TextView(context).apply { text = listOfNotNull(item.title, item.text).joinToString("\n") }) }
        language.setText(R.string.vrff_change_language)
        language.setOnClickListener { listener.onLanguageClicked() }
        addView(language)
        addView(Button(context).apply {
            setText(R.string.vrff_start)
            setOnClickListener { listener.onStartClicked() }
        })
    }

    /** Shows the language button only where the session offers a choice of language. */
    fun bind(featureFlags: FeatureFlags, language: String?) {
        this.language.visibility = if (featureFlags.isLanguageSelectorEnabled) View.VISIBLE else View.GONE
    }

    fun showPreview() {
        preview.visibility = View.VISIBLE
    }

    fun hidePreview() {
        preview.visibility = View.GONE
    }

    fun resetPreview() {
        removeView(preview)
        addView(preview, 0, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    fun showMessage(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}
