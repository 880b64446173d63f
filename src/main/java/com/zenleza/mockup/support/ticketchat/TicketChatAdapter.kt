/*
 * Renders a support ticket's conversation in a RecyclerView with sticky date headers, a
 * closed-ticket banner, a rating form and text, image and file messages from both sides. The
 * caller supplies picasso, ticket and items, and each ListItem reports an integer view type.
 * onCreateViewHolder inflates a layout and holder for that number, and onBindViewHolder casts the
 * item's data to the message class that number implies. Incoming messages also get their author
 * from ticket.authors. Text selection in every message bubble shares one ActionMode callback, and
 * a touch-down on the list finishes the active mode. Avatar taps post a TicketId on the default
 * EventBus, while file taps and rating submission go to the listener lambdas.
 */
package com.zenleza.mockup.support.ticketchat

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.format.DateUtils
import android.text.format.Formatter
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.stickyheader.StickyAdapter
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.response.ticket.Author
import com.zenleza.mockup.response.ticket.HasAuthor
import com.zenleza.mockup.response.ticket.Ticket
import com.zenleza.mockup.response.ticket.TicketMessage
import com.zenleza.mockup.response.ticket.TicketMessageFile
import com.zenleza.mockup.response.ticket.TicketMessageImage
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.support.R
import com.zenleza.mockup.support.image.CircleTransformation
import com.zenleza.mockup.support.view.HeaderPatternView
import com.zenleza.mockup.support.widget.RoundedImageView
import com.zenleza.mockup.navigation3.ScreenNavigatorHolder
import com.zenleza.mockup.format.MaskingTextWatcher
import com.zenleza.mockup.attachment2.FileExtensions
import com.zenleza.mockup.widget.BigButton
import com.zenleza.mockup.widget.markdown.MarkdownParser
import com.google.android.material.textfield.TextInputEditText
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.zenleza.mockup.scope.Scope
import com.google.gson.reflect.TypeToken
import java.io.File

class TicketChatAdapter: StickyAdapter<TicketChatAdapter.TicketHeaderViewHolder, RecyclerView.ViewHolder>() {
    /**
     * Read by the rating row, which dereferences it with !! and so needs it set before a type 1
     * item binds, and by findAuthor; while it is null every incoming message binds with no author.
     */
    var ticket: Ticket? = null

    /**
     * Receives the star count truncated to Int and the comment text when the rating send button is
     * tapped.
     */
    var onRatingSubmitListener: ((Int, String) -> Unit)? = null
    /**
     * Called with the TicketMessageFile when an outgoing PDF row or an incoming file row is
     * tapped.
     */
    var onMessageClickListener: ((HasAuthor) -> Unit)? = null
    /**
     * Assigned in onAttachedToRecyclerView; the image tap handler reads its context to find a
     * navigator.
     */
    private lateinit var recyclerView: RecyclerView
    /**
     * Must be assigned before any avatar or image binds, since every one of those loads goes
     * through it.
     */
    lateinit var picasso: Picasso

    /**
     * Turns message text into a spannable for both text holders.
     */
    private val textFormatter = MarkdownParser()

    /**
     * Positions in this list are the adapter positions, and message items store the index of their
     * date header in it. Assigning a new list does not notify the RecyclerView by itself.
     */
    var items: List<ListItem> = ArrayList()

    /**
     * Holds the current text-selection mode so a touch on the list can close it; only the callback
     * below sets and clears it.
     */
    var actionMode: ActionMode? = null

