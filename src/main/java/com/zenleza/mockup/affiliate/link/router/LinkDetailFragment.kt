/*
 * Shows one partner link's detail screen: a toolbar with the link's code and share URL, click and
 * registration totals, and a tabbed ViewPager of finance pages. onViewCreated binds the views and
 * wires up the toolbar, tabs, page transformer and filter tap. The presenter later pushes data
 * through updateStatus, which stores the link and replaces the pager adapter. Toolbar and filter
 * taps call back into presenter, so it must be assigned before the user can interact.
 */
package com.zenleza.mockup.affiliate.link.router

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.zenleza.mockup.affiliate.R
import com.zenleza.mockup.affiliate.AffiliatePagerAdapter
import com.zenleza.mockup.base.BaseScreen
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.inflateToolbarMenu
import com.zenleza.mockup.partner.finance.PartnerLinkFinanceResponse
import com.zenleza.mockup.partner.finance.PartnerResponse
import com.zenleza.mockup.logging.LogDispatcher
import com.google.android.material.tabs.TabLayout

class LinkDetailFragment : BaseScreen(), LookupResultView {
    lateinit var presenter: LookupListener
    /**
     * These lateinit views are bound in onViewCreated, and link name and URL in setupToolbar, so
     * any call to updateStatus or showEmail before that throws.
     */
    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: TabLayout
    private lateinit var followingCount: TextView
    private lateinit var registrationCount: TextView
    private lateinit var linkName: TextView
    private lateinit var linkUrl: TextView
    private lateinit var filterText: TextView

    /**
     * Stays null until updateStatus runs; the menu handlers ignore a tap before data arrives.
     */
    private var link: PartnerResponse? = null

    /**
     * Looks up the toolbar in rootView and fills linkName and linkUrl, which updateStatus writes
     * to.
     */
    private fun setupToolbar() {
        val toolbar = rootView.findViewById<Toolbar>(R.id.toolbar)
        setWindowFlag(false)
        toolbar.applyTopInsetAsPadding()
        linkName = toolbar.findViewById(R.id.link_name)
        linkUrl = toolbar.findViewById(R.id.link_url)
        toolbar.inflateToolbarMenu(R.menu.moreprofile_menu_partner_link)
        toolbar.setNavigationIcon(R.drawable.ic_back_white)
        toolbar.setNavigationOnClickListener {
            uiContext.dialog?.onBackPressed()
        }
        // Each branch acts only once link is set; share and edit pass the whole link, while delete
        // passes only its id and skips a null id. Returning true marks every item as handled.
        toolbar.setOnMenuItemClickListener {
            when (it.getItemId()) {
                R.id.share -> link?.let { presenter.onItemSelected(it) }
                R.id.edit -> link?.let { presenter.onItemRemoved(it) }
                R.id.delete -> link?.id?.let { presenter.showToast(it) }
            }
            true
        }
    }

    override fun updateStatus(balancesByReferals: PartnerLinkFinanceResponse,
                              link: PartnerResponse,
                              shareLink: String) {
        // The link is stored first so the menu handlers can use it.
        this.link = link
        linkName.setText(link.info.code)
        linkUrl.setText(shareLink)
        followingCount.setText(link.statistics.total.clicks.toString())
        registrationCount.setText(link.statistics.total.registrations.toString())
        // A new adapter is built on each call, and its data is set before it is attached to the
        // pager.
        val adapter = AffiliatePagerAdapter(uiContext.fragment.childFragmentManager)
        adapter.response = balancesByReferals
        adapter.link = link
        adapter.showSummary = true
        adapter.notifyDataSetChanged()
        viewPager.setAdapter(adapter)
    }

    protected override fun useActionBar(): Boolean {
        return false;
    }

    override fun onBackPressed(): Boolean {
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.moreprofile_fragment_linkdetailinfo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewPager = view.findViewById(R.id.view_pager)
        tabLayout = view.findViewById(R.id.tab_layout)
        followingCount = view.findViewById(R.id.following_count)
        registrationCount = view.findViewById(R.id.registr_count)
        filterText = view.findViewById(R.id.filter)
        setupToolbar()

        // With autoRefresh set to true, the tabs are rebuilt when the pager's adapter or its data
        // changes.
        tabLayout.setupWithViewPager(viewPager, true)
        tabLayout.setTranslationZ(DeviceUtils.dpToPx(tabLayout.getContext(), 4).toFloat());
        tabLayout.setElevation(DeviceUtils.dpToPx(tabLayout.getContext(), 2).toFloat());

        viewPager.setPageTransformer(false, object : ViewPager.PageTransformer {
            override fun transformPage(page: View, position: Float) {
                if (page.getId() != R.id.stat_page) {
                    return
                }
                // The offset is 1 at the centre and falls as the page moves away: position 0.25
                // gives 0.75, and position -0.25 gives -0.25 + 1 = 0.75.
                var offset: Float = Math.abs(1 - position);
                if (position < 0) {
                    // on the left side
                    offset = position + 1;
                }
                LogDispatcher.instance.logThrowable(offset.toString())
                // Only the left-side branch can be negative; for example, position -1.5 gives
                // -0.5, which is more than one page width away.
                if (offset < 0) {
                    // not in the screen;
                    return;
                }

                // Here view is the onViewCreated parameter captured by the closure, so the whole
                // fragment layout is laid out again.
                view.requestLayout();
            }
        });

        // The refreshed label text comes back through showEmail.
        filterText.setOnClickListener { presenter.refresh() }
    }

    override fun showEmail(text: String) {
        filterText.setText(text)
    }

    /**
     * Shows the message on the state view and sets runnable as its retry action; nothing happens
     * when stateView is null.
     */
    override fun confirmAction(message: String?, runnable: () -> Unit) {
        stateView?.let { it.showError(message)
        it.setOnRetryListener(runnable)
        }
    }
}
