/*
 * Shows the sign-in welcome screen: a three-page carousel that advances on its own, plus controls
 * that route to sign-up or sign-in. On first creation the views are hidden in onViewCreated and an
 * entrance animation is posted, which slides the logo up from the screen centre and then fades in
 * the rest. onViewStateRestored attaches the adapter, the indicator and the click handlers.
 * onResume starts a Timer that posts page advances through a Handler, and onPause stops it.
 * onDestroyView cancels pending entrance work and animations while the views are still bound.
 */
package com.zenleza.mockup.signin.welcome

import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.zenleza.mockup.analytics2.AnalyticsEvent
import com.zenleza.mockup.analytics2.AnalyticsTracker
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.format.HtmlFormatter
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.signin.LayoutIds
import com.zenleza.mockup.signin.StringResources
import com.zenleza.mockup.signin.ViewIds
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.widget.ContainedButton
import com.shuhart.bubblepagerindicator.BubblePageIndicator
import java.util.Timer
import java.util.TimerTask

/**
 * Welcome screen with carousel
 * @see WelcomePagerAdapter
 */
class WelcomeFragment : RoutedFragment() {
    private lateinit var logoView: ImageView
    private lateinit var viewPager: ViewPager
    private lateinit var pageIndicator: BubblePageIndicator
    private lateinit var createAccountButton: ContainedButton
    private lateinit var signInText: TextView
    private lateinit var timer: Timer

    /**
     * Last page selected, set by pageChangeListener. It lives only in this instance and is not
     * written to the saved Bundle, so it survives view recreation but not process death.
     */
    private var currentPage = 0

    /** Modify this field to update layout for this fragment */
    override fun getLayoutId() = LayoutIds.sign_in_fragment_welcome

