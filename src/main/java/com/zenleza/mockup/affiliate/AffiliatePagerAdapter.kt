/*
 * Builds a three-page pager of stat fragments, one page per payment status, from a shared finance
 * response. getItem picks the fragment class and attaches arguments from buildArgs.
 * instantiateItem merges fresh arguments into every fragment it returns, including ones the
 * FragmentManager already holds. response, and link when showSummary is true, must be set before
 * any page is built, since buildArgs reads them. refreshPages, with POSITION_NONE, makes the pager
 * take every page down and instantiate it again, so each page picks up the current arguments.
 */
package com.zenleza.mockup.affiliate

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.TripleBundle
import com.zenleza.mockup.moreprofile.R
import com.zenleza.mockup.partner.finance.LinkFinance
import com.zenleza.mockup.partner.finance.PartnerLinkFinanceResponse
import com.zenleza.mockup.partner.finance.PartnerResponse

class AffiliatePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    /**
     * Read by buildArgs on every instantiateItem. It is lateinit, so it must be assigned before
     * the pager first asks for a page.
     */
    lateinit var response: PartnerLinkFinanceResponse

    /**
     * Read only when showSummary is true; its id picks the matching entry of response.links.
     */
    lateinit var link: PartnerResponse

    /**
     * Also decides whether buildArgs looks up a link entry, and that check runs on every
     * instantiateItem.
     */
    var showSummary = false

    override fun getCount() = 3

    /** Rebuilds the pages' views for a new [response]. */
    fun refreshPages() = notifyDataSetChanged()

    /**
     * Returning POSITION_NONE for every object makes notifyDataSetChanged remove and
     * re-instantiate all pages, which is what lets refreshPages deliver new arguments.
     */
    override fun getItemPosition(obj: Any): Int = PagerAdapter.POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        // putAll overwrites the keys set in getItem; a fragment whose arguments are null gets
        // nothing.
        fragment.arguments?.putAll(buildArgs(position))
        return fragment
    }

    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            0 -> ResourceUtils.getString(R.string.content_affiliate_program_for_payment)
            1 -> ResourceUtils.getString(R.string.content_affiliate_program_canceled)
            2 -> ResourceUtils.getString(R.string.content_affiliate_program_paid_out)
            else -> ""
        }
    }

    override fun getItem(position: Int): Fragment {
        val fragment = if (showSummary) {
            AffiliateStatsFragment()
        } else if (position == 0) {
            ProcessingStatFragment()
        } else {
            SimpleStatFragment()
        }

        // FragmentPagerAdapter calls getItem only when no fragment exists for a position, so later
        // changes to showSummary don't reach pages already created; instantiateItem passes a new
        // response to them.
        fragment.arguments = buildArgs(position)
        return fragment
    }

    private fun buildArgs(position: Int): Bundle {
        // Statuses follow the same order as getPageTitle; any other position gets UNKNOWN.
        val type = when (position) {
            0 -> PaymentStatus.FOR_PAYMENT
            1 -> PaymentStatus.CANCELED
            2 -> PaymentStatus.PAID_OUT
            else -> PaymentStatus.UNKNOWN
        }

        // In summary mode the finance entry of the selected link is passed along
        val link = if (showSummary) {
            // Null when links is null or no entry has the selected link's id.
            response.links?.find { it.id == this.link.id }
        } else {
            null
        }

        // Packs the values in the order status, response, link; BaseStatFragment reads them back
        // in the same order.
        return TripleBundle<PaymentStatus, PartnerLinkFinanceResponse, LinkFinance?>(type, response, link).toBundle()
    }

}
