/*
 * A ScrollView that asks its parent not to intercept touches while it is scrolled away from the
 * top, and lets the parent intercept again once scrollY is back at 0.
 */
package com.zenleza.mockup.verification

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class BottomSheetScrollView : ScrollView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        parent.requestDisallowInterceptTouchEvent(scrollY > 0)
        return super.onInterceptTouchEvent(ev)
    }
}
