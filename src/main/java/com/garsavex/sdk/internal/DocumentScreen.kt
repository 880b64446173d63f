package com.garsavex.sdk.internal

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import mobi.evraren.garsavex.R
import mobi.evraren.garsavex.data.DocumentOption
import java.util.Locale

/**
 * The document screen: the document types of the country, one button each, with back (on a screen
 * that is not the flow's first), language and close.
 */
class DocumentScreen(
    context: Context,
    isRoot: Boolean,
    locale: Locale,
    resourcesProvider: GarsavexResourcesProvider,
    analytics: Analytics,
    private val listener: Listener
) : LinearLayout(context) {

    interface Listener {
        fun onBackButtonClicked()
        fun onLanguageClicked()
        fun onCloseClicked()
        fun onDocumentClicked(option: DocumentOption)
    }

    private val documents = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        if (!isRoot) {
            addView(Button(context).apply {
                setText(R.string.vrff_back)
                setOnClickListener { listener.onBackButtonClicked() }
            })
        }
        addView(Button(context).apply {
            setText(R.string.vrff_change_language)
            setOnClickListener { listener.onLanguageClicked() }
        })
        addView(Button(context).apply {
            setText(R.string.vrff_close)
            setOnClickListener { listener.onCloseClicked() }
        })
        addView(TextView(context).apply { setText(R.string.vrff_document_title) })
        addView(documents)
    }

    fun showDocuments(options: Array<DocumentOption>) {
        documents.removeAllViews()
        options.forEach { option ->
            documents.addView(Button(context).apply {
                text = option.id
                setOnClickListener { listener.onDocumentClicked(option) }
            })
        }
        documents.visibility = View.VISIBLE
    }
}
