/*
 * Overlays a looping Lottie spinner and an error panel (icon, message, retry button) on top of the
 * frame's other children, and cross-fades between them. Only one ValueAnimator is kept in
 * animator. Each transition cancels the running one before starting its own 250 ms fade, so a
 * later call takes over mid-fade. Every transition works on the direct children returned by
 * collectChildrenExcept, which skips the spinner or the error panel as needed, plus any view
 * registered through bindView. showError fades out everything but the panel, spinner included,
 * while dismissError and hideProgress fade the remaining content back in.
 */
package com.zenleza.mockup.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.zenleza.mockup.core.utils.assertNotNull
import com.zenleza.mockup.core.utils.dpToPx
import com.zenleza.mockup.core.utils.getColor
import com.zenleza.mockup.core.utils.getString
import com.zenleza.mockup.format.FontProvider
import com.zenleza.mockup.format.FontProvider.FontType
import com.zenleza.mockup.resources4.ColorRes
import com.zenleza.mockup.resources4.DrawableIds
import com.zenleza.mockup.resources4.StringResources2
import com.zenleza.mockup.resources4.ViewIds
import com.zenleza.mockup.dialog.ProgressView2

/**
 * Responsible for showing progress and error messages on top of other layouts.
 * @see com.zenleza.mockup.dialog.ProgressView2
 */
class ProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ProgressView2 {

    private var lottieView: LottieAnimationView? = null
    private var errorContainer: LinearLayout? = null
    private var messageView: TextView? = null
    /**
     * Read by the retry button at click time, so it can be set or replaced at any point; null
     * makes the button do nothing.
     */
    private var retryListener: (() -> Unit)? = null
    /**
     * The single fade in flight; each transition replaces it, and cancelAnimator stops it only
     * while it runs.
     */
    private var animator: ValueAnimator? = null

    // Children that the progress and error transitions leave untouched.
    private val excludedViews = mutableListOf<View>()

    init {
        initLottieView()
        initErrorLayout()
    }

    /**
     * Hiding uses GONE, so the overlay takes no space in its parent.
     */
    fun setVisible(value: Boolean) {
        visibility = if (value) View.VISIBLE else View.GONE
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        (errorContainer?.layoutParams as? LayoutParams)?.let {
            // Pushes the error panel down by a fifth of the new height, e.g. h = 1000 px gives a
            // 200 px top margin; setContainerHeight later subtracts this margin.
            val top = (h * 0.2).toInt()
            it.topMargin = top
        }
    }

    override fun isProgressVisible(): Boolean {
        // During a hideProgress fade the spinner stays VISIBLE until the fade ends, so this is
        // still true mid-fade; after showError the spinner is INVISIBLE, so this is false.
        return lottieView != null && lottieView?.visibility == View.VISIBLE
    }

    override fun showProgress(animated: Boolean) {

        // Skips only when the spinner is shown and no fade is running; while a fade is running it
        // falls through, so that fade is cancelled and a fresh one starts.
        if (lottieView != null && lottieView?.visibility == View.VISIBLE && animator?.isRunning != true) {
            // Already visible, return.
            return
        }

        cancelAnimator()

        if (!animated) {
            // INVISIBLE rather than GONE keeps the other children's layout space, so content does
            // not shift while the spinner covers it.
            val otherViews = collectChildrenExcept(lottieView)
            errorContainer?.visibility = View.INVISIBLE

            for (view in otherViews) {
                view.visibility = View.INVISIBLE
            }

            lottieView?.visibility = View.VISIBLE
            // Resets alpha in case a cancelled fade left the spinner partly transparent.
            lottieView?.alpha = 1f
            return
        }

        val otherViews = collectChildrenExcept(lottieView)

        lottieView?.visibility = View.VISIBLE
        // Starts transparent so the update listener can raise it from 0 to 1 while the other views
        // fall from 1 to 0.
        lottieView?.alpha = 0f

        cancelAnimator()

        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 250
            interpolator = androidx.interpolator.view.animation.FastOutSlowInInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Float
                lottieView?.alpha = value
                for (view in otherViews) {
                    view.alpha = 1 - value
                }
            }

