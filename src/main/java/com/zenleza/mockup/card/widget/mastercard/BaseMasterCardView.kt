/*
 * Renders a Mastercard-style card mockup: it inflates one layout, keeps references to its text
 * views and two pattern groups, and sets fixed drawable backgrounds. Construction runs initView
 * before any subclass constructor body, so the lateinit fields are already bound when a subclass
 * calls setPattern or a caller uses the public setters. Callers pass holder name, expiry and PAN
 * text through the setters, and subclasses choose which of the two visual patterns is shown.
 */
package com.zenleza.mockup.card.widget.mastercard

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.zenleza.mockup.core.utils.TextValidator
import com.zenleza.mockup.resources6.DrawableIds
import com.zenleza.mockup.resources6.LayoutIds
import com.zenleza.mockup.resources6.ViewIds

internal abstract class BaseMasterCardView : FrameLayout {

    /**
     * Both constructors bind the views in the base class, so every field the setters use is set
     * before the constructor returns.
     */
    constructor(context: Context) : super(context, null, 0) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        initView(context)
    }

    // region Public

    fun setCardHolderName(name: String?) {
        cardHolderView.text = name
    }

    fun setDate(date: String?) {
        dateView.text = date
    }

    /**
     * A null PAN, or one whose digit-only form is shorter than 16 characters, leaves the number
     * field blank instead of showing part of a number.
     */
    fun setPanCode(panCode: String?) {
        if (panCode == null) {
            clearPanSection1()
        } else {
            val cleanedPanCode = TextValidator.instance
                    .keepDigits(panCode)

            if (cleanedPanCode.length < 16) {
                clearPanSection1()
            } else {
                // The ranges are inclusive, so each chunk has four characters and anything after
                // index 15 is dropped. If keepDigits returns "5100123456789012", the field shows
                // "5100 1234 5678 9012".
                panSection1.text = with(cleanedPanCode) {
                    "${substring(0..3)} ${substring(4..7)} ${substring(8..11)} ${substring(12..15)}"
                }
            }
        }
    }

    // endregion

    // region Protected

    protected lateinit var panSection1: TextView
    protected lateinit var dateView: TextView

    /**
     * Exactly one of the two groups is visible: true shows the np group and hides the real one,
     * and false does the reverse.
     */
    protected fun setPattern(isNp: Boolean) {
        mastercardNpView.visibility = if (isNp) View.VISIBLE else View.GONE
        mastercardRealView.visibility = if (isNp) View.GONE else View.VISIBLE
    }

    // endregion

    // region Private

    private lateinit var cardHolderView: TextView
    private lateinit var mastercardNpView: Group
    private lateinit var mastercardRealView: Group

    private fun clearPanSection1(){
        panSection1.text = null
    }

    @SuppressLint("SetTextI18n")
    private fun initView(context: Context) {
        // The root is inflated with attachToRoot false so its views can be bound and the preview
        // text set before the root is added at the end.
        val root = LayoutInflater.from(context).inflate(LayoutIds.card_plain_master_card, this, false)

        bindViews(root)
        setBackgrounds(root)

        // Placeholder holder, PAN and date text appears only in layout editor previews.
        if (isInEditMode) {
            cardHolderView.text = "CARD HOLDER"
            panSection1.text = "0000 0000 0000 0000"
            dateView.text = "00/00"
        }

        addView(root)
    }

    private fun bindViews(root: View) {
        panSection1 = root.findViewById(ViewIds.pan_section_1)
        dateView = root.findViewById(ViewIds.validthru_text_view)
        cardHolderView = root.findViewById(ViewIds.card_holder_text_view)
        mastercardNpView = root.findViewById(ViewIds.mastercard_np_view)
        mastercardRealView = root.findViewById(ViewIds.mastercard_real_view)
    }

    /**
     * These image views are looked up here once and are not stored in fields.
     */
    private fun setBackgrounds(root: View) {
        root.findViewById<ConstraintLayout>(ViewIds.mastercard_container).setBackgroundResource(DrawableIds.card_new_mastercard_background)
        root.findViewById<ImageView>(ViewIds.mastercard_np_pattern_view).setBackgroundResource(DrawableIds.np_card_bg)
        root.findViewById<ImageView>(ViewIds.mastercard_np_epa_logo_view).setBackgroundResource(DrawableIds.epayments_main_logo)
        root.findViewById<ImageView>(ViewIds.mastercard_logo_view).setBackgroundResource(DrawableIds.mastercard_logo)
        root.findViewById<ImageView>(ViewIds.mastercard_real_pattern_view).setBackgroundResource(DrawableIds.epayments_pattern)
        root.findViewById<ImageView>(ViewIds.mastercard_epa_logo_view).setBackgroundResource(DrawableIds.card_ic_epayments_logo)
        root.findViewById<ImageView>(ViewIds.chip).setBackgroundResource(DrawableIds.widget_chip)
        root.findViewById<ImageView>(ViewIds.wave).setBackgroundResource(DrawableIds.card_wave)
        root.findViewById<ImageView>(ViewIds.card_triangle).setBackgroundResource(DrawableIds.card_triangle)
    }

    // endregion
}
