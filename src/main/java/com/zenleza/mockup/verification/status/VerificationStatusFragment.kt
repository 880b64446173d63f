/*
 * Shows the verification status screen inside a VerificationParentFragment, picking one of three
 * presentations in onViewCreated: one for a step waiting for user changes, one for an enhanced due
 * diligence profile, and a plain "sent" state. In the two sent states the user can toggle between
 * a collapsed see-more control and an expanded hide panel. Clicks go through toggleAnimation,
 * which drops taps while the shared animator field is running. showHideState or showSeeMoreState
 * then builds a fresh ValueAnimator that cross-fades and slides the controls, shifting the header
 * views up while the panel overlaps them. The Lottie icon is paused for each run and resumed at
 * its end if still visible.
 */
package com.zenleza.mockup.verification.status

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.RenderMode
import com.zenleza.mockup.base.findParentViewModel
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.verification.DrawableRes
import com.zenleza.mockup.verification.LayoutIds
import com.zenleza.mockup.verification.StringResources
import com.zenleza.mockup.verification.ViewIdResources
import com.zenleza.mockup.verification.parent.VerificationFlowViewModel
import com.zenleza.mockup.verification.parent.VerificationParentAction
import com.zenleza.mockup.verification.parent.VerificationParentFragment
import com.zenleza.mockup.verification.parent.VerificationParentViewModel
import com.zenleza.mockup.widget.ContainedButton

class VerificationStatusFragment : RoutedFragment() {
    private lateinit var button: ContainedButton
    private lateinit var titleView: TextView
    private lateinit var subtitleView: TextView
    private lateinit var iconView: ImageView
    private lateinit var lottieIcon: LottieAnimationView
    private lateinit var seeMoreView: View
    private lateinit var hideView: View
    private lateinit var seeMoreText: TextView

    /**
     * Holds the most recently started animator; each show method replaces it, and toggleAnimation
     * reads it to skip taps while a run is still in progress.
     */
    private var animator: Animator? = null

    override fun getLayoutId(): Int = LayoutIds.verification_fragment_status
    /**
     * Lazy, so the lookup happens on first access, which is inside onViewCreated once the fragment
     * sits in its parent.
     */
    private val flowViewModel by lazy { findParentViewModel(VerificationFlowViewModel::class.java) }
    private val parentViewModel by lazy { findParentViewModel(VerificationParentViewModel::class.java) }

    /**
     * Collapses the panel: the see-more control fades in and slides back to its own place, while
     * the hide view and its text fade out and slide down into the see-more spot.
     */
    private fun showSeeMoreState() {
        seeMoreView.visibility = View.VISIBLE
        if (lottieIcon.visibility == View.VISIBLE) {
            lottieIcon.pauseAnimation()
        }

        // Worked example: with seeMoreView.top 400 and hideView.top 100 the delta is -300, so at
        // value 0 the see-more control is drawn at 100 and slides down to 400, while the hide view
        // moves +300 down onto it.
        val seeMoreViewDelta = -seeMoreView.top + hideView.top
        val hideViewDeltaInverted = -seeMoreViewDelta

        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            // Platform short duration, driven by a linear 0 to 1 value shared by every property
            // below.
            duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
            interpolator = LinearInterpolator()

            addUpdateListener { animation ->
                val animatedValue = animation.animatedValue as Float
                seeMoreView.alpha = animatedValue
                hideView.alpha = 1 - animatedValue
                seeMoreText.alpha = 1 - animatedValue
                seeMoreView.translationY = seeMoreViewDelta * (1 - animatedValue)

                hideView.translationY = hideViewDeltaInverted * animatedValue
                seeMoreText.translationY = hideViewDeltaInverted * animatedValue

                // Keep the header shifted up only while it still overlaps the hide view
                if (subtitleView.translationY != 0f && hideView.y >= subtitleView.y) {
                    // Offset is the negative overlap of the subtitle bottom past the hide view
                    // top, clamped to 0. For example, a bottom of 120 and y of 100 gives -20, and
                    // y of 130 gives 0. Once it reaches 0 the guard above stops further updates.
                    val offset = (-(subtitleView.bottom - hideView.y)).takeIf { it < 0 } ?: 0f
                    subtitleView.translationY = offset
                    titleView.translationY = offset
                    lottieIcon.translationY = offset
                    iconView.translationY = offset
                }
            }

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    // Only the hide view is removed from layout here; the see-more text keeps
                    // VISIBLE with alpha 0.
                    hideView.visibility = View.GONE
                    if (lottieIcon.visibility == View.VISIBLE) {
                        lottieIcon.resumeAnimation()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
        }
        animator?.start()
    }