    /**
     * Shared by every text bubble's selection. It adds no menu items and returns false for item
     * clicks, so the TextView's own selection actions still run.
     */
    val actionModeCallback = object : ActionMode.Callback {
        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
            return false
        }

        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            // Returning true lets the mode start, and storing it lets onAttachedToRecyclerView
            // finish it later.
            actionMode = mode
            return true
        }

        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            return false
        }

        override fun onDestroyActionMode(mode: ActionMode?) {
            // Cleared so later touches don't try to finish a mode that has already ended.
            actionMode = null
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        // Reacts to ACTION_DOWN only, so each new gesture closes the selection once, and it
        // returns false so the touch still scrolls the list and reaches its children.
        recyclerView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                actionMode?.finish()
            }
            false
        }
    }

    override fun createHeader(parent: ViewGroup): TicketHeaderViewHolder {
        // StickyAdapter's pinned header uses the same layout as the in-list date row.
        return TicketHeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.support_ticket_message_item_date_header, parent, false))
    }

    override fun bindHeader(holder: TicketHeaderViewHolder, position: Int) {
        // The position must point at a HeaderDate item, as getHeaderPosition returns for date rows
        // and messages; any other item fails the cast.
        val date = DateUtils.formatDateTime(holder.itemView.context, (items[position] as ListItem.HeaderDate).time, DateUtils.FORMAT_SHOW_DATE)
        holder.bindDate(date)
    }

    // Date headers (type 2) are their own header; message items (types 4..9) carry the position of their header.
    override fun getHeaderPosition(itemPosition: Int): Int {
        // Out-of-range positions return -1, and so do rating (1) and closed-header (3) items
        // through the else branch.
        if (itemPosition >= 0 && itemPosition <= items.lastIndex) {
            return when (items[itemPosition].viewType()) {
                2 -> itemPosition
                4, 5, 6, 7, 8, 9 -> (items[itemPosition] as ListItem.TicketMessageItem).headerPosition
                else -> -1
            }
        }
        return -1
    }

    private fun bindDateHeader(holder: RecyclerView.ViewHolder, position: Int) {
        // In-list counterpart of bindHeader for type 2 rows, formatting the date only, without
        // time.
        val date = DateUtils.formatDateTime(holder.itemView.context, (items[position] as ListItem.HeaderDate).time, DateUtils.FORMAT_SHOW_DATE)
        (holder as TicketHeaderViewHolder).bindDate(date)
    }

    private fun bindClosedHeader(holder: RecyclerView.ViewHolder, position: Int) {
        // Type 3 row: the formatted date is placed into the closed-ticket string with
        // String.format.
        val date = DateUtils.formatDateTime(holder.itemView.context, (items[position] as ListItem.HeaderDateClosed).time, DateUtils.FORMAT_SHOW_DATE)
        (holder as TicketHeaderViewHolder).bindDate(String.format(holder.itemView.context.getString(R.string.tickets_chat_closed), date))
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].viewType()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each number picks a bind method that casts both the holder and the item data, so the
        // holder must come from onCreateViewHolder for the same number. A type not listed here is
        // left unbound.
        when (getItemViewType(position)) {
            1 -> (holder as RatingViewHolder).bindTicket(ticket!!)
            2 -> bindDateHeader(holder, position)
            3 -> bindClosedHeader(holder, position)
            4 -> bindOutgoingText(holder, position)
            5 -> bindIncomingText(holder, position)
            6 -> bindOutgoingImage(holder, position)
            7 -> bindIncomingImage(holder, position)
            8 -> bindPdfMessage(holder, position)
            9 -> bindIncomingFile(holder, position)
        }
    }

    private fun bindPdfMessage(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as OutgoingPdfViewHolder).bindPdf((items[position] as ListItem.TicketMessageItem).data as TicketMessageFile)
    }

    private fun bindOutgoingImage(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as OutgoingImageViewHolder).bindImageMessage((items[position] as ListItem.TicketMessageItem).data as TicketMessageImage)
    }

    private fun bindOutgoingText(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as OutgoingTextViewHolder).bindMessage((items[position] as ListItem.TicketMessageItem).data as TicketMessage)
    }

    private fun bindIncomingFile(holder: RecyclerView.ViewHolder, position: Int) {
        // Incoming rows look up their author by authorId; an unknown id passes null, and the
        // holder then shows the default avatar and an empty alias.
        val message = (items[position] as ListItem.TicketMessageItem).data as TicketMessageFile
        (holder as IncomingFileViewHolder).bindFile(message, findAuthor(message.authorId))
    }

    private fun bindIncomingImage(holder: RecyclerView.ViewHolder, position: Int) {
        val message = (items[position] as ListItem.TicketMessageItem).data as TicketMessageImage
        (holder as IncomingImageViewHolder).bindImage(message, findAuthor(message.authorId))
    }

    private fun bindIncomingText(holder: RecyclerView.ViewHolder, position: Int) {
        val message = (items[position] as ListItem.TicketMessageItem).data as TicketMessage
        (holder as IncomingTextViewHolder).bindMessage(message, findAuthor(message.authorId))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Types 2 and 3 share the header layout. Any other number, including 1, gets the rating
        // form.
        return when (viewType) {
            2,
            3 -> TicketHeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.support_ticket_message_item_date_header, parent, false))
            4 -> OutgoingTextViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.support_ticket_message_text_outgoing_item, parent, false))
            5 -> IncomingTextViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.support_ticket_message_text_incoming_item, parent, false))
            6 -> OutgoingImageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.support_ticket_message_image_outcoming_item, parent, false))
            7 -> IncomingImageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.support_ticket_message_image_incoming_item, parent, false))
            8 -> OutgoingPdfViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.support_ticket_message_pdf_outgoing_item, parent, false))
            9 -> IncomingFileViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.support_ticket_message_file_incoming_item, parent, false))
            else -> RatingViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.support_ticket_item_rating, parent, false))
        }
    }

    /**
     * Adapter-wide rather than per holder, so a rebound rating row restores the send button's
     * enabled state from the last star change.
     */
    private var sendEnabled = false

    /**
     * Linear search over the ticket's authors, returning the first match, or null when the ticket
     * is unset or nothing matches.
     */
    private fun findAuthor(id: Long): Author? = ticket?.authors?.firstOrNull { it.authorId == id }

    /**
     * Shows either the input form (stars, comment, send) or the sent state (read-only result bar
     * and label). Tapping send reports the rating and switches to the sent state right away,
     * without waiting for ticket.rating to change.
     */
    private inner class RatingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView = itemView.findViewById<TextView>(R.id.title)
        private val ratingBar = itemView.findViewById<RatingBar>(R.id.rating)
        private var ratingResultBar = itemView.findViewById<RatingBar>(R.id.setRating)
        private val commentInput = itemView.findViewById<TextInputEditText>(R.id.comment)
        private val sendButton = itemView.findViewById<BigButton>(R.id.send_btn)

        private val hintView: TextView = itemView.findViewById(R.id.hint)

        private fun showRatingLabel(rating: Int) {
            // Maps 1 to 5 to a quality label; 0 or any other value sets the hint text to null,
            // which clears it.
            hintView.text = when (rating) {
                1 -> itemView.context.getString(R.string.tickets_rating_quaility_very_bad)
                2 -> itemView.context.getString(R.string.tickets_rating_quaility_bad)
                3 -> itemView.context.getString(R.string.tickets_rating_quaility_ok)
                4 -> itemView.context.getString(R.string.tickets_rating_quaility_good)
                5 -> itemView.context.getString(R.string.tickets_rating_quaility_very_good)
                else -> null
            }
        }

        private fun showRatingSent(rating: Int) {
            // Hides every input control and shows the read-only bar at the given value, so it
            // can't be edited a second time.
            titleView.setText(R.string.tickets_rating_rate_sent)
            sendButton.visibility = View.GONE
            commentInput.visibility = View.GONE
            ratingBar.visibility = View.GONE
            ratingResultBar.visibility = View.VISIBLE
            ratingResultBar.rating = rating.toFloat()
            showRatingLabel(rating)
        }

        init {
            // Runs once per holder because it is in init, so rebinding does not stack more
            // watchers on the comment field.
            commentInput.addTextChangedListener(MaskingTextWatcher(commentInput, "[<>]", false))
        }

        fun bindTicket(ticket: Ticket) {
            // A rating already on the ticket takes precedence, and the row is shown as sent with
            // that value converted by toInt.
            if (ticket.rating != null) {
                ticket.rating?.let { showRatingSent(it.toInt()) }
            } else {
                titleView.setText(R.string.tickets_rating_rate)
                // Restores the state from the shared flag, because the button's own state may
                // belong to an earlier bind.
                sendButton.isEnabled = sendEnabled
                sendButton.setOnClickListener {
                    // Both calls truncate the float, so 3.5 stars is reported and shown as 3.
                    this@TicketChatAdapter.onRatingSubmitListener?.invoke(ratingBar.rating.toInt(), commentInput.text.toString())
                    showRatingSent(ratingBar.rating.toInt())
                }
                ratingBar.onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener { _, fl, _ ->
                    sendButton.isEnabled = fl > 0
                    sendEnabled = sendButton.isEnabled
                    showRatingLabel(fl.toInt())
                }

            }
        }

    }

    class TicketHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The view with id text must be a HeaderPatternView, or the cast fails on creation.
         */
        private val headerView = itemView.findViewById<View>(R.id.text) as HeaderPatternView


        fun bindDate(text: String) {
            headerView.setDate(text)
        }

    }

    inner class OutgoingTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val repeatButton: View = itemView.findViewById(R.id.repeat)
        private val progressView: View = itemView.findViewById(R.id.progress)
        private val textView = itemView.findViewById<TextView>(R.id.text)
        private val dateView = itemView.findViewById<TextView>(R.id.time)
        private val messageContainer = itemView.findViewById<View>(R.id.messageContainer)

        init {
            // Lets a touch on the list end this bubble's text selection through the shared
            // callback.
            textView.customSelectionActionModeCallback = actionModeCallback
        }

        fun bindMessage(ticketMessage: TicketMessage) {
            // Caps the bubble at 65% of screen width, so a 1080 px wide screen gives 702 px.
            textView.maxWidth = (DeviceUtils.getScreenSize().x * 0.65).toInt()
            textView.text = textFormatter.toSpannable(ticketMessage.text)

            // progress is checked first, so a message flagged both in progress and errored shows
            // the sending state.
            if (ticketMessage.progress) {
                progressView.visibility = View.VISIBLE
                repeatButton.visibility = View.GONE
                repeatButton.setOnClickListener(null)
                messageContainer.background = ResourceUtils.getDrawable(R.drawable.support_shape_outcoming_message)
                dateView.text = ResourceUtils.getString(R.string.ticket_chat_message_status_sending)
            } else if (ticketMessage.error) {
                progressView.visibility = View.GONE
                repeatButton.visibility = View.VISIBLE
                // The retry tap runs every retry action that is set; if both are set, both run, in
                // this order.
                repeatButton.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        ticketMessage.retryAction?.invoke(ticketMessage)
                        ticketMessage.retryCreateTicketAction?.invoke(ticketMessage)
                    }
                })
                messageContainer.background = ResourceUtils.getDrawable(R.drawable.support_shape_outcoming_message_error)
                dateView.text = ResourceUtils.getString(R.string.ticket_chat_message_status_error)
            } else {
                progressView.visibility = View.GONE
                repeatButton.visibility = View.GONE
                repeatButton.setOnClickListener(null)
                // The time appears only once the message is neither sending nor failed; the other
                // states show a status string instead.
                dateView.text = DateUtils.formatDateTime(itemView.context, ticketMessage.date.time, DateUtils.FORMAT_SHOW_TIME)
                messageContainer.background = ResourceUtils.getDrawable(R.drawable.support_shape_outcoming_message)
            }

        }
    }

    inner class IncomingTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val textView = itemView.findViewById<TextView>(R.id.text)
        private val dateView = itemView.findViewById<TextView>(R.id.time)
        private val authorView = itemView.findViewById<TextView>(R.id.author)
        private val avatarView = itemView.findViewById<ImageView>(R.id.icon)

        init {
            textView.customSelectionActionModeCallback = actionModeCallback
            // Reads the Author stored in the tag by bindMessage, so a recycled holder posts the
            // current author's id; a null tag or id posts nothing.
            avatarView.setOnClickListener { (it.tag as Author?)?.authorId?.let { id -> org.greenrobot.eventbus.EventBus.getDefault().post(TicketId(id)) } }
        }

        fun bindMessage(ticketMessage: TicketMessage, author: Author?) {
            textView.text = textFormatter.toSpannable(ticketMessage.text)
            dateView.text = DateUtils.formatDateTime(itemView.context, ticketMessage.date.time, DateUtils.FORMAT_SHOW_TIME)
            authorView.text = author?.alias
            // A missing author or photo URL gives the default avatar; otherwise Picasso loads a
            // circle-cropped photo with the same drawable as placeholder and error image.
            if (author?.photoUrl == null) {
                avatarView.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.epa))
            } else {
                picasso.load(author.photoUrl)
                        ?.placeholder(R.drawable.epa)
                        ?.error(R.drawable.epa)
                        ?.transform(CircleTransformation())
                        ?.into(avatarView)
            }
            avatarView.tag = author
        }

    }

    /**
     * Base of both image holders. Each bind creates a Target whose callbacks switch the row
     * between the loading, error and image states.
     */
    abstract inner class ImageMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: RoundedImageView = itemView.findViewById<View>(R.id.image) as RoundedImageView
        private val previewView = itemView.findViewById<View>(R.id.preview)!!
        private val actionButton = itemView.findViewById<ImageView>(R.id.preview_action)
        private val hintView = itemView.findViewById<TextView>(R.id.preview_hint)

        /**
         * Kept as a field so the holder keeps a strong reference to the current Target, which
         * Picasso holds only weakly, and can cancel it on rebind.
         */
        lateinit var imageLoadingTarget: Target

        private fun loadImage(message: TicketMessageImage) {
            // A new target on each load captures this message, so the callbacks update the message
            // they were created for.
            imageLoadingTarget = object : Target {
                override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
                    showError(message)
                }

                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                    showLoading(message)
                }

                override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                    showImage()
                    imageView.setImageBitmap(bitmap)
                    imageView.setOnClickListener {
                        // Only messages with a local image or file open the viewer, so a uri-only
                        // image is not tappable in effect. The values are pushed into a new scope,
                        // whose id key is passed to the photo viewer screen.
                        if (message.image != null || message.file != null) {
                            val bundle = createScope {
                                message.image?.let { push(it) }
                                message.file?.let { push(it) }
                                NavigationAction.IMAGE_VIEWER_FILE?.let { push(it) }
                            }
                            val screen = DependencyLocator.resolve(ScreenFactory::class.java, null, null)
                                    .getScreen(ScreenType.PHOTO_VIEWER, bundle.id.key)
                            (recyclerView.context as? ScreenNavigatorHolder)?.navigator?.navigateTo(screen)
                        }
                    }
                }
            }

            // Chooses the source in order of priority: image first, then file, then uri.
            val requestCreator = if (message.image != null) {
                picasso.load(message.image)
            } else if (message.file != null) {
                val file = message.file
                Preconditions.requireNotNull(file)
                picasso.load(file as File)
            } else {
                picasso.load(message.uri)
            }

            DeviceUtils.getScreenSize()
            // Tags the request with the view's context, so it can be paused or cancelled along
            // with other requests tagged the same way.
            requestCreator.tag(imageView.context)
            // Crops to a square sized by getMaxImageWidth, so subclasses that override it change
            // the crop.
            requestCreator.transform(SquareCropTransform(getMaxImageWidth()))

            requestCreator.into(imageLoadingTarget)
        }

        /**
         * Marks the message failed and cancels the load, and reload starts a fresh loadImage with
         * a new target. The image view's visibility is not changed here.
         */
        private fun showError(message: TicketMessageImage) {
            previewView.visibility = View.VISIBLE

            message.failed = true
            picasso.cancelRequest(imageLoadingTarget)

            actionButton.setImageResource(R.drawable.support_reload_image)
            hintView.setText(R.string.error_common_image_load_failed)

            actionButton.setOnClickListener {
                loadImage(message)
            }
        }

        /**
         * Reached from onPrepareLoad. The stop button goes to the error state, which cancels the
         * request.
         */
        private fun showLoading(message: TicketMessageImage) {
            previewView.visibility = View.VISIBLE
            imageView.visibility = View.GONE

            message.failed = false

            actionButton.setImageResource(R.drawable.support_stop_reload_message)
            hintView.setText(R.string.tickets_image_loading)

            actionButton.setOnClickListener {
                showError(message)
            }
        }

        private fun showImage() {
            imageView.visibility = View.VISIBLE
            previewView.visibility = View.GONE
        }

        open fun bindImageMessage(message: TicketMessageImage) {
            // Cancels the target from the previous bind first, so a late result for an earlier
            // message does not land in this recycled row.
            if (::imageLoadingTarget.isInitialized) {
                picasso.cancelRequest(imageLoadingTarget)
            }
            loadImage(message)
        }

        /**
         * 65% of screen width, matching the text bubble: a 1080 px wide screen gives 702 px.
         */
        open fun getMaxImageWidth(): Int = (DeviceUtils.getScreenSize().x * 0.65).toInt()

    }

    inner class IncomingImageViewHolder(itemView: View) : ImageMessageViewHolder(itemView) {

        private val authorView: TextView? = itemView.findViewById(R.id.author)
        private val avatarView: ImageView = itemView.findViewById(R.id.icon)

        init {
            val radius = R.dimen.message_bubble_corners_radius
            // Squares one corner of the bubble, a different corner from the one
            // OutgoingImageViewHolder squares.
            imageView.setCornerRadiiRes(radius, radius, radius, 0)
            // The tag is set in bindImage, so the tap posts the id of the author shown in this
            // row.
            avatarView.setOnClickListener { (it.tag as Author?)?.authorId?.let { id -> org.greenrobot.eventbus.EventBus.getDefault().post(TicketId(id)) } }
        }

        fun bindImage(message: TicketMessageImage, author: Author?) {
            super.bindImageMessage(message)
            authorView?.text = author?.alias
            if (author?.photoUrl == null) {
                avatarView.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.epa))
            } else {
                picasso.load(author.photoUrl)
                        ?.placeholder(R.drawable.epa)
                        ?.error(R.drawable.epa)
                        ?.transform(CircleTransformation())
                        ?.into(avatarView)
            }
            avatarView.tag = author
        }

    }

    private inner class OutgoingImageViewHolder(itemView: View) : ImageMessageViewHolder(itemView) {

        init {
            val radius = R.dimen.message_bubble_corners_radius
            imageView.setCornerRadiiRes(radius, radius, 0, radius)
        }
    }

    private inner class OutgoingPdfViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val nameView = itemView.findViewById<TextView>(R.id.text)
        private val sizeView = itemView.findViewById<TextView>(R.id.size)
        private val timeView = itemView.findViewById<TextView>(R.id.time)

        init {
            // The click listener is set once in init and reads the message from the tag that
            // bindPdf sets.
            itemView.setOnClickListener { v ->
                onMessageClickListener?.invoke(v.tag as TicketMessageFile)
            }
        }

        fun bindPdf(pdfMessage: TicketMessageFile) {
            nameView.text = pdfMessage.fileName
            // The size row appears only when fileSize is known, formatted as a short
            // human-readable size; otherwise it is hidden.
            pdfMessage.fileSize?.let {
                sizeView.visibility = View.VISIBLE
                sizeView.text = Formatter.formatShortFileSize(itemView.context, it)
            } ?: kotlin.run {
                sizeView.visibility = View.GONE
            }
            timeView.text = DateUtils.formatDateTime(itemView.context, pdfMessage.date.time, DateUtils.FORMAT_SHOW_TIME)

            itemView.tag = pdfMessage

            // Set after the listener, so this decides clickability: rows whose message has no url
            // ignore taps.
            itemView.isClickable = pdfMessage.url != null
        }
    }

    inner class IncomingFileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val fileNameView: TextView = itemView.findViewById(R.id.text)
        private val sizeView: TextView = itemView.findViewById(R.id.size)
        private val timeView = itemView.findViewById<TextView>(R.id.time)
        private val iconView: ImageView = itemView.findViewById(R.id.icon)
        private val authorView: TextView = itemView.findViewById(R.id.author)
        private val fileIconView:ImageView = itemView.findViewById(R.id.iconFile)

        fun bindFile(message: TicketMessageFile, author: Author?) {
            // The icon is chosen from the file name's extension: PDF, text or Word. When none of
            // these match, this method leaves the icon view unchanged.
            when {
                FileExtensions.isPdfExtension(message.fileName) -> fileIconView.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.widget_ic_picture_as_pdf))
                FileExtensions.isTxtExtension(message.fileName) -> fileIconView.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_txt))
                FileExtensions.isWordExtension(message.fileName) -> fileIconView.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_word))
            }

            fileNameView.text = message.fileName
            message.fileSize?.let {
                sizeView.visibility = View.VISIBLE
                sizeView.text = Formatter.formatShortFileSize(itemView.context, it)
            } ?: kotlin.run {
                sizeView.visibility = View.GONE
            }
            authorView.text = author?.alias
            if (author?.photoUrl == null) {
                iconView.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.epa))
            } else {
                picasso.load(author.photoUrl)
                        ?.placeholder(R.drawable.epa)
                        ?.error(R.drawable.epa)
                        ?.transform(CircleTransformation())
                        ?.into(iconView)
            }
            // Set on every bind and captures this author, so a null author or id makes the tap do
            // nothing.
            iconView.setOnClickListener { author?.authorId?.let { org.greenrobot.eventbus.EventBus.getDefault().post(TicketId(it)) } }
            timeView.text = DateUtils.formatDateTime(itemView.context, message.date.time, DateUtils.FORMAT_SHOW_TIME)

            // The whole row always reports a tap, whether or not the message has a url.
            itemView.setOnClickListener { onMessageClickListener?.invoke(message) }
        }

    }
}

/** Stores a value under its type's key, where the photo viewer reads it (TypeToken of the type). */
private inline fun <reified T> Scope.push(value: T) = setValue(object : TypeToken<T>() {}.toString(), value)
