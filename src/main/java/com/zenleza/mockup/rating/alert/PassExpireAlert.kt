/*
 * Builds an alert of the pass-expire-soon widget type. Its text is a localized description, then a
 * space, then the formatted expiry date.
 */
package com.zenleza.mockup.rating.alert

import com.zenleza.mockup.screen.BaseScreen as BaseAlert
import com.zenleza.mockup.screen.WidgetType
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.format.DateFormatter
import com.zenleza.mockup.resources7.StringResources
import java.util.Date

class PassExpireAlert(expireDate: Date) : BaseAlert() {

    override fun createModel(): WidgetType {
        return type
    }

    private var type = WidgetType.PASS_EXPIRE_SOON

    init{
        // The text is assembled once in the initializer, so it is fixed at construction and does
        // not track later changes to the date.
        val stringBuilder = StringBuilder()
            .append(ResourceUtils.getString(StringResources.content_alert_pass_expire_soon_description))
            .append(" ")
            .append(DateFormatter.formatDate(expireDate))

        text = stringBuilder.toString()
    }
}
