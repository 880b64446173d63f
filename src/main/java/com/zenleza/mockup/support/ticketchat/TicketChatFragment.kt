/*
 * Runs the support ticket chat screen: a message list with sticky headers, an input panel with
 * start, send and attach controls, and a documents strip whose height is animated between 0 and 70
 * dp. onViewCreated binds the views and sends clicks to the presenter. onRestoreState then adds
 * Picasso, the text mask, the adapter callbacks and a scroll listener, and onPause removes them
 * again. The presenter drives the screen through the OpenTicketsView overrides: showTicketHeader
 * sets up a single-line topic entry when the ticket has no title, and hideFilters animates that
 * back to the multi-line message layout. showTickets installs the adapter once and applies later
 * lists through DiffUtil.
 */
package com.zenleza.mockup.support.ticketchat

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Shader
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.zenleza.mockup.base.BaseScreen
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.document2.DocumentModel
import com.zenleza.mockup.format.MaskingTextWatcher
import com.zenleza.mockup.graphics.drawable.tiled.TiledDrawable
import com.zenleza.mockup.request.ticket.CreateTicketBody
import com.zenleza.mockup.request.ticket.TicketAttachment
import com.zenleza.mockup.response.ticket.MessageAuthor
import com.zenleza.mockup.response.ticket.Ticket
import com.zenleza.mockup.response.ticket.TicketMessage
import com.zenleza.mockup.response.ticket.TicketMessageFile
import com.zenleza.mockup.response.ticket.TicketMessageImage
import com.zenleza.mockup.response.ticket.TicketStatus
import com.zenleza.mockup.network.PicassoProvider
import com.zenleza.mockup.support.R
import com.zenleza.mockup.support.image.CircleTransformation
import com.zenleza.mockup.widget.BaseTextInputEditText
import com.zenleza.mockup.widget.DocumentsView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.squareup.picasso.Picasso

open class TicketChatFragment : BaseScreen(), OpenTicketsView {

    /**
     * Must be set before any click or restore callback fires, because every user action in the
     * panel is forwarded to it.
     */
    lateinit var presenter: TicketListView

    private lateinit var picasso: Picasso

    /**
     * Holds only the expand animation from expandDocumentsThen, so onPause and
     * animateCollapseDocuments can cancel it; collapse animations stay local and are never kept
     * here.
     */
    private var animator: ValueAnimator? = null

    private val adapter = TicketChatAdapter()

    private lateinit var recyclerView: RecyclerView

    private lateinit var chatPanel: View

    private lateinit var documentsView: DocumentsView

    private lateinit var input: BaseTextInputEditText

    private lateinit var send: View

    private lateinit var attach: View

    private lateinit var start: View

    private lateinit var chatToolbar: Toolbar

    /**
     * Created in onRestoreState and removed in onPause, so onRestoreState has to run before the
     * first onPause.
     */
    private lateinit var textWatcher: MaskingTextWatcher

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.support_fragment_ticketchat, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        chatToolbar = view.findViewById(R.id.toolbar)
        windowFlag = false
        chatToolbar.applyTopInsetAsPadding()
        chatToolbar.setNavigationIcon(R.drawable.ic_back_white)
        chatToolbar.setNavigationOnClickListener { uiContext.activity?.onBackPressed() }
        // A view's Z is elevation plus translationZ, so the toolbar sits at 6 dp.
        chatToolbar.translationZ = DeviceUtils.dpToPx(chatToolbar.context, 4).toFloat()
        chatToolbar.elevation = DeviceUtils.dpToPx(chatToolbar.context, 2).toFloat()

        recyclerView = view.findViewById(R.id.recyclerView)
        chatPanel = view.findViewById(R.id.chatPanel)
        view.findViewById<ImageView>(R.id.background)
                .setImageDrawable(TiledDrawable(ResourceUtils.getDrawableCompat(R.drawable.ic_chat_bg),
                        Shader.TileMode.REPEAT))

