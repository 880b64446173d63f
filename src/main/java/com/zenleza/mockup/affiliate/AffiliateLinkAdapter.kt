/*
 * Builds a sectioned RecyclerView list of partner links. Position 0 is always a statistics row.
 * After it comes either a placeholder when both lists are empty, or an active-links title and
 * active links, followed by a deleted-links title and deleted links when there are any.
 * getItemCount and getItemViewType derive the same layout from the two list sizes.
 * onCreateViewHolder turns each view type into an inflated holder, and onBindViewHolder maps a
 * position back to a list index before binding.
 */
package com.zenleza.mockup.affiliate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.drawable3.LayoutResourceIds
import com.zenleza.mockup.partner.finance.PartnerLink
import com.zenleza.mockup.partner.finance.PartnerLinkFinanceResponse
import com.zenleza.mockup.profile.bonus.affiliate.StatsViewHolder as StatViewHolder

/**
 * All data comes in through the constructor and nothing here replaces it, so the row layout is
 * fixed for the adapter's life. statResponse and mode reach only the statistics row.
 */
class AffiliateLinkAdapter(
    private val fm: FragmentManager,
    private val affiliateLinkListener: AffiliateLinkListener,
    private val activeLinks: List<PartnerLink>,
    private val deletedLinks: List<PartnerLink>,
    private val statResponse: PartnerLinkFinanceResponse,
    private val mode: Int,
    private val userRepository: ProfileSource
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Handed to the statistics and link holders. Within this adapter only getLinkClickHandler is
     * called, and it is asked again on each click, so a null return at that moment makes the click
     * do nothing.
     */
    interface AffiliateLinkListener {
        fun onLinkEdit(link: PartnerLink)
        fun onLinkShare(link: PartnerLink)
        fun onLinkStats(link: PartnerLink)
        fun onLinkDelete(link: PartnerLink)
        fun onAddLinkClick()
        fun onLinkRestore(link: PartnerLink)
        fun getLinkClickHandler(): ((link: PartnerLink) -> Unit)?
    }

    /**
     * View type ids. Each value getItemViewType returns needs a branch in onCreateViewHolder, or
     * the row falls back to an empty view.
     */
    private var TYPE_STATS = 0
    private val TYPE_TITLE = 1
    private val TYPE_LINK = 2
    private val TYPE_NO_LINKS = 3
    private val TYPE_DELETED_TITLE = 4
    private val TYPE_DELETED_LINK = 5

    class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view)
    class NoLinksViewHolder(view: View) : RecyclerView.ViewHolder(view)
    class DeletedTitleViewHolder(view: View) : RecyclerView.ViewHolder(view)
    class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Must agree with getItemViewType branch by branch. For example, 3 active and 2 deleted links
     * give 3 + 3 + 2 = 8 rows.
     */
    override fun getItemCount(): Int {
        return if (activeLinks.isEmpty() && deletedLinks.isEmpty()) {
            2 // statistics + no links placeholder
        } else if (deletedLinks.isEmpty()) {
            2 + activeLinks.size // statistics + active links title + active links
        } else if (activeLinks.isEmpty() && deletedLinks.isNotEmpty()) {
            2 + deletedLinks.size // statistics + deleted links title + deleted links
        } else {
            // statistics + active links title + active links + deleted links title + deleted links
            3 + activeLinks.size + deletedLinks.size
        }
    }

    override fun getItemViewType(position: Int): Int =
        if (activeLinks.isEmpty() && deletedLinks.isEmpty()) {
            if (position == 0) TYPE_STATS else TYPE_NO_LINKS
        } else if (activeLinks.isEmpty() && deletedLinks.isNotEmpty()) {
            when (position) {
                0 -> TYPE_STATS
                1 -> TYPE_DELETED_TITLE
                else -> TYPE_DELETED_LINK
            }
        } else {
            when {
                position == 0 -> TYPE_STATS
                position == 1 -> TYPE_TITLE
                position in 2..(1 + activeLinks.size) -> TYPE_LINK
                // With no deleted links the count stops at 1 + activeLinks.size, so this position
                // lies past the end. The -1 would map to an EmptyViewHolder.
                position == 2 + activeLinks.size -> if (deletedLinks.isNotEmpty()) TYPE_DELETED_TITLE else -1
                else -> TYPE_DELETED_LINK
            }
        }

    /**
     * Title, placeholder and fallback rows carry no data, so only stats, active and deleted rows
     * are bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = getItemViewType(position)
        if (type == TYPE_STATS) {
            val bindHolder = holder as StatViewHolder
            bindHolder.bind(statResponse, affiliateLinkListener, mode)
        } else if (type == TYPE_LINK) {
            // Active links follow the stats and title rows, so with 3 active links, positions 2, 3
            // and 4 map to indexes 0 to 2, and position 4 is marked last. getOrNull leaves the row
            // unbound if the index is out of range.
            val ix = position - 2
            val last = ix == activeLinks.size - 1
            activeLinks.getOrNull(ix)?.let { link ->
                val bindHolder = holder as PartnerLinkViewHolder2
                bindHolder.bind(link, { link ->
                    affiliateLinkListener.getLinkClickHandler()?.invoke(link)
                }, last)
            }
        } else if (type == TYPE_DELETED_LINK) {
            // Skips the stats row, active title, active links and deleted title. With 3 active
            // links the first deleted link sits at position 7, giving 7 - 3 - 3 = 1 (position 6 is
            // the deleted title). With no active links, position 2 gives 0.
            val ix = if (activeLinks.isNotEmpty()) (position - activeLinks.size - 3) else (position - 2)
            val last = ix == deletedLinks.size - 1
            deletedLinks.getOrNull(ix)?.let { link ->
                val bindHolder = holder as PartnerLinkViewHolder
                bindHolder.bind(link, last)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_STATS) {
            // Inflated without attaching, because RecyclerView attaches the holder's view itself.
            val root = inflater.inflate(LayoutResourceIds.moreprofile_partner_links_stat, parent, false)
            StatViewHolder(root, fm, userRepository)
        } else if (viewType == TYPE_TITLE) {
            val root = inflater.inflate(LayoutResourceIds.moreprofile_partner_links_title, parent, false)
            TitleViewHolder(root)
        } else if (viewType == TYPE_NO_LINKS) {
            val root = inflater.inflate(LayoutResourceIds.moreprofile_partner_no_links, parent, false)
            NoLinksViewHolder(root)
        } else if (viewType == TYPE_LINK) {
            val root = inflater.inflate(LayoutResourceIds.moreprofile_partner_partner_link, parent, false)
            // Active and deleted links use different holder classes and layouts, though both
            // receive the listener.
            PartnerLinkViewHolder2(root, affiliateLinkListener)
        } else if (viewType == TYPE_DELETED_TITLE) {
            val root = inflater.inflate(LayoutResourceIds.moreprofile_partner_deleted_links_title, parent, false)
            DeletedTitleViewHolder(root)
        } else if (viewType == TYPE_DELETED_LINK) {
            val root = inflater.inflate(LayoutResourceIds.moreprofile_partner_deleted_link, parent, false)
            PartnerLinkViewHolder(root, affiliateLinkListener)
        } else {
            // Any unknown type, such as -1, gets a bare View so creation never fails.
            val root = View(parent.context)
            EmptyViewHolder(root)
        }
    }
}
