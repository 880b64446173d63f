/*
 * Fades pages by distance from the centre: the alpha is the cube of 1 - |position|, so position
 * 0.5 gives 0.125 and position 0 gives 1.
 */
package com.zenleza.mockup.balance

import android.view.View
import androidx.viewpager.widget.ViewPager

class DepthPageTransformer : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        // Pages at or beyond one page away keep whatever alpha they had.
        if (position <= -1 || position >= 1) {
            return
        }

        page.alpha = fadeCurve(position)
    }

    private fun fadeCurve(position: Float): Float {
        val normalizedDistance = distanceFromCenter(position)
        return normalizedDistance * normalizedDistance * normalizedDistance
    }

    private fun distanceFromCenter(position: Float): Float {
        return if (position <= 0) {
            1 + position
        } else {
            1 - position
        }
    }
}
