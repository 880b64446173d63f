/*
 * Bundles an alert's WidgetType with an optional UserNotification and an optional Widget2, both
 * defaulting to null.
 */
package com.zenleza.mockup.lockaware

import com.zenleza.mockup.screen.WidgetType
import com.zenleza.mockup.model.UserNotification
import com.zenleza.mockup.model.Widget as Widget2

class AlertConfig(
        val alertType: WidgetType,
        val extras: UserNotification? = null,
        val style: Widget2? = null
)
