package com.zenleza.mockup.more.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Badge on the More screen that shows the number of unread notifications; counts above 99 show
 * as "99+". The caller decides whether the badge is visible.
 */
class NotificationBadgeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    fun setCount(count: Int) {
        text = if (count > MAX_COUNT) "$MAX_COUNT+" else count.toString()
    }

    private companion object {
        const val MAX_COUNT = 99
    }
}
