/*
 * Holds one row of a partner link list. bind shows the link's text, sets whether the divider is
 * visible and records the link that later clicks act on. A tap on the row goes to the function
 * passed to bind. The icon and the three-dot popup menu (share, edit, delete) go to the optional
 * AffiliateLinkListener given at construction. Those listeners are set once in init and read the
 * link field at click time, so they act on whichever link was bound last.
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
import com.zenleza.mockup.moreprofile.R
import com.zenleza.mockup.partner.finance.PartnerLink

internal class PartnerLinkViewHolder2(
        view: View,
        val listener: AffiliateLinkAdapter.AffiliateLinkListener?
) : RecyclerView.ViewHolder(view) {

    /**
     * lateinit: a click on the icon or a menu item before the first bind throws.
     */
    private lateinit var link: PartnerLink

    private val linkView: TextView
    private val iconView: ImageView
    private val clickableContainer: View

    private val divider: View

    init {
        linkView = view.findViewById(R.id.link)
        iconView = view.findViewById(R.id.icon)
        clickableContainer = view.findViewById(R.id.clickable_container)
        divider = view.findViewById(R.id.divider)
        view.findViewById<ImageView>(R.id.three_dots).apply {
            // MULTIPLY tints the dots with primary_black.
            setColorFilter(ContextCompat.getColor(view.context, R.color.primary_black), PorterDuff.Mode.MULTIPLY)
            setOnClickListener({
                showPopupMenu(it)
            })
        }

        // Reads link when tapped, not when the listener is set, so this one listener serves every
        // rebinding.
        iconView.setOnClickListener { listener?.onLinkStats(link) }
    }

    fun bind(link: PartnerLink, listener: (PartnerLink) -> Unit, hideDivider: Boolean) {
        this.link = link
        divider.visibility = if (hideDivider) View.GONE else View.VISIBLE
        linkView.text = link.partnerLink

        // Replaced on every bind so the row's click carries both the current link and the current
        // callback.
        clickableContainer.setOnClickListener { listener(link) }
    }

    private fun showPopupMenu(view: View) {
        PopupMenu(view.context, view, Gravity.BOTTOM).run {
            val menu = menu

            inflateMenu(menu,
                    R.menu.moreprofile_menu_partner_link
            )

            this.setOnMenuItemClickListener(
                    PopupMenu.OnMenuItemClickListener {
                        // Known items return true even when listener is null, so they are consumed
                        // without effect; any other id returns false.
                        when (it.itemId) {
                            R.id.share -> {
                                listener?.onLinkShare(link)
                                true
                            }
                            R.id.edit -> {
                                listener?.onLinkEdit(link)
                                true
                            }
                            R.id.delete -> {
                                listener?.onLinkDelete(link)
                                true
                            }
                            else -> false
                        }
                    }
            )
            show()
        }
    }

}
