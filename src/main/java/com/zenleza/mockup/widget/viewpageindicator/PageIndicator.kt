package com.zenleza.mockup.widget.viewpageindicator

import androidx.viewpager.widget.ViewPager

/**
 * A view that shows which page of a ViewPager is current.
 */
interface PageIndicator : ViewPager.OnPageChangeListener {
    fun setViewPager(viewPager: ViewPager)
}