        documentsView = view.findViewById(R.id.documentsView)
        input = view.findViewById(R.id.input)
        send = view.findViewById(R.id.send)
        attach = view.findViewById(R.id.attach)
        start = view.findViewById(R.id.start)

        // Hands the current input text to presenter.showTitle; this is the control given a 55 dp
        // height in the single-line mode that showTicketHeader sets up.
        start.setOnClickListener { presenter.showTitle(input.text.toString()) }

        // Sends both the typed text and the documents that documentsView currently holds.
        send.setOnClickListener { presenter.showItems(input.text.toString(), documentsView.documents)  }
        attach.setOnClickListener {
            MaterialDialog(uiContext.activity!!)
                    .listItems(R.array.content_dialog_attachment_items) { _, index, _ ->
                        when (index) {
                            // Item 0 of the attachment list calls presenter.hideProgress and item
                            // 1 calls presenter.showProgress; any other index does nothing.
                            0 -> presenter.hideProgress()
                            1 -> presenter.showProgress()
                        }
                    }
                    .show()
        }
    }

    /**
     * Detaches what onRestoreState attached, plus the rating listener from showTickets. Update
     * listeners are removed before the cancel, so cancelling moves no layout. The end listener
     * stays, so the deferred action of expandDocumentsThen still runs.
     */
    override fun onPause() {
        attach.setOnClickListener(null)
        documentsView.deleteListener = null
        input.removeTextChangedListener(textWatcher)
        recyclerView.clearOnScrollListeners()
        adapter.onRatingSubmitListener = null
        animator?.removeAllUpdateListeners()
        animator?.cancel()
        super.onPause()
    }

    override fun onRestoreState(bundle: Bundle?) {
        // Reads views bound in onViewCreated, so it must follow that call.
        super.onRestoreState(bundle)

        picasso = PicassoProvider.createPicasso(recyclerView.context)
        // Deleting a document reports it to presenter.showItem and then folds the documents strip
        // to zero height.
        documentsView.deleteListener = {
            presenter.showItem(it)
            animateCollapseDocuments()
        }

        textWatcher = MaskingTextWatcher(input, "[<>]", false)
        input.addTextChangedListener(textWatcher)

        // Only file messages that have a URL are passed on; clicks on text and image messages are
        // ignored.
        adapter.onMessageClickListener = {
            if (it is TicketMessageFile && it.url != null) {
                presenter.showError(it.url!!)
            }
        }
        adapter.picasso = picasso

        // Pause image loading while the list is scrolling
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Any non-idle state, dragging or settling, pauses Picasso requests tagged with
                // this context, and returning to idle resumes them.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    picasso.pauseTag(recyclerView.context)
                } else {
                    picasso.resumeTag(recyclerView.context)
                }
            }
        })
    }

    override fun getSearchText(): String = input.text.toString()

    override fun showTitle(title: String) {
        chatToolbar.title = title
    }

    override fun showSubtitle(subtitle: String) {
        chatToolbar.subtitle = subtitle
    }

    override fun showHeader(message: String) {
        input.setText(message)
    }

    /**
     * Re-enables typing and the send button; showEmptyState does the exact opposite.
     */
    override fun showLoading() {
        input.isEnabled = true
        send.isClickable = true
    }

    /**
     * Clears the attached documents, folds the strip and empties the input.
     */
    override fun hideLoading() {
        documentsView.clear()
        animateCollapseDocuments()
        input.setText("")
    }

    override fun showMessage(error: String) {
        showTopSnackbar(error, 1)
    }

    override fun showEmptyState() {
        input.isEnabled = false
        send.isClickable = false
    }

    override fun showItem(item: DocumentModel) {
        documentsView.updateDocument(item)
    }

    /**
     * An empty strip is first grown to 70 dp, and the documents are swapped in once that animation
     * ends; an open strip is refilled at once.
     */
    override fun showFilters(items: List<DocumentModel>) {
        if (documentsView.height == 0) {
            expandDocumentsThen { replaceDocuments(items) }
        } else {
            replaceDocuments(items)
        }
    }

    /**
     * A null ticket, or one whose title is null or empty, counts as having no title.
     */
    override fun showTicketHeader(ticket: CreateTicketBody?) {
        val title = ticket?.title
        val message = ticket?.message
        if (title.isNullOrEmpty()) {
            // In topic mode, send and attach become invisible (alpha 0) but stay in the layout;
            // start gets a 55 dp height, and a negative margin shifts the input 32 dp to the left.
            send.alpha = 0f
            attach.alpha = 0f
            start.layoutParams = start.layoutParams.apply {
                height = DeviceUtils.dpToPx(start.context, 55)
            }
            input.layoutParams = (input.layoutParams as RelativeLayout.LayoutParams).apply {
                leftMargin = -DeviceUtils.dpToPx(input.context, 32)
            }
            input.hint = ResourceUtils.getString(R.string.tickets_chat_topic)
            input.setSingleLine()
            input.imeOptions = EditorInfo.IME_ACTION_DONE
            // Appends an 80-character limit to the existing filters; hideFilters strips every
            // LengthFilter again.
            input.filters += InputFilter.LengthFilter(80)
        } else {
            // hideFilters clears the input, so the message must be set after it.
            hideFilters()
            showSubtitle(title!!)
            input.setText(message)
        }
    }

    override fun showTickets(items: List<ListItem>, ticket: Ticket?) {
        // The adapter gets the ticket before any list work; a CLOSED ticket hides the whole input
        // panel, and nothing here shows it again.
        adapter.ticket = ticket
        if (ticket?.status == TicketStatus.CLOSED) {
            chatPanel.visibility = View.GONE
        }

        // A missing adapter marks the first call. The list, layout manager, sticky headers and
        // item animator are set up once, and every later call goes through updateMessages instead.
        if (recyclerView.adapter == null) {
            adapter.items = items
            recyclerView.layoutManager = LinearLayoutManager(uiContext.activity)

            val itemAnimator = DefaultItemAnimator()
            // With change animations off, rows that DiffUtil reports as changed are rebound in
            // place rather than cross-faded.
            itemAnimator.supportsChangeAnimations = false

            val headersDecor = app.stickyheader.StickyHeaderDecoration(adapter)
            headersDecor.setRecyclerView(recyclerView)
            recyclerView.itemAnimator = itemAnimator
            recyclerView.adapter = adapter

            // Rating submissions reach presenter.showMessage with the rating and the text.
            adapter.onRatingSubmitListener = { rating: Int, message: String ->  presenter.showMessage(rating, message) }
        } else {
            updateMessages(items)
        }

        // Scrolls to the last row after every update; with 12 items that is position 11.
        val lastPosition = recyclerView.layoutManager?.itemCount
        Preconditions.requireNotNull(lastPosition)
        recyclerView.scrollToPosition(lastPosition!! - 1)
    }

    /**
     * Puts the input back into message mode: up to 6 lines, no enter action and no length limit.
     * Over 300 ms, it animates the topic-mode layout away.
     */
    override fun hideFilters() {
        input.hint = ResourceUtils.getString(R.string.hint_edittext_support_ticket_chat_message)
        input.setSingleLine(false)
        input.setMaxLines(6)
        input.imeOptions = EditorInfo.IME_FLAG_NO_ENTER_ACTION
        input.setText("")
        input.filters = input.filters.filter { it !is InputFilter.LengthFilter }.toTypedArray()

        // Start shrinks from its measured height to 0, while the input margin goes from its
        // current value (-32 dp after showTicketHeader) to 0.
        val startHeightAnimation = ValueAnimator.ofInt(start.measuredHeight, 0)
        startHeightAnimation.addUpdateListener {
            start.layoutParams = start.layoutParams.apply { height = it.animatedValue as Int }
        }

        val layoutParams = input.layoutParams as RelativeLayout.LayoutParams
        val inputHeightAnimation = ValueAnimator.ofInt(layoutParams.leftMargin, 0)
        inputHeightAnimation.addUpdateListener {
            layoutParams.leftMargin = it.animatedValue as Int
            input.layoutParams = layoutParams
        }

        // Send and attach fade from 0 to 1, whatever their current alpha.
        val sendAlphaAnimation = ValueAnimator.ofFloat(0f, 1f)
        sendAlphaAnimation.addUpdateListener {
            send.alpha = it.animatedValue as Float
        }

        val attachAlphaAnimation = ValueAnimator.ofFloat(0f, 1f)
        attachAlphaAnimation.addUpdateListener {
            attach.alpha = it.animatedValue as Float
        }

        // All four animations share one 300 ms duration and are never stored, so onPause cannot
        // cancel them.
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(startHeightAnimation, inputHeightAnimation, sendAlphaAnimation, attachAlphaAnimation)
        animatorSet.duration = 300
        animatorSet.start()
    }

    /**
     * Returns a new list, so callers cannot change the adapter's own list.
     */
    override fun getFilters(): List<ListItem> = adapter.items.toMutableList()

    /**
     * True only when both send and attach have nonzero alpha. It is false in topic mode and at the
     * very start of the hideFilters fade, and true once both rise above 0.
     */
    override fun isEmpty() = send.alpha != 0f && attach.alpha != 0f

    @SuppressLint("InflateParams")
    override fun showDetails(author: TicketAttachment?) {
        // A null attachment shows nothing. Otherwise the sheet shows the name, the optional notes,
        // a creation line, and a circular image from contentUrl or the fallback drawable.
        author?.let {
            val activity = uiContext.activity!!
            val dialog = BottomSheetDialog(activity)
            val sheetView = LayoutInflater.from(activity).inflate(R.layout.support_dialog_author, null)
            sheetView.findViewById<TextView>(R.id.name).text = it.alias
            sheetView.findViewById<TextView>(R.id.description).apply {
                // Null notes and empty notes both hide the description line.
                if (it.notes.isNullOrEmpty()) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    text = it.notes
                }
            }
            sheetView.findViewById<TextView>(R.id.time_status).text =
                    "${ResourceUtils.getString(R.string.support_author_at_epayments)} ${it.createdAt}"
            val imageView = sheetView.findViewById<ImageView>(R.id.imageView)
            if (it.contentUrl == null) {
                imageView.setImageDrawable(ContextCompat.getDrawable(imageView.context, R.drawable.epa))
            } else {
                picasso.load(it.contentUrl)?.apply {
                    placeholder(R.drawable.epa)
                    error(R.drawable.epa)
                    transform(CircleTransformation())
                }?.into(imageView)
            }

            dialog.setContentView(sheetView)
            // The behavior belongs to the sheet's parent container, which exists only after
            // setContentView.
            val behavior = BottomSheetBehavior.from(sheetView.parent as View)
            dialog.setOnShowListener(BottomSheetPeekListener(behavior))
            dialog.show()
            dialog.window?.findViewById<View>(R.id.design_bottom_sheet)
                    ?.setBackgroundResource(R.drawable.payments_bottom_sheet_background)
        }
    }

    override fun useActionBar() = false

    override fun refresh() = adapter.notifyDataSetChanged()

    private fun animateCollapseDocuments() {
        // A strip already at height 0 is left alone, so a running expand is not cancelled in that
        // case.
        if (documentsView.height == 0) return

        documentsView.animation?.cancel()
        // Stops both the view's own animation and any running expand, so that two animators do not
        // fight over the height; cancelling the expand still fires its end callback.
        animator?.cancel()

        // The collapse always starts from measuredHeight and goes down to 0 over 300 ms.
        val heightAnimator = ValueAnimator.ofInt(documentsView.measuredHeight, 0)
        heightAnimator.addUpdateListener {
            val layoutParams = documentsView.layoutParams
            layoutParams.height = it.animatedValue as Int
            documentsView.layoutParams = layoutParams
        }
        heightAnimator.duration = 300
        heightAnimator.start()
    }

    /**
     * Clears before adding, so the strip shows exactly the given list.
     */
    private fun replaceDocuments(items: List<DocumentModel>){
        documentsView.clear()
        documentsView.addDocuments(items)
    }

    private fun updateMessages(items: List<ListItem>) {
        // The diff is computed against the adapter's current list before that list is replaced,
        // and dispatched after, so the adapter's notifications match its new contents.
        val result = DiffUtil.calculateDiff(MessagesDiffCallback(adapter.items, items))
        adapter.items = items.toMutableList()
        result.dispatchUpdatesTo(adapter)
    }

    /**
     * An open strip runs the action at once. A closed one grows from its measured height to 70 dp
     * over 300 ms and runs the action when that ends.
     */
    private fun expandDocumentsThen(action: () -> Unit) {
        if (documentsView.height > 0) {
            action()
        } else {
            val DEFAULT_HEIGHT = DeviceUtils.dpToPx(uiContext.activity, 70)
            animator = ValueAnimator.ofInt(documentsView.measuredHeight, DEFAULT_HEIGHT)
                .apply {
                    addUpdateListener {
                        if (::documentsView.isInitialized) {
                            val layoutParams = documentsView.layoutParams
                            layoutParams.height = it.animatedValue as Int
                            documentsView.layoutParams = layoutParams
                        }
                    }
                    // The end listener also fires when the animator is cancelled, as onPause and
                    // animateCollapseDocuments do, so the action can run before the full height is
                    // reached.
                    addListener(AnimationEndCallbackListener { action() })
                    duration = 300
                    start()
                }
        }
    }

    /**
     * Lets DiffUtil match old and new chat rows: identity comes from the view type plus the
     * message id or file name, and contents from equality.
     */
    class MessagesDiffCallback(private val oldItems: List<ListItem>, private val newItems: List<ListItem>)
        : DiffUtil.Callback() {

        override fun getNewListSize() = newItems.size

        override fun getOldListSize() = oldItems.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]

            // Rows of different view types are never the same item.
            return if (oldItem.viewType() != newItem.viewType()) {
                false
            } else if (oldItem is ListItem.TicketMessageItem && newItem is ListItem.TicketMessageItem) {
                val oldMessage = oldItem.data
                val newMessage = newItem.data
                // Both author branches compare the same way: text messages by messageId, images
                // and files by fileName. The new item is cast to the old item's class, so matching
                // view types must mean the same message class.
                if (newMessage.author == MessageAuthor.FromClient) {
                    when (oldMessage) {
                        is TicketMessage -> oldMessage.messageId == (newMessage as TicketMessage).messageId
                        is TicketMessageImage -> oldMessage.fileName == (newMessage as TicketMessageImage).fileName
                        else -> (oldMessage as TicketMessageFile).fileName == (newMessage as TicketMessageFile).fileName
                    }
                } else {
                    when (oldMessage) {
                        is TicketMessage -> oldMessage.messageId == (newMessage as TicketMessage).messageId
                        is TicketMessageImage -> oldMessage.fileName == (newMessage as TicketMessageImage).fileName
                        else -> (oldMessage as TicketMessageFile).fileName == (newMessage as TicketMessageFile).fileName
                    }
                }
            } else {
                // Any other pair of same-type rows counts as one item, which leaves
                // areContentsTheSame to decide whether to rebind.
                true
            }
        }


        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]

            return if (oldItem.viewType() != newItem.viewType()) {
                false
            } else {
                if (newItem is ListItem.TicketMessageItem && oldItem is ListItem.TicketMessageItem) {
                    val oldItemData = oldItem.data
                    val newItemData = newItem.data
                    // Message rows compare by the equality of their data; for example, two
                    // messages with id 7 are the same item, and are rebound only when the message
                    // data differs.
                    oldItemData == newItemData
                } else {
                    // All other rows use the row's own equality.
                    oldItem == newItem
                }
            }
        }
    }
}
