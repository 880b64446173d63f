/*
 * Renders the support tickets list from TicketsListItem values. Each item's view type picks a
 * layout in onCreateViewHolder, where the static rows (empty state, help, pagination, error) are
 * wired once. Only ticket rows are filled in onBindViewHolder. Clicks go through the three
 * nullable listener fields and do nothing while these are unset. A ticket row shows a closed or
 * open style with a rating or a relative date, plus the ticket number, the title and the first
 * message rendered from markdown.
 */
package com.zenleza.mockup.support.tickets

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.LayerDrawable
import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.response.ticket.Ticket
import com.zenleza.mockup.response.ticket.TicketStatus
import com.zenleza.mockup.format.HtmlFormatter
import com.zenleza.mockup.widget.ColorIds
import com.zenleza.mockup.resources2.DrawableRes
import com.zenleza.mockup.resources2.ResourceIds
import com.zenleza.mockup.resources2.StringIds
import com.zenleza.mockup.resources2.ViewIds
import com.zenleza.mockup.widget.markdown.MarkdownParser

class TicketsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var ticketClickListener: ((Ticket) -> Unit)? = null
    var retryListener: (() -> Unit)? = null
    var helpClickListener: (() -> Unit)? = null
    /**
     * Counts, view types and clicks are read from this list; RecyclerView only shows a new list
     * once it is told the data changed.
     */
    var items: List<TicketsListItem> = ArrayList()
    /**
     * Turns the first message's markdown text into the spannable shown as a ticket row's subtitle.
     */
    private val delegate = MarkdownParser()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].getViewType()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only ticket rows (type 1) hold per-item data; the other rows are fully set up when
        // created, so nothing is bound for them.
        when (getItemViewType(position)) {
            1 -> (holder as TicketViewHolder).bind((items[position] as TicketsListItem.Data).ticket)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // These numbers match TicketsListItem.getViewType: 0 empty, 1 ticket, 2 pagination, 3
        // error, 4 help; type 1 falls to the else branch.
        return when (viewType) {
            2 -> {
                val paginationView = inflater.inflate(ResourceIds.support_tickets_item_pagination, parent, false)
                PaginationViewHolder(paginationView, paginationView)
            }
            3 -> {
                val errorView = inflater.inflate(ResourceIds.support_tickets_item_pagination_error, parent, false)
                // The retry button only forwards to retryListener.
                errorView.findViewById<View>(ViewIds.retry)
                    .setOnClickListener {
                        retryListener?.invoke()
                    }
                ErrorViewHolder(errorView, errorView)
            }
            0 -> {
                val emptyStateView = inflater.inflate(ResourceIds.support_tickets_item_empty, parent, false)
                EmptyViewHolder(inflater, parent, emptyStateView)
            }
            4 -> {
                val helpView = inflater.inflate(ResourceIds.support_tickets_item_help, parent, false)
                val subtitle = helpView.findViewById<TextView>(ViewIds.subtitle)
                subtitle.setOnClickListener {
                    helpClickListener?.invoke()
                }
                // LinkMovementMethod makes links in the HTML subtitle clickable, on top of the
                // whole-view click listener set above.
                subtitle.movementMethod = LinkMovementMethod.getInstance()
                val htmlText = HtmlFormatter.instance.fromHtmlCompat(ResourceUtils.getString(StringIds.tickets_list_help_subtitle))
                subtitle.text = htmlText

                HelpViewHolder(helpView, helpView)
            }
            else -> {
                val view = inflater.inflate(ResourceIds.support_tickets_item, parent, false)
                val viewHolder: TicketViewHolder = TicketViewHolder(view)
                viewHolder.itemView.setOnClickListener {
                    // adapterPosition is negative while the holder has no current position, and
                    // indexing items with it would throw.
                    if (viewHolder.adapterPosition < 0)
                        return@setOnClickListener

                    // The cast to Data holds because, of the numbers getViewType returns, only
                    // Data's 1 reaches this branch.
                    ticketClickListener?.let {
                        it((items[viewHolder.adapterPosition] as TicketsListItem.Data).ticket)
                    }
                }

                viewHolder
            }
        }
    }

    /**
     * Holders for rows with no per-item content; RecyclerView only needs their itemView.
     */
    class EmptyViewHolder(inflater: LayoutInflater, container: ViewGroup, view: View) : RecyclerView.ViewHolder(view)
    class HelpViewHolder(view: View, itemView: View) : RecyclerView.ViewHolder(itemView)
    class PaginationViewHolder(view: View, itemView: View) : RecyclerView.ViewHolder(itemView)
    class ErrorViewHolder(view: View, itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Inner so that bind can use the adapter's markdown delegate; the views are looked up once per
     * holder, not on every bind.
     */
    inner class TicketViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val ticketNumberView: TextView = itemView.findViewById(ViewIds.ticketNumber)
        private val dateView: TextView = itemView.findViewById(ViewIds.date)
        private val ratingBar: RatingBar = itemView.findViewById(ViewIds.rating)
        private val statusView: TextView = itemView.findViewById(ViewIds.status)
        private val titleView: TextView = itemView.findViewById(ViewIds.title)
        private val subtitleView: TextView = itemView.findViewById(ViewIds.subtitle)
        private val indicatorView: View = itemView.findViewById(ViewIds.indicator)
        fun bind(ticket: Ticket) {
            val context = itemView.context
            val progress =
                ratingBar.progressDrawable as LayerDrawable
            // Tints layers 2 and 0 of the rating bar's progress drawable on every bind; the cast
            // needs a LayerDrawable with at least three layers.
            progress.getDrawable(2).setColorFilter(Color.parseColor("#88898d"), PorterDuff.Mode.SRC_ATOP)
            progress.getDrawable(0).setColorFilter(Color.parseColor("#adadad"), PorterDuff.Mode.SRC_ATOP)
            ticketNumberView.text = String.format(context.getString(StringIds.content_support_list_tickets_item_title), ticket.ticketId)
            // Each branch sets the status text, the badge, the date and rating visibility and the
            // row background, so a recycled holder never keeps the other state's look.
            when (ticket.status) {
                TicketStatus.CLOSED -> {
                    statusView.text = context.getString(StringIds.tickets_status_closed)
                    statusView.background = ContextCompat.getDrawable(context, DrawableRes.support_gray_rechtangle)

                    dateView.visibility = View.GONE
                    ratingBar.visibility = View.VISIBLE
                    // A closed ticket with no rating shows zero stars.
                    if (ticket.rating == null) {
                        ratingBar.rating = 0.0f
                    } else {
                        ratingBar.rating = ticket.rating!!.toFloat()
                    }
                    itemView.background = ColorDrawable(ResourceUtils.getColorInt(ColorIds.white_f8f8f8))

                }
                else -> {
                    statusView.text = context.getString(StringIds.tickets_status_opened)
                    statusView.background = ContextCompat.getDrawable(context, DrawableRes.support_blue_rechtangle)

                    dateView.visibility = View.VISIBLE
                    ratingBar.visibility = View.GONE
                    itemView.background = ColorDrawable(Color.WHITE)
                }
            }
            // Both date and subtitle come from the first message; the date text is set even when
            // the closed branch hides it.
            dateView.text = DateUtils.getRelativeTimeSpanString(context, ticket.messages[0].date.time)
            titleView.text = ticket.title
            subtitleView.text = delegate.toSpannable(ticket.messages[0].text)
            // The unread dot is set in both cases for the same recycling reason.
            if (ticket.hasUnReadedMessages) {
                indicatorView.visibility = View.VISIBLE
            } else {
                indicatorView.visibility = View.GONE
            }
        }
    }
}
