/*
 * Shows a non-cancelable, untitled dialog whose only content is a Lottie animation that loops
 * forever. All setup happens in onCreate: the window's y offset comes from DeviceUtils.flagValue,
 * and the content frame is shifted when fullScreen is set. Then the layout is set and the
 * animation is started.
 */
package com.zenleza.mockup.widget

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.dialog.BaseDialog

class ProgressDialog(context: Context) : BaseDialog(context, R.style.ProgressDialog) {

    /**
     * If true the content is shifted by the bottom sheet left margin and centered vertically.
     */
    var fullScreen = false
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches do not dismiss it, so the caller must dismiss it.
        setCancelable(false)

        requestWindowFeature(Window.FEATURE_NO_TITLE)

        window?.apply {
            attributes.apply {
                y = DeviceUtils
                        .flagValue
            }

            if (fullScreen) {
                findViewById<FrameLayout>(android.R.id.content).apply {
                    (layoutParams as FrameLayout.LayoutParams).apply {
                        leftMargin = ResourceUtils.getDimensionPixelSize(R.dimen.bottom_sheet_left_margin)
                        gravity = Gravity.CENTER_VERTICAL
                        layoutParams = this
                    }
                }
            }
        }

        setContentView(R.layout.widget_progress_dialog_content)
        findViewById<LottieAnimationView>(R.id.animation_view).apply {
            setAnimation("lottie_progress.json")
            // RESTART with an INFINITE count replays the animation from its start for as long as
            // the view is shown.
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            playAnimation()
        }
    }
}
