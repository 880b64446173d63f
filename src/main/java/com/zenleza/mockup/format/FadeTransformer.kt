/*
 * Fades ViewPager pages by their distance from the centre.
 */
package com.zenleza.mockup.format

import android.view.View
import androidx.viewpager.widget.ViewPager

class FadeTransformer: ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        when {
            // Pages outside the visible range are left as they are
            position <= -1 || position >= 1 -> {
            }
            else -> page.alpha = cubicFade(position)
        }
    }

    /**
     * Gives 1 minus the absolute position, e.g. -0.25 and 0.25 both give 0.75.
     */
    private fun mirrorOffset(position: Float): Float {
        if(position <= 0) {
            return 1 + position
        }
        else {
            return 1 - position
        }
    }

    private fun cubicFade(position: Float): Float {
        val mirror = mirrorOffset(position)
        // Cubing makes pages fade quickly away from centre: 0.75 gives about 0.42, and 0.5 gives
        // 0.125.
        return mirror * mirror * mirror
    }

}
