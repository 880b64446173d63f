/*
 * A card view fixed to the np pattern. It can also fill the PAN and date with zero placeholders at
 * runtime, not only in editor previews.
 */
package com.zenleza.mockup.card.widget.mastercard

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet

internal class NpPlainMasterCardView : BaseMasterCardView {

    constructor(context: Context) : super(context) {
        setPattern(true)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setPattern(true)
    }

    // region Public

    @SuppressLint("SetTextI18n")
    fun showPlaceholderText() {
        panSection1.text = "0000 0000 0000 0000"
        dateView.text = "00/00"
    }

    // endregion
}
