/*
 * Row holder for one partner link. It shows the link text and hides the divider on the last row.
 * Its three-dots icon opens a popup menu, and choosing the restore item there reports the link to
 * the listener. bind must run before the menu is used, since the restore action reads the lateinit
 * link.
 */
package com.zenleza.mockup.affiliate

import android.graphics.PorterDuff
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.core.utils.inflateMenu
import com.zenleza.mockup.moreprofile.ColorResources
import com.zenleza.mockup.drawable3.MenuResourceIds
import com.zenleza.mockup.drawable3.ResourceIds
import com.zenleza.mockup.partner.finance.PartnerLink

/**
 * The listener may be null; the restore item is still consumed, but nothing is reported.
 */
class PartnerLinkViewHolder(view: View, private var listener: AffiliateLinkAdapter.AffiliateLinkListener?) :
    RecyclerView.ViewHolder(view) {

    private val linkView = view.findViewById<TextView>(ResourceIds.link)
    private val threeDotsView = view.findViewById<ImageView>(ResourceIds.three_dots)
    private val dividerView = view.findViewById<View>(ResourceIds.divider)

    /**
     * Set by bind; reading it before the first bind throws UninitializedPropertyAccessException.
     */
    private lateinit var link: PartnerLink

    init {
        // MULTIPLY tints the three-dots icon toward primary_black.
        threeDotsView.setColorFilter(
            ContextCompat.getColor(
                view.context,
                ColorResources.primary_black
            ), PorterDuff.Mode.MULTIPLY
        )
        threeDotsView.setOnClickListener { showPopupMenu(it) }
    }

    private fun showPopupMenu(v: View) {
        // A new menu is built on every tap and anchored below the tapped icon.
        val popupMenu = PopupMenu(v.context, v, Gravity.BOTTOM)
        val menu = popupMenu.menu
        popupMenu.inflateMenu(menu, MenuResourceIds.moreprofile_menu_partner_link_restore)

        popupMenu.setOnMenuItemClickListener {
            // Only the restore item is handled and consumed; every other item returns false.
            if (it.itemId == ResourceIds.restore) {
                listener?.onLinkRestore(link)
                return@setOnMenuItemClickListener true
            }
            return@setOnMenuItemClickListener false
        }
        popupMenu.show()
    }

    /**
     * Holders are recycled, so each bind overwrites both the stored link and the divider
     * visibility left by the previous row.
     */
    fun bind(link: PartnerLink, last: Boolean) {
        this.link = link
        dividerView.visibility = if (last) View.GONE else View.VISIBLE
        linkView.text = link.partnerLink
    }
}
