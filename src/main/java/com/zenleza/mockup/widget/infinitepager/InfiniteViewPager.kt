package com.zenleza.mockup.widget.infinitepager

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * The balance pager that the wallet layouts and the balance widget name; it pages like a
 * [ViewPager] and is driven through ViewPager's own adapter, listener and transformer calls.
 */
open class InfiniteViewPager @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ViewPager(context, attrs)
