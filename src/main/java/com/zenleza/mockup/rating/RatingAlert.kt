/*
 * Base rating screen holding a message, score and comment; it reports WidgetType.RATING, and
 * subclasses supply the RatingType that RatingManager reads.
 */
package com.zenleza.mockup.rating

import com.zenleza.mockup.screen.BaseScreen
import com.zenleza.mockup.screen.WidgetType

abstract class RatingAlert : BaseScreen() {

    var message: String = ""
        set(value) {
            field = value
        }

    var score: Int = 0
        set(value) {
            field = value
        }

    var comment: String = ""
        set(value) {
            field = value
        }

    override fun createModel(): WidgetType = WidgetType.RATING

    abstract val state: RatingType
}