    private val adapterLazy by lazy { WelcomePagerAdapter() }
    private val screenFactory: ScreenFactory = DependencyLocator.resolve(ScreenFactory::class.java, null, null)
    /**
     * Instance flag so the entrance plays at most once per fragment instance, even if
     * onViewCreated runs again without a saved Bundle.
     */
    private var entrancePending = true
    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that constructs
     * the fragment, and autoSlideTask runs there.
     */
    private val handler = Handler()

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // no op
        }

        override fun onPageSelected(position: Int) {
            currentPage = position
        }

        override fun onPageScrollStateChanged(state: Int) {
            // no op
        }
    }

    /**
     * Reads the logo's on-screen top and offsets the logo to the vertical centre, then animates it
     * back to 0. Example: screenHeight 1920, toolbarHeight 0 and rect.top 200 give translationY
     * 960 - 200 = 760. The other views wait one animationTime and then fade in over twice that
     * time, so with T = 500 ms they run from 500 to 1500 ms.
     */
    private val entranceAnimation = {
        val rect = Rect()
        logoView.getGlobalVisibleRect(rect)

        val screenHeight = DeviceUtils.getDisplayMetrics().heightPixels
        // start the logo from the vertical center of the screen
        val toolbarHeight = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) 0 else logoView.height
        val translationY = (screenHeight - toolbarHeight) / 2.0f - rect.top
        logoView.translationY = translationY

        val animationTime = ResourceUtils.getInteger(android.R.integer.config_longAnimTime).toLong()
        logoView.animate()
                .translationY(0f)
                .setDuration(animationTime)
                .start()
        viewPager.animate()
                .alpha(1f)
                .setStartDelay(animationTime)
                .setDuration(animationTime * 2)
                .start()
        pageIndicator.animate()
                .alpha(1f)
                .setStartDelay(animationTime)
                .setDuration(animationTime * 2)
                .start()
        createAccountButton.animate()
                .alpha(1f)
                .setStartDelay(animationTime)
                .setDuration(animationTime * 2)
                .start()
        signInText.animate()
                .alpha(1f)
                .setStartDelay(animationTime)
                .setDuration(animationTime * 2)
                .start()
    }

    /**
     * Kept as a single instance so onDestroyView removes the same object that hideViewsForEntrance
     * posted.
     */
    private val entranceRunnable = CallbackRunnable(entranceAnimation)

    /**
     * Advances one page with a smooth scroll and wraps from index 2 back to 0. Index 2 is the last
     * page of the adapter's fixed count of 3.
     */
    private val autoSlideTask = Runnable {
        val position = viewPager.currentItem
        val isLastPage = position == 2
        viewPager.setCurrentItem(if (isLastPage) 0 else position + 1, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        immersive = true

        // check if we're restoring fragment
        val restored = savedInstanceState?.getBoolean(BUNDLE_KEY_STATE_RESTORED, false) ?: false

        // bind views
        logoView = view.findViewById(ViewIds.logo)
        viewPager = view.findViewById(ViewIds.view_pager)
        pageIndicator = view.findViewById(ViewIds.page_indicator)
        createAccountButton = view.findViewById(ViewIds.button_create_account)
        signInText = view.findViewById(ViewIds.sign_in)

        // hide views, if this is first creation
        if (entrancePending && !restored) {
            // Runs only when this instance has not played the entrance and onSaveInstanceState did
            // not mark the Bundle, so a restored screen keeps its views fully visible.
            entrancePending = false
            hideViewsForEntrance()
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Wiring happens here, after onViewCreated has bound the views. The lazy adapter is the
        // same object across view recreations.
        viewPager.adapter = adapterLazy
        pageIndicator.setViewPager(viewPager)
        // Shows the page last reported by pageChangeListener.
        pageIndicator.setCurrentItem(currentPage)
        // Paired with removeOnPageChangeListener in onDestroyView so listeners do not pile up when
        // the view is recreated.
        viewPager.addOnPageChangeListener(pageChangeListener)
        signInText.text = HtmlFormatter.fromHtmlCompat(getString(StringResources.welcome_login))

        // set button listeners
        createAccountButton.setOnClickListener {
            // The tracker is resolved on each click rather than held in a field.
            DependencyLocator.resolve(AnalyticsTracker::class.java, null, null)
                .track(AnalyticsEvent.SIGN_UP_START)

            val command = screenFactory.getScreen(ScreenType.SIGN_UP_START)
            activityRouter.navigateTo(command)

        }

        signInText.setOnClickListener {
            val command = screenFactory.getScreen(ScreenType.SIGN_IN)
            activityRouter.navigateTo(command)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onViewCreated so a recreated view skips the entrance animation.
        outState.putBoolean(BUNDLE_KEY_STATE_RESTORED, true)
    }

    override fun onResume() {
        super.onResume()
        // A cancelled Timer cannot schedule again, so each resume creates a new one.
        timer = Timer()
        // First tick after 4 s, then every 4 s. The TimerTask runs on the Timer's own thread, so
        // it only posts autoSlideTask to the handler and does not touch the ViewPager.
        timer.schedule(object : TimerTask() {
            override fun run() {
                handler.post(autoSlideTask)
            }
        }, 4000L, 4000L)
    }

    override fun onPause() {
        super.onPause()
        timer.cancel()
        // Drops any advance already posted but not yet run, so no page change happens after
        // pausing.
        handler.removeCallbacks(autoSlideTask)
    }

    override fun onDestroyView() {
        // Removes the entrance if it was posted but has not run yet, and cancels running
        // animations. This comes before super, while the lateinit views are still set.
        logoView.removeCallbacks(entranceRunnable)
        logoView.animate().cancel()
        viewPager.animate().cancel()
        pageIndicator.animate().cancel()
        createAccountButton.animate().cancel()
        signInText.animate().cancel()
        viewPager.removeOnPageChangeListener(pageChangeListener)
        super.onDestroyView()
    }

    /**
     * Hide views before they are animated
     */
    private fun hideViewsForEntrance() {
        viewPager.alpha = 0f
        pageIndicator.alpha = 0f
        createAccountButton.alpha = 0f
        signInText.alpha = 0f
        // Posting defers entranceAnimation until a later message, when the logo has been laid out
        // and getGlobalVisibleRect reports its real place.
        logoView.post(entranceRunnable)
    }

    companion object {
        private const val BUNDLE_KEY_STATE_RESTORED = "is_restored"
    }
}
