/*
 * Presents a model widget as an alert of the widget type, showing the widget's title as its text.
 */
package com.zenleza.mockup.rating.alert

import com.zenleza.mockup.screen.BaseScreen as BaseAlert
import com.zenleza.mockup.screen.WidgetType
import com.zenleza.mockup.model.Widget as Widget2

class WidgetAlert(
    val widget: Widget2
) : BaseAlert() {

    override fun createModel(): WidgetType {
        return type
    }

    private var type = WidgetType.WIDGET

    init {
        text = widget.title
    }
}