            // Once the fade finishes or is cancelled, the faded views become INVISIBLE; their
            // alpha stays where the fade left it.
            addListener(HideViewsListener(otherViews))
        }.also {
            it.start()
        }
    }

    override fun showError(message: String?, height: Int) {
        // Sized before the fade so the panel lays out at its final height.
        setContainerHeight(height)

        // Only the panel is left out, so the spinner is faded and hidden along with the content.
        val otherViews = collectChildrenExcept(errorContainer)

        cancelAnimator()
        messageView?.text = message

        errorContainer?.let {
            it.visibility = View.VISIBLE
            it.alpha = 0f
        }

        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 250
            interpolator = androidx.interpolator.view.animation.FastOutSlowInInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Float
                errorContainer?.alpha = value
                for (view in otherViews) {
                    view.alpha = 1 - value
                }
            }

            addListener(object : AnimatorListenerAdapter() {
                // Pins the end state: other views INVISIBLE at alpha 0 and the panel opaque.
                // dismissError fades those views back in from that alpha 0.
                override fun onAnimationEnd(animation: Animator?) {
                    for (view in otherViews) {
                        view.visibility = View.INVISIBLE
                    }

                    errorContainer?.visibility = View.VISIBLE
                    errorContainer?.alpha = 1f
                    for (view in otherViews) {
                        view.alpha = 0f
                    }
                }
            })
        }.also {
            it.start()
        }
    }

    override fun dismissError() {
        cancelAnimator()
        // The spinner is left out, so dismissing an error does not bring progress back.
        val otherViews = collectChildrenExcept(errorContainer, lottieView)

        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 250
            interpolator = androidx.interpolator.view.animation.FastOutSlowInInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Float
                errorContainer?.alpha = 1 - value
                for (view in otherViews) {
                    view.alpha = value
                }
            }

            addListener(object : AnimatorListenerAdapter() {
                // Views must be VISIBLE before their alpha rises, since showError left them
                // INVISIBLE.
                override fun onAnimationStart(animation: Animator?) {
                    for (view in otherViews) {
                        view.visibility = View.VISIBLE
                    }
                }

                override fun onAnimationEnd(animation: Animator?) {
                    // GONE, so the panel neither draws nor takes part in layout until the next
                    // showError.
                    errorContainer?.visibility = View.GONE
                    errorContainer?.alpha = 0f
                    for (view in otherViews) {
                        view.alpha = 1f
                    }
                }
            })
        }.also {
            it.start()
        }
    }

    override fun hideProgress(animated: Boolean) {
        // Returns early only when the spinner is GONE; an INVISIBLE spinner, as showError leaves
        // it, still goes through the steps below.
        if (lottieView != null && lottieView?.visibility == View.GONE) {
            // Already gone, return.
            return
        }

        cancelAnimator()
        // The error panel is excluded, so an error on screen stays as it is.
        val otherViews = collectChildrenExcept(lottieView, errorContainer)

        if (!animated) {
            lottieView?.visibility = View.GONE

            for (view in otherViews) {
                // Alpha is reset because an earlier fade may have left these views at 0.
                view.alpha = 1f
                view.visibility = View.VISIBLE
            }

            return
        }

        cancelAnimator()

        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 250
            interpolator = androidx.interpolator.view.animation.FastOutSlowInInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Float
                lottieView?.alpha = 1 - value
                for (view in otherViews) {
                    view.alpha = value
                }
            }

            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    for (view in otherViews) {
                        view.visibility = View.VISIBLE
                    }
                }

                override fun onAnimationEnd(animation: Animator?) {
                    lottieView?.visibility = View.GONE
                }

                // A hide cut short by another transition still leaves the spinner GONE; a
                // following showProgress makes it VISIBLE again.
                override fun onAnimationCancel(animation: Animator?) {
                    lottieView?.visibility = View.GONE
                }
            })
        }.also {
            it.start()
        }
    }

    override fun setOnRetryListener(listener: (() -> Unit)?) {
        retryListener = listener
    }

    override fun bindView(view: View) {
        // Registered views are skipped by every transition and are never removed, so they keep
        // their own visibility and alpha.
        excludedViews.add(view)
    }

    private fun initLottieView() {
        lottieView = LottieAnimationView(context).apply {
            // The animation loops forever and starts playing at once, even while the view is GONE.
            setAnimation("lottie_progress.json")
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            playAnimation()
        }

        // A fixed 120 dp square, centred in the frame.
        lottieView?.layoutParams = LayoutParams(
            120.dpToPx(),
            120.dpToPx()
        ).apply {
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        }

        lottieView?.visibility = View.GONE
        // Added before the error panel, so the panel is drawn above it.
        addView(lottieView)
    }

    private fun initErrorLayout() {

        errorContainer = LinearLayout(context).apply {
            id = ViewIds.internal_error_container
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            visibility = View.GONE
            // Fills the frame; setContainerHeight later replaces this height.
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        }

        val imageView = ImageView(context)
        imageView.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(imageView.context, DrawableIds.ui_ic_internal_error))
        errorContainer?.addView(imageView)

        val textView = TextView(context)
        textView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            topMargin = 33.dpToPx()
            leftMargin = 20.dpToPx()
            rightMargin = 20.dpToPx()
        }

        textView.gravity = Gravity.CENTER
        textView.textSize = 24f
        textView.typeface = FontProvider.createTypeface(FontType.SANS_SERIF_MEDIUM)
        textView.setTextColor(ContextCompat.getColor(textView.context, ColorRes.ebony_clay))

        messageView = textView
        errorContainer?.addView(textView)

        // The weighted empty Space takes the leftover height and pushes the retry button to the
        // bottom of the panel.
        errorContainer?.addView(Space(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, 0
            ).apply { weight = 1f }
        })

        val containedButton = ContainedButton(context)
        containedButton.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            52.dpToPx()
        ).apply {
            leftMargin = 20.dpToPx()
            rightMargin = 20.dpToPx()
            bottomMargin = 20.dpToPx()
        }
        containedButton.normalColor = getColor(ColorRes.blue_ribbon)
        containedButton.pressedColor = getColor(ColorRes.white)
        containedButton.textStyle = Typeface.BOLD
        containedButton.text = getString(StringResources2.btn_common_retry)
        // Reads retryListener at click time instead of capturing its current value.
        containedButton.setOnClickListener { retryListener?.invoke() }
        errorContainer?.addView(containedButton)

        addView(errorContainer)
    }

    private fun cancelAnimator() {
        // Only a running animator is cancelled, so the cancel listeners fire only for a fade in
        // progress.
        if (animator?.isRunning == true) {
            animator?.cancel()
        }
    }

    private fun setContainerHeight(height: Int) {
        // errorContainer is set in init, before any call can reach here.
        val container = assertNotNull(errorContainer)
        val layoutParams = container.layoutParams

        if (layoutParams.height == height) {
            return // already set
        }

        // The requested height counts from the frame's top, so the panel's top margin is
        // subtracted: a height of 800 with a 160 px margin gives 640. A missing margin counts as
        // 0.
        layoutParams.height = height - ((container.layoutParams as? MarginLayoutParams)?.topMargin ?: 0)
        // Reassigning the params makes the container request a new layout.
        container.layoutParams = layoutParams
    }

    private fun collectChildrenExcept(vararg views: View?): List<View> {
        // Only direct children are checked; a null argument matches nothing, so it excludes
        // nothing.
        val children = (0 until childCount).map { getChildAt(it) }
        val otherViews = mutableListOf<View>()
        children.forEach { child ->
            if (!views.contains(child) && !excludedViews.contains(child)) {
                otherViews.add(child)
            }
        }

        return otherViews
    }

    /**
     * Used by showProgress: the faded views end INVISIBLE whether the fade completes or is
     * cancelled, so an interrupted show never leaves them drawn at partial alpha.
     */
    class HideViewsListener(private val views: List<View>) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator?) {
            for (view in views) {
                view.visibility = View.INVISIBLE
            }
        }

        override fun onAnimationCancel(animation: Animator?) {
            for (view in views) {
                view.visibility = View.INVISIBLE
            }
        }
    }
}
