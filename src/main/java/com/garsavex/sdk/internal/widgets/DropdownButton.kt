/*
 * A horizontal bordered LinearLayout that inflates a dropdown layout into itself and exposes that
 * layout's label through text.
 */
package com.garsavex.sdk.internal.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import mobi.evraren.garsavex.R

internal class DropdownButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Inflating with this as root attaches the views and returns this, so the lookup searches
     * them; the !! fails at construction if the label id is missing.
     */
    private val textView: TextView = inflate(context, R.layout.vrff_dropdown, this).findViewById<TextView>(R.id.dropdown_label)!!

    var text: CharSequence
        get() = textView.text

        set(value) {
            textView.text = value
        }

    init {
        setBackgroundResource(R.drawable.vrff_doc_container_border)
        orientation = HORIZONTAL
        val padding = resources.getDimensionPixelSize(R.dimen.vrff_margin_l)
        // One dimension pads all four sides equally.
        setPadding(padding, padding, padding, padding)
    }
}
