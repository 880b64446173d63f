/*
 * FrameLayout that inflates the card activation layout, sets its backgrounds in code, and hosts a
 * card number field with a scan button. Construction inflates the layout, sets backgrounds, binds
 * views, wires the listeners and applies the default pattern, and only then attaches the root.
 * Callers set the scan callback, read or write cardNumber, switch patterns with setPattern, and
 * can swap the text watcher with resetPanInput.
 */
package com.zenleza.mockup.card.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.zenleza.mockup.format.ListenerAdapter
import com.zenleza.mockup.resources6.DrawableIds
import com.zenleza.mockup.resources6.LayoutIds
import com.zenleza.mockup.resources6.ViewIds
import com.zenleza.mockup.widget.SmallButton

class NpActivateMasterCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var panCodeEditText: EditText
    private lateinit var scanButton: SmallButton
    private lateinit var mastercardNpView: Group
    private lateinit var mastercardRealView: Group
    /**
     * Kept so that this exact watcher instance can be removed later.
     */
    private var cardNumberWatcher: ListenerAdapter

    fun setOnScanClickListener(listener: (() -> Unit)?) {
        this.onScanClickListener = listener
    }

    /**
     * The click lambda reads this at click time, so a callback set after construction still fires,
     * and null silences the button.
     */
    private var onScanClickListener: (() -> Unit)? = null


    init {
        // Inflated with attachToRoot false and added only at the end of init, after the children
        // are configured.
        val root = LayoutInflater.from(context)
            .inflate(LayoutIds.card_np_master_card_view, this, false)

        setBackgrounds(root)
        // Must come before the listener and pattern calls below, because the lateinit fields throw
        // if read before they are assigned.
        bindViews(root)

        scanButton.setOnClickListener {
            onScanClickListener?.invoke()
        }

        cardNumberWatcher = ListenerAdapter()
        panCodeEditText.addTextChangedListener(cardNumberWatcher)
        setPattern()

        addView(root)
    }

    private fun bindViews(root: View) {
        panCodeEditText = root.findViewById(ViewIds.pancode_edit_text)
        scanButton = root.findViewById(ViewIds.scan_card)
        mastercardNpView = root.findViewById(ViewIds.mastercard_np_view)
        mastercardRealView = root.findViewById(ViewIds.mastercard_real_view)
    }

    private fun setBackgrounds(root: View) {
        root.findViewById<ConstraintLayout>(ViewIds.mastercard_container).setBackgroundResource(DrawableIds.card_new_mastercard_background)
        root.findViewById<ImageView>(ViewIds.mastercard_np_pattern_view).setBackgroundResource(DrawableIds.np_card_bg)
        root.findViewById<ImageView>(ViewIds.mastercard_np_epa_logo_view).setBackgroundResource(DrawableIds.epayments_main_logo)
        root.findViewById<ImageView>(ViewIds.mastercard_logo_view).setBackgroundResource(DrawableIds.mastercard_logo)
        root.findViewById<ImageView>(ViewIds.mastercard_real_pattern_view).setBackgroundResource(DrawableIds.epayments_pattern)
        root.findViewById<ImageView>(ViewIds.mastercard_epa_logo_view).setBackgroundResource(DrawableIds.card_ic_epayments_logo)
    }

    fun resetPanInput() {
        // Looked up through this view, which works because init added the inflated root as a
        // child.
        findViewById<View>(ViewIds.mastercard_logo_view).visibility = GONE
        // Hides the Mastercard logo and swaps out the current watcher, so further edits go
        // through ListenerAdapter(19) instead.
        panCodeEditText.removeTextChangedListener(cardNumberWatcher)
        cardNumberWatcher = ListenerAdapter(19)
        panCodeEditText.addTextChangedListener(cardNumberWatcher)
    }

    var cardNumber: String?
        get() = panCodeEditText.text?.toString()
        set(cardNumber) {
            // Clearing, setting, then moving the cursor leaves the caret after the last character.
            // Each change also passes through the attached watcher.
            panCodeEditText.text.clear()
            panCodeEditText.setText(cardNumber)
            panCodeEditText.setSelection(panCodeEditText.text.length)
        }

    /**
     * After each call exactly one group is visible: true shows the NP group and hides the real
     * one, and false does the reverse.
     */
    fun setPattern(isNpCard: Boolean = true) {
        mastercardNpView.visibility = if (isNpCard) VISIBLE else GONE
        mastercardRealView.visibility = if (isNpCard) GONE else VISIBLE
    }
}