    /**
     * Expands the panel, the reverse of showSeeMoreState: the hide view and text fade in from the
     * see-more position, while the see-more control fades out upward.
     */
    private fun showHideState() {
        hideView.visibility = View.VISIBLE
        seeMoreText.visibility = View.VISIBLE

        // The text must be laid out before its position can be used for the animation
        if (!ViewCompat.isLaidOut(seeMoreText) || seeMoreText.isLayoutRequested) {
            // Fires on the next layout pass and removes itself first, so later layouts of the text
            // do not start the animation again.
            seeMoreText.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)

                    // Sign is reversed from the collapse case: with seeMoreView.top 400 and
                    // hideView.top 100 the delta is 300, so the hide view and text start 300 lower
                    // and rise to 100, while the see-more control moves up by 300.
                    val seeMoreViewDelta = seeMoreView.top - hideView.top
                    val hideViewDeltaInverted = -seeMoreViewDelta

                    if (lottieIcon.visibility == View.VISIBLE) {
                        lottieIcon.pauseAnimation()
                    }

                    animator = ValueAnimator.ofFloat(0f, 1f).apply {
                        duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
                        interpolator = LinearInterpolator()

                        addUpdateListener { animation ->
                            val animatedValue = animation.animatedValue as Float
                            seeMoreView.alpha = 1 - animatedValue
                            hideView.alpha = animatedValue
                            seeMoreText.alpha = animatedValue
                            seeMoreText.translationY = seeMoreViewDelta * (1 - animatedValue)
                            hideView.translationY = seeMoreViewDelta * (1 - animatedValue)
                            seeMoreView.translationY = hideViewDeltaInverted * animatedValue

                            // While the moving hide view's top is above the subtitle's bottom, the
                            // header is pushed up by that overlap. For example, a bottom of 120
                            // with y 100 gives -20. This branch has no clamp at 0.
                            if (hideView.y < subtitleView.y + subtitleView.height) {
                                val offset = -(subtitleView.bottom - hideView.y)
                                subtitleView.translationY = offset
                                titleView.translationY = offset
                                lottieIcon.translationY = offset
                                iconView.translationY = offset
                            }
                        }

                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationEnd(animation: Animator) {
                                // The see-more control leaves layout at the end, so the only
                                // collapse trigger left is the hide view.
                                seeMoreView.visibility = View.GONE
                                hideView.visibility = View.VISIBLE
                                if (lottieIcon.visibility == View.VISIBLE) {
                                    lottieIcon.resumeAnimation()
                                }
                            }

                            override fun onAnimationCancel(animation: Animator) {
                            }

                            override fun onAnimationRepeat(animation: Animator) {
                            }

                            override fun onAnimationStart(animation: Animator) {}
                        })
                    }
                    animator?.start()
                }
            })
            // Skips the immediate path below; the animation will be built inside the listener once
            // layout has run.
            return
        }

        // Same animation as the listener path, used when the text already has a valid layout.
        val seeMoreViewDelta = seeMoreView.top - hideView.top
        val hideViewDeltaInverted = -seeMoreViewDelta

        if (lottieIcon.visibility == View.VISIBLE) {
            lottieIcon.pauseAnimation()
        }

        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
            interpolator = LinearInterpolator()

            addUpdateListener { animation ->
                val animatedValue = animation.animatedValue as Float
                seeMoreView.alpha = 1 - animatedValue
                hideView.alpha = animatedValue
                seeMoreText.alpha = animatedValue
                seeMoreText.translationY = seeMoreViewDelta * (1 - animatedValue)
                hideView.translationY = seeMoreViewDelta * (1 - animatedValue)
                seeMoreView.translationY = hideViewDeltaInverted * animatedValue

                if (hideView.y < subtitleView.y + subtitleView.height) {
                    val offset = -(subtitleView.bottom - hideView.y)
                    subtitleView.translationY = offset
                    titleView.translationY = offset
                    lottieIcon.translationY = offset
                    iconView.translationY = offset
                }
            }

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    seeMoreView.visibility = View.GONE
                    hideView.visibility = View.VISIBLE
                    if (lottieIcon.visibility == View.VISIBLE) {
                        lottieIcon.resumeAnimation()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
        }
        animator?.start()
    }

    /**
     * The local copy allows the smart cast on the mutable field. Taps during a run are ignored,
     * not queued. An expanded value of true opens the panel and false collapses it.
     */
    private fun toggleAnimation(expanded: Boolean) {
        val animator = animator
        if (animator == null || !animator.isRunning) {
            if (expanded) {
                showHideState()
            } else {
                showSeeMoreState()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws unless the parent fragment is a VerificationParentFragment; the continue
        // button used here belongs to that parent.
        button = (parentFragment as VerificationParentFragment).continueButton
        (parentFragment as VerificationParentFragment).toolbar
        titleView = view.findViewById(ViewIdResources.title)
        subtitleView = view.findViewById(ViewIdResources.subtitle)
        iconView = view.findViewById(ViewIdResources.icon)
        lottieIcon = view.findViewById(ViewIdResources.animated_icon)
        seeMoreView = view.findViewById(ViewIdResources.see_more)
        hideView = view.findViewById(ViewIdResources.hide)
        seeMoreText = view.findViewById(ViewIdResources.see_more_text)

        // The see-more tap expands and the hide tap collapses; each view is visible only in the
        // matching state.
        seeMoreView.setOnClickListener { toggleAnimation(true) }
        hideView.setOnClickListener { toggleAnimation(false) }

        // The incorrect state shows the parent's button wired to continueOrSubmit and a static
        // icon. It hides the Lottie view and all three toggle views, so no animation can start.
        if (flowViewModel.flow.getCurrentStepState().isWaitingForUserChanges) {
            lottieIcon.visibility = View.GONE
            lottieIcon.cancelAnimation()

            button.visibility = View.VISIBLE
            button.text = getString(StringResources.verirication_status_adjust)
            button.setOnClickListener { flowViewModel.flow.continueOrSubmit() }

            titleView.text = getString(StringResources.verification_status_incorrect_title)
            subtitleView.text = getString(StringResources.verification_status_incorrect_subtitle)
            iconView.setImageResource(DrawableRes.verification_ic_state_incorrect)
            seeMoreView.visibility = View.GONE
            hideView.visibility = View.GONE
            seeMoreText.visibility = View.GONE
        } else {
            // The profile comes from DependencyLocator. The !! below throws if it is null, so both
            // sent states require a loaded profile.
            val user = DependencyLocator.resolve(ProfileSource::class.java, null, null).profile
            Preconditions.checkNotNull(user)
            val isRequestedToBeenhancedDueDiligence = user!!.isEnhancedToDueDiligence
            if (isRequestedToBeenhancedDueDiligence) {
                // Software rendering for the Lottie view is applied only on API 24 and 25.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                    lottieIcon.setRenderMode(RenderMode.SOFTWARE)
                }
                // Sends BackClickAction to the parent view model before this state's views are set
                // up.
                parentViewModel.onAction(VerificationParentAction.BackClickAction)
                button.visibility = View.GONE
                iconView.visibility = View.GONE
                titleView.text = getString(StringResources.verification_re_kyc_status_sent_title)
                subtitleView.text = getString(StringResources.verification_re_kyc_status_sent_subtitle)
                // Starts collapsed: the see-more control is visible and the hide panel and text
                // are gone, so the first tap runs showHideState.
                seeMoreView.visibility = View.VISIBLE
                hideView.visibility = View.GONE
                seeMoreText.visibility = View.GONE
            } else {
                // Same API 24 and 25 render mode setting as the enhanced branch. Both sent states
                // hide the button and static icon and differ only in their title and subtitle
                // strings.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                    lottieIcon.setRenderMode(RenderMode.SOFTWARE)
                }
                button.visibility = View.GONE
                iconView.visibility = View.GONE
                titleView.text = getString(StringResources.verification_status_sent_title)
                subtitleView.text = getString(StringResources.verification_status_sent_subtitle)
                // Same collapsed starting layout as the enhanced branch, so the first tap expands.
                seeMoreView.visibility = View.VISIBLE
                hideView.visibility = View.GONE
                seeMoreText.visibility = View.GONE
            }
        }
    }
}
