/*
 * A card view fixed to the real pattern, with only the Context constructor.
 */
package com.zenleza.mockup.card.widget.mastercard

import android.content.Context

internal class RealMasterCardView : BaseMasterCardView {

    constructor(context: Context) : super(context) {
        setPattern(false)
    }
}
