/*
 * Binds a list row that shows affiliate statistics in a tabbed ViewPager above a transfer button,
 * and shrinks the row while pages are swiped. In init the fragment manager is cleared and the
 * button visibility is set from the profile. Two one-shot layout listeners then record the root
 * height and the button height with margins. Once both are known, the page transformer lowers the
 * row height and hides the button as a stat_page leaves the centre. bind later swaps in finance
 * data and overrides the button visibility and click handler.
 */
package com.zenleza.mockup.profile.bonus.affiliate

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.zenleza.mockup.core.domain.model.common.OperationKind
import com.zenleza.mockup.core.domain.model.common.SiteOperation
import com.zenleza.mockup.partner.finance.PartnerLinkFinanceResponse
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.verification2.DocumentChecks.contains
import com.zenleza.mockup.verification2.DocumentChecks.containsEntry
import com.zenleza.mockup.profile.R
import com.zenleza.mockup.affiliate.AffiliateLinkAdapter as AffiliateAdapter
import com.zenleza.mockup.affiliate.AffiliatePagerAdapter
import com.zenleza.mockup.widget.BigButton
import com.google.android.material.tabs.TabLayout

class StatsViewHolder(private val rootView: View, fm: FragmentManager, userRepository: ProfileSource) : RecyclerView.ViewHolder(rootView) {
    private val viewPager: ViewPager = rootView.findViewById(R.id.view_pager)
    private val tabLayout: TabLayout = rootView.findViewById(R.id.tab_layout)
    private val transferButton: BigButton = rootView.findViewById(R.id.transfer)

    /**
     * Holds the row height in px from the first layout; while it is 0 the transformer does
     * nothing.
     */
    private var rootHeight: Int = 0 /*px*/
    /**
     * Holds the button height plus its vertical margins in px, which is the most the row shrinks
     * by.
     */
    private var buttonAreaHeight: Int = 0 /*px*/

    /**
     * Shows or hides [BigButton] depending on page position.
     * Calculates new height of [rootView].
     */
    private val animatePageScroll = object : ViewPager.PageTransformer {
        override fun transformPage(page: View, ratio: Float) {
            rootView.layoutParams.apply {
                // A negative height, as WRAP_CONTENT or MATCH_PARENT give, is skipped; the root
                // listener replaces it with a fixed pixel value.
                if (this.height > 0 && rootHeight > 0 && (page.id == R.id.stat_page)) {

                    // Converts position into closeness to centre: ratio -0.25 or 0.25 gives 0.75,
                    // 0 gives 1, and -1.5 gives -0.5, which the next check skips.
                    var realRatio = if (ratio < 0f) { 1 + ratio } else { Math.abs(1 - ratio) }

                    if (realRatio < 0f) {
                        return
                    }

                    //Show or fade out transfer button.
                    transferButton.alpha = if (realRatio < TRANSFER_BUTTON_ALPHA) {
                        // With a threshold of 0.97, the button is hidden once the page is more
                        // than 0.03 of a page off centre.
                        0f
                    } else {
                        1f
                    }

                    // Example: rootHeight 600, buttonAreaHeight 120 and realRatio 0.75 give 600 -
                    // 120 * 0.25 = 570 px; at realRatio 1 the full 600 returns.
                    val newHeight = (rootHeight - buttonAreaHeight * (1 - realRatio)).toInt()
                    this.height = newHeight
                    rootView.requestLayout()
                }
            }
        }
    }

    init {
        // Removes fragments still held by the manager before the pager adapter is attached.
        fm.fragments.let { fragments ->
            if (fragments.isNotEmpty()) {
                fm.beginTransaction().apply {
                    fragments.forEach {
                        this.remove(it)
                    }
                    // commitNow removes the fragments synchronously, before the new adapter is
                    // attached below.
                    this.commitNow()
                }
            }
        }

        // Sets only the initial visibility. The button shows when the profile contains the
        // SiteOperation entry but not the OperationKind of the same name; bind overrides this.
        transferButton.visibility = if (userRepository.profile.containsEntry(SiteOperation.SitePartnerProgramPayOut) &&
                OperationKind.SitePartnerProgramPayOut !in userRepository.profile
        ) { View.VISIBLE } else { View.GONE }
        // Runs until the button first has a non-zero size, then removes itself. Until then
        // buttonAreaHeight stays 0, so swiping changes no height.
        transferButton.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (transferButton.measuredWidth > 0 && transferButton.measuredHeight > 0) {
                    transferButton.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val params = transferButton.layoutParams as ViewGroup.MarginLayoutParams
                    buttonAreaHeight = transferButton.height + params.topMargin + params.bottomMargin
                }
            }
        })

        // Pins the row to its first measured height, so the transformer has a fixed base and a
        // positive layoutParams height to work on.
        rootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (rootView.measuredWidth > 0 && rootView.measuredHeight > 0) {
                    rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    rootHeight = rootView.height
                    rootView.layoutParams.height = rootHeight
                    rootView.requestLayout()

                }
            }
        })

        // autoRefresh true makes the tabs follow the adapter set on the next line and any data
        // change it later reports.
        tabLayout.setupWithViewPager(viewPager, true)
        viewPager.adapter = AffiliatePagerAdapter(fm)
        viewPager.setPageTransformer(false, animatePageScroll)
    }

    /**
     * Method used to update data of [viewPager] and show or hide [transferButton].
     */
    fun bind(response: PartnerLinkFinanceResponse, affiliateLinkListener: AffiliateAdapter.AffiliateLinkListener, transferButtonVisible: Int) {
        // The cast relies on the AffiliatePagerAdapter attached in init.
        val adapter = viewPager.adapter as AffiliatePagerAdapter

        adapter.response = response
        adapter.refreshPages()

        transferButton.visibility = transferButtonVisible

        // The listener is replaced on each bind, so the latest affiliateLinkListener handles
        // clicks.
        transferButton.setOnClickListener {
            affiliateLinkListener.onAddLinkClick()
        }
    }

    companion object {
        private const val TRANSFER_BUTTON_ALPHA = 0.97f
    }
}
