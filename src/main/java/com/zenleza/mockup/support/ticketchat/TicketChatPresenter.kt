/*
 * Drives a support ticket chat screen in two modes: with a ticket loaded it lists that ticket's
 * messages and lets the user rate it or reply, and with no ticket it collects a draft title and
 * first message and creates a ticket from them. Picked attachments go from the camera or document
 * picker through AttachmentProcessor into DocumentModel rows, and finished ones wait in
 * pendingDocuments until the next send takes the first of them. A send adds a progress placeholder
 * row, uploads the attachment if there is one, and posts the ticket or reply. It then swaps the
 * placeholder for the server message, or for an error row that may carry a retry action. The
 * ticket and draft fields are the shared state and are kept across restarts through the Bundle;
 * pushScreen must run before any attachment or save call, because it builds the AttachmentPicker
 * and registers for the EventBus events that onDestroy unregisters.
 */
package com.zenleza.mockup.support.ticketchat

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.base.ProgressView2
import com.zenleza.mockup.contracts.AttachmentProcessor
import com.zenleza.mockup.contracts.LifecycleTracker
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.resolve
import com.zenleza.mockup.restore.errors.RestoreException
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.SingleBundle
import com.zenleza.mockup.core.utils.TextValidator
import com.zenleza.mockup.attachment2.AttachmentPicker
import com.zenleza.mockup.attachment2.FileExtensions
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.model.FileSource
import com.zenleza.mockup.document2.Document
import com.zenleza.mockup.document2.DocumentModel
import com.zenleza.mockup.document2.DocumentStatus
import com.zenleza.mockup.document2.DocumentStatus.ProcessingState
import com.zenleza.mockup.document2.FilePayload
import com.zenleza.mockup.analytics2.AnalyticsEvent
import com.zenleza.mockup.analytics2.AnalyticsTracker
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.request.ticket.CreateMessageInTicketBody
import com.zenleza.mockup.request.ticket.CreateTicketBody
import com.zenleza.mockup.request.ticket.FileIdBody
import com.zenleza.mockup.request.ticket.ImageAttachBody
import com.zenleza.mockup.request.ticket.RatingRequest
import com.zenleza.mockup.response.ticket.MessageAuthor
import com.zenleza.mockup.response.ticket.Ticket
import com.zenleza.mockup.response.ticket.TicketMessage
import com.zenleza.mockup.response.ticket.TicketMessageFile
import com.zenleza.mockup.response.ticket.TicketMessageImage
import com.zenleza.mockup.response.ticket.TicketStatus
import com.zenleza.mockup.resources2.StringIds
import com.zenleza.mockup.support.tickets.TicketRepository
import org.greenrobot.eventbus.EventBus
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Date

/**
 * Acts both as the presenter and as the TicketListView that the screen calls back, so overrides
 * such as showTitle and showItems are user actions coming from the view.
 */
internal class TicketChatPresenter : BasePresenter(), TicketListView {
    /**
     * These lateinit collaborators must be assigned before onRestoreState, which already calls
     * view and reads nothing else first.
     */
    lateinit var view: OpenTicketsView
    lateinit var progressAnimationUi: ProgressView2
    lateinit var interactor: ChatRepository
    lateinit var navigator: TicketChatView
    lateinit var analytics: AnalyticsTracker
    lateinit var dataRepository: ServiceLocator
    lateinit var appLocker: LifecycleTracker

    /**
     * Null means the screen is creating a new ticket; once createTicket or a refresh succeeds,
     * this holds the server copy, and every later send becomes a reply.
     */
    private var ticket: Ticket? = null
    /**
     * Built in pushScreen, so onSaveInstanceState, hidePage and onActivityResult all need
     * pushScreen to have run first.
     */
    private lateinit var attachmentIntents: AttachmentPicker
    /**
     * Draft of the ticket being created; sendNewTicket fills in its message and file ids, and
     * without a draft it fails with IllegalArgumentException.
     */
    private var draft: CreateTicketBody? = null
    /**
     * Bundle keys written by onSaveInstanceState and read back by onRestoreState; they are used
     * only while no ticket exists.
     */
    private val draftStateKey = "save_state_create_ticket"
    private val chatModeStateKey = "save_state_chat_mode"
    private val itemBuilder = ChatItemsBuilder()
    /**
     * Processes each picked attachment in handleAttachmentResult and is released in onDestroy.
     */
    private val subscriptions = resolve(AttachmentProcessor::class.java, null, null)
    /**
     * Maps each attachment row shown in the view to the processed source that would be uploaded;
     * it is cleared when a message is sent.
     */
    private val pendingDocuments = mutableMapOf<DocumentModel, FileSource>()

    /**
     * Carries the request that failed while creating a ticket: image for a failed upload,
     * createTicket for a failed create, so resendFailedTicket can tell which step to repeat.
     */
    class TicketSendException(
        val image: ImageAttachBody? = null,
        val createTicket: CreateTicketBody? = null,
        cause: Throwable
    ) : Throwable(cause)

    /**
     * Same idea for replies: image marks a failed upload and messageBody a failed send, and
     * sendReplyToTicket's error handler picks its retry from them.
     */
    class TicketMessageSendException(
        val image: ImageAttachBody? = null,
        val messageBody: CreateMessageInTicketBody? = null,
        cause: Throwable
    ) : Throwable(cause)

    fun setTicketInteractor(ticketInteractor: TicketRepository) {
    }

    /**
     * Chooses the mode: a ticket passed as JSON in the screen args wins, then one saved under
     * SingleBundle.key, and if neither exists the screen starts creating a new ticket.
     */
    override fun onRestoreState(bundle: Bundle?) {
        super.onRestoreState(bundle)
        ticket = args?.getString("ticket")?.let {
            GsonUtils.fromJsonWith<Ticket>(it, Ticket::class.java, GsonUtils.gson)
        } ?: bundle?.let {
            if (!it.isEmpty && it.containsKey(SingleBundle.key)) {
                GsonUtils.fromJson(it.getString(SingleBundle.key), Ticket::class.java)
            } else {
                null
            }
        }
        if (ticket == null) {
            //If ticket isn't set create it
            view.showTitle(ResourceUtils.getString(StringIds.tickets_chat_new))
            // This flag is the view.isEmpty value saved by onSaveInstanceState; true means the
            // user had already entered a title and reached the chat window.
            val ticketCreationStarted = bundle?.getBoolean(chatModeStateKey) ?: false
            draft = bundle?.let { GsonUtils.fromJson(it.getString(draftStateKey), CreateTicketBody::class.java) }

            //If chat creation opened show chat window
            if (ticketCreationStarted) {
                //Show create chat UI
                view.hideFilters()
                view.showSubtitle(draft?.title ?: "")
                view.showHeader(draft?.message ?: "")
            } else {
                //Show popup for create chat
                view.showTicketHeader(draft)
            }
        } else ticket?.run {
            //just show list because ticket is existing
            view.showTitle(String.format(ResourceUtils.getString(StringIds.content_support_list_tickets_item_title), ticketId))
            view.showSubtitle(title)
            // The closed flag goes to ChatItemsBuilder, so a CLOSED ticket builds its items
            // differently from an open one.
            view.showTickets(itemBuilder.toChatItems(messages, status == TicketStatus.CLOSED), this)
            view.hideFilters()
        }
    }

    /**
     * Needs an attached activity for the picker; registering here is what lets onEvent receive
     * TicketId events.
     */
    override fun pushScreen(navigateAction: NavigationAction, bundle: Bundle?) {
        super.pushScreen(navigateAction, bundle)
        attachmentIntents = AttachmentPicker(uiContext.activity!!, view)
        attachmentIntents.restoreState(bundle)
        EventBus.getDefault().register(this)
    }

    override fun showError(url: String) {
        navigator.sendMessage(url)
    }

    /**
     * An empty title is ignored; otherwise it replaces any restored draft with a new one and
     * switches from the title prompt to the chat window.
     */
    override fun showTitle(text: String) {
        if (text.isEmpty()) return
        //get title from user and show chat window
        draft = CreateTicketBody(text)
        view.hideFilters()
        view.showSubtitle(text)
    }

    /**
     * Camera path: 20000 is the code that hidePage turns into openCamera.
     */
    override fun showProgress() {
        requestPermissions(20000)
    }

    /**
     * Removing the model keeps getCompletedDocuments from sending an attachment the user dropped
     * from the list.
     */
    override fun showItem(model: DocumentModel) {
        pendingDocuments.remove(model)
    }

    override fun showItems(text: String, documents: List<DocumentModel>) {

        // Whitespace-only text sends nothing, even when attachments are ready.
        if (text.trim().isEmpty()) return

        sendNewMessage(getCompletedDocuments(), text)
    }

    @SuppressLint("SwitchIntDef")
    override fun hidePage(requestCode: Int) {
        // Only 20000 (camera) and 20001 (document picker) act; any other code is ignored.
        when (requestCode) {
            20000 -> {
                // The lifecycle tracker stays off while the external picker is open;
                // onActivityResult turns it back on.
                appLocker.setEnabled(false)
                attachmentIntents.openCamera()
            }
            20001 -> {
                appLocker.setEnabled(false)
                attachmentIntents.openDocumentPicker(true)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Re-enabled before the result check, so a cancelled pick restores it too.
        appLocker.setEnabled(true)


        if (resultCode != Activity.RESULT_OK)
            return

        handleAttachmentResult(requestCode, resultCode, data)
    }

    /**
     * Pairs with pushScreen's register and releases the attachment processor.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        subscriptions.release()
    }

    /**
     * Loads card details for a ticket id posted on the EventBus; the progress indicator is hidden
     * on both success and failure.
     */
    @org.greenrobot.eventbus.Subscribe
    fun onEvent(event: TicketId) {
        progressAnimationUi.showEmpty()
        interactor.getCardDetails(event.ticketId)
                .subscribeMaybe({
                    progressAnimationUi.hideEmpty()
                    view.showDetails(it)
                },
                        {
                            progressAnimationUi.hideEmpty()
                            view.showTopSnackbar(it.message)
                        })
                .bindToLifecycle()
    }

    /**
     * With a ticket, only the ticket is saved under SingleBundle.key; without one, the chat mode
     * flag and draft JSON are saved for onRestoreState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        attachmentIntents.saveState(outState)

        ticket?.run {
            outState.putAll(SingleBundle(this).toBundle())
        } ?: run {
            // When the chat window is showing, the typed text is kept as the draft message so it
            // comes back after a restart.
            if (view.isEmpty) {
                draft?.message = view.getSearchText()
            }
            outState.putBoolean(chatModeStateKey, view.isEmpty)
            outState.putString(draftStateKey, GsonUtils.toJson(draft))
        }
    }

    override fun hideProgress() {
        requestPermissions(20001)
    }

    /**
     * A rating of 0 is ignored, and blank feedback text is sent as null; ticket must be set here,
     * or the !! calls throw.
     */
    override fun showMessage(rating: Int, text: String) {
        if (rating == 0) return

        val message = if (TextValidator.isEmpty(text)) null else text
        DeviceUtils.hideKeyboard(uiContext.activity)
        progressAnimationUi.showEmpty()

        // The rating is stored first, then the ticket id is bound, then the ticket is fetched
        // again so the field reflects the new status.
        interactor.updateCardStatus(ticket!!.ticketId, RatingRequest(rating, message)).doOnComplete {
            dataRepository.bind(ServiceLocator.DataKey.ticketIdKey(), ticket!!.ticketId)
        }.andThen(interactor.getTicket(ticket!!.ticketId))
                .subscribeMaybe({
                    // Takes the first ticket of the response; an empty list would throw here and
                    // reach the error callback.
                    ticket = it.tickets[0]
                    progressAnimationUi.hideEmpty()
                    view.showTopSnackbar(ResourceUtils.getString(StringIds.tickets_rating_status_sent), 2)
                },
                        {
                            progressAnimationUi.hideEmpty()
                            view.showTopSnackbar(it.message)
                        })
                .bindToLifecycle()
    }

    /**
     * Each picked file first appears as a WAITING_IN_QUEUE row, switches to PROGRESS on the main
     * thread, is processed on the io scheduler, and then is shown again as READY, or as ERROR if
     * processing returned a sentinel source.
     */
    private fun handleAttachmentResult(requestCode: Int, resultCode: Int, data: Intent?) {
        attachmentIntents
                .attachmentsResult(requestCode, resultCode, data)
                .subscribeOn(Schedulers.io())
                .map { models ->
                    models.map {
                        // Pairs every source with its row model so later steps can update the same
                        // DocumentModel in place.
                        Pair(it, prepareDocument(it, DocumentStatus(
                                ProcessingState.WAITING_IN_QUEUE,
                                reason = ResourceUtils.getString(StringIds.document_status_preprocess_in_queue))
                        ))
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { view.showFilters(it.map { it.second }) }
                .observeOn(Schedulers.io())
                .flatMapObservable { Observable.fromIterable(it) }
                .filter { uiContext.activity != null }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Status is changed on the shared model and the row is redrawn before the
                    // heavy work starts.
                    it.second.status.processing = ProcessingState.PROGRESS
                    it.second.status.reason = null
                    view.showItem(it.second)
                }
                .observeOn(Schedulers.io())
                .flatMap { pair ->
                    subscriptions
                            .processAttachment(pair.first, uiContext.activity!!, false, 20971520, true)
                            .map {
                                // READY is set first; prepareDocument below overrides it with
                                // ERROR when the result is one of the FileSource sentinels.
                                pair.second.status.processing = ProcessingState.READY
                                pair.second.status.reason = ResourceUtils.getString(StringIds.document_status_preprocess_ready)
                                // Passing the old model reuses the row the view already shows
                                // instead of creating a new one.
                                val result = prepareDocument(it, pair.second.status, pair.second)
                                Pair(it, result)
                            }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { view.showItem(it.second) }
                .subscribe({
                    // The map is cleared before every put, so after several files finish it holds
                    // only the last one emitted.
                    pendingDocuments.clear()
                    pendingDocuments[it.second] = it.first
                }, {
                    // Any failure in the chain ends the whole batch with one generic snackbar.
                    view.showTopSnackbar(ResourceUtils.getString(StringIds.error_common_unknown))
                })
                .bindToLifecycle()

    }

    /**
     * Keeps entries that are not sentinel sources and whose row is READY or ERROR; in this class
     * ERROR is set only for sentinels, which the first filter already drops.
     */
    private fun getCompletedDocuments(): List<FileSource> {
        return pendingDocuments.entries
                .filter { !listOf(FileSource.empty, FileSource.empty_type, FileSource.empty_compression).contains(it.value) }
                .filter { listOf(ProcessingState.READY, ProcessingState.ERROR).contains(it.key.status.processing) }
                .map { it.value }

    }

    /**
     * Add message to [view] items
     */
    private fun addMessages(file: TicketMessageFile?, image: TicketMessageImage?, message: TicketMessage) {
        //create progress message with files
        val filters = view.getFilters()
        // Appends after the current rows and reuses the last row's header position, so the last
        // item must be a TicketMessageItem or the cast throws.
        if (filters.isNotEmpty()) {
            val position = (filters.last() as ListItem.TicketMessageItem).headerPosition

            filters.add(ListItem.TicketMessageItem(message, position))

            image?.run {
                filters.add(ListItem.TicketMessageItem(this, position))
            }

            file?.run {
                filters.add(ListItem.TicketMessageItem(this, position))
            }

        } else {
            // An empty list first gets a date header, and the new rows point at header position 0.
            filters.add(ListItem.HeaderDate(message.date.time))

            filters.add(ListItem.TicketMessageItem(message, 0))

            image?.run {
                filters.add(ListItem.TicketMessageItem(this, 0))
            }

            file?.run {
                filters.add(ListItem.TicketMessageItem(this, 0))
            }

        }
        view.showTickets(filters, ticket)
    }

    /**
     * Builds placeholder rows for the text and the first file only, then uploads that file, if
     * any, and creates the ticket or sends a reply depending on whether ticket is set.
     */
    private fun sendNewMessage(files: List<FileSource>, text: String) {

        //create progress message view
        val messageId = System.currentTimeMillis()
        val date = Date(messageId)
        val imageModel: TicketMessageImage?
        val fileModel: TicketMessageFile?

        if (files.isNotEmpty()) {
            val file = files.first()
            // An image keeps its local file and uri so the placeholder can show a preview before
            // the upload ends.
            imageModel = if (FileExtensions.isImageExtension(file.name)) {
                TicketMessageImage(date = date,
                        direction = MessageAuthor.FromClient,
                        authorId = 0).apply {
                    this.file = file.cachedFile
                    this.uri = file.uri
                    this.fileName = file.name
                }
            } else {
                null
            }

            // A file that is neither an image nor PDF, text or Word gets no attachment row, but it
            // is still uploaded below.
            fileModel = if (FileExtensions.isPdfExtension(file.name) || FileExtensions.isTxtExtension(file.name) || FileExtensions.isWordExtension(file.name)) {
                TicketMessageFile(date = date,
                        direction = MessageAuthor.FromClient,
                        authorId = 0,
                        fileName = file.name)

            } else {
                null
            }

        } else {
            fileModel = null
            imageModel = null
        }

        val ticketMessage = TicketMessage(
                messageId = System.currentTimeMillis(),
                authorId = 0,
                date = Date(messageId),
                text = text,
                isHidden = false,
                direction = MessageAuthor.FromClient,
                images = listOf(),
                progress = true
        )

        //set progress item to view
        view.hideLoading()
        // Attachments are consumed by this send, so the next message starts with none.
        pendingDocuments.clear()
        addMessages(fileModel, imageModel, ticketMessage)

        //upload files
        val single = if (files.isNotEmpty()) {
            // The file's name and label must be non-null, or the !! throws before any request is
            // made.
            val attachApi = files.first().let { ImageAttachBody(FilePayload(it.name!!, it.label!!)) }
            // The upload helper is chosen by mode so its failure comes wrapped in the exception
            // type that the matching send handler checks for.
            if (ticket == null) uploadNewTicketImage(attachApi) else uploadTicketImage(attachApi)
        } else Single.just(FileIdBody(null))

        if (ticket == null) {
            sendNewTicket(ticketMessage, text, single)
        } else {
            sendReplyToTicket(ticketMessage, text, single)
        }
    }

    /**
     * Replaces the progress row with an error copy and attaches a retry chosen by the failure: a
     * failed create resends the draft message with no file, and a failed upload repeats the upload
     * and then the create.
     */
    private fun resendFailedTicket(error: TicketSendException, oldMessage: TicketMessage, message: String) {
        view.showEmptyState()

        // The copy becomes the new row, while oldMessage is still used to find the row to replace.
        val model = oldMessage.copy()
        model.progress = false
        model.error = true
        // A TicketSendException with neither field set gets no retry action, only the error state.
        if (error.createTicket != null && error.image == null) {
            model.retryCreateTicketAction = {
                val progressModel = it.copy()
                progressModel.apply {
                    this.error = false
                    progress = true
                }

                view.showTickets(replaceMessageInView(it, progressModel), ticket)

                sendNewTicket(progressModel, error.createTicket!!.message!!, Single.just(FileIdBody()))
            }
        } else if (error.image != null) {

            // The retry re-uploads the stored image, and each retry builds a new progress copy so
            // the next result replaces that copy.
            model.retryCreateTicketAction = {
                val progressModel = it.copy()
                progressModel.apply {
                    this.error = false
                    progress = true
                }
                view.showTickets(replaceMessageInView(it, progressModel), ticket)

                sendNewTicket(progressModel, message, uploadNewTicketImage(error.image))
            }
        }

        view.showTickets(replaceMessageInView(oldMessage, model), ticket)
    }

    /**
     * The upload result decides the file ids: FileIdBody with a null fileId gives an empty list,
     * which is sent as null fileIds.
     */
    private fun sendNewTicket(oldMessage: TicketMessage, message: String, single: Single<FileIdBody>) {
        single
                .flatMap {
                    // For example, fileId 42 becomes listOf(42), and a missing id becomes an empty
                    // list.
                    Single.just(it.fileId?.let { listOf(it) } ?: listOf())
                }
                .flatMap { list ->
                    (draft?.apply {
                        // The shared draft is changed in place, so a later save or retry sees the
                        // message and file ids used here.
                        this.message = message
                        this.fileIds = if (list.isEmpty()) null else list
                    }
                            ?.let { createTicket(it) }
                            ?: Single.error(IllegalArgumentException()))
                }
                .subscribeMaybe({
                    // createTicket has already set ticket by this point, so the title and binding
                    // below use the new ticket id.
                    analytics.track(AnalyticsEvent.TICKET_CREATE)

                    view.showLoading()
                    // Swaps the placeholder for the first message returned for the new ticket.
                    view.showTickets(replaceMessageInView(oldMessage, it), ticket)

                    ticket?.run {
                        val title = String.format(ResourceUtils.getString(StringIds.content_support_list_tickets_item_title), ticketId)
                        view.showTitle(title)
                        dataRepository.bind(ServiceLocator.DataKey.ticketIdKey(), ticketId)
                    }
                },
                        {
                            LogDispatcher.logMessage(it)
                            // Only TicketSendException gets a retry row; anything else, such as
                            // the missing-draft IllegalArgumentException, shows a generic message
                            // and closes the screen.
                            if (it !is TicketSendException) {
                                view.showMessage(ResourceUtils.getString(StringIds.error_common_unknown))
                                navigator.close()
                            } else {
                                resendFailedTicket(it, oldMessage, message)
                            }
                        })
                .bindToLifecycle()
    }

    /**
     * Posts the reply for the current ticket, swaps the placeholder for the server message, then
     * reloads the ticket so the field stays current; ticket must be non-null.
     */
    private fun sendReplyToTicket(oldMessage: TicketMessage, message: String, single: Single<FileIdBody>) {
        single
                .flatMap {
                    Single.just(it.fileId?.let { listOf(it) } ?: listOf())
                }
                .flatMap { list ->
                    val request = CreateMessageInTicketBody(
                            fileIds = if (list.isEmpty()) null else list,
                            message = message,
                            ticketId = ticket!!.ticketId)

                    // Failures come back as TicketMessageSendException carrying this request,
                    // which is what the retry below resends.
                    sendMessageRequest(request)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {
                    // Runs before the ticket is fetched again, so the reply appears even if the
                    // later refresh fails.
                    view.showTickets(replaceMessageInView(oldMessage, it), ticket)
                    ticket?.run {
                        dataRepository.bind(ServiceLocator.DataKey.ticketIdKey(), ticketId)
                    }
                }
                .observeOn(Schedulers.io())
                .flatMap {
                    // The refresh runs on the io scheduler; its result updates ticket in the
                    // success callback.
                    interactor.getTicket(ticket!!.ticketId)
                }
                // A failed upload or send keeps its TicketMessageSendException, which the handler below
                // offers a retry for; any other failure becomes UnknownException.
                .onErrorResumeNext { Single.error(it as? TicketMessageSendException ?: RestoreException.UnknownException) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeMaybe({
                    // An empty ticket list leaves the field and the binding as they were.
                    it.tickets.firstOrNull()?.let {
                        ticket = it
                        dataRepository.bind(ServiceLocator.DataKey.ticketIdKey(), it.ticketId)
                    }
                },
                        { error ->
                            // An error copy, so the list sees the row change and shows its retry.
                            oldMessage.copy().apply {
                                progress = false
                                this.error = true
                                // A failed send retries with the same text and no file, because
                                // the upload step is skipped with an empty FileIdBody.
                                if (error is TicketMessageSendException && error.messageBody != null && error.image == null) {
                                    this.retryAction = {
                                        it.error = false
                                        it.progress = true

                                        view.showTickets(replaceMessageInView(oldMessage, it), ticket)

                                        sendReplyToTicket(it, error.messageBody.message, Single.just(FileIdBody()))
                                    }
                                } else if (error is TicketMessageSendException && error.image != null) {
                                    // A failed upload retries by uploading the same image again
                                    // before sending the text.
                                    this.retryAction = {
                                        it.error = false
                                        it.progress = true

                                        view.showTickets(replaceMessageInView(oldMessage, it), ticket)

                                        sendReplyToTicket(it, message, uploadTicketImage(error.image))
                                    }
                                }

                                view.showTickets(replaceMessageInView(oldMessage, this), ticket)
                            }
                        }
                )
                .bindToLifecycle()
    }

    /**
     * Edits the view's own list in place through its ListIterator, replacing every item whose data
     * equals oldMessage and keeping its header position, then returns that same list.
     */
    private fun replaceMessageInView(oldMessage: TicketMessage, newMessage: TicketMessage): List<ListItem> {
        val filtersList = view.getFilters()

        filtersList
                .listIterator()
                .apply {
                    //find old message and replace it
                    forEach {
                        // Only message rows are compared; header items are left unchanged.
                        if (it is ListItem.TicketMessageItem && it.data == oldMessage) {
                            set(ListItem.TicketMessageItem(newMessage, it.headerPosition))
                        }
                    }
                }

        return filtersList
    }


    private fun dropLastMessages(): MutableList<ListItem> {
        val filtersList = view.getFilters()
        filtersList.dropLast(2)
        return filtersList
    }

    /**
     * Marks the status as ERROR with a matching detail when the source is a sentinel, then either
     * reuses previousModel or builds a new model named after the file.
     */
    private fun prepareDocument(
            it: FileSource,
            status: DocumentStatus = DocumentStatus(ProcessingState.READY),
            previousModel: DocumentModel? = null
    ): DocumentModel {
        // Each sentinel sets its own detail text; a normal source keeps whatever state the caller
        // passed in.
        if (it == FileSource.empty) {
            status.processing = ProcessingState.ERROR
            status.detail = ResourceUtils.getString(StringIds.document_status_preprocess_error_unknown)
        }
        if (it == FileSource.empty_compression) {
            status.processing = ProcessingState.ERROR
            // The too-big message is formatted with 20, for example turning a template with one
            // number slot into one that shows 20.
            status.detail = String.format(
                    ResourceUtils.getString(StringIds.error_snackbar_common_attachment_too_big),
                    20
            )
        }
        if (it == FileSource.empty_type) {
            status.processing = ProcessingState.ERROR
            status.detail = ResourceUtils.getString(StringIds.error_snackbar_support_chat_attachment_file_unsupported)
        }
        // The same status object is assigned, so callers that already hold it see the changes.
        return (previousModel?.apply { this.status = status } ?: it.createDocumentModel(status))
    }

    private fun FileSource.createDocumentModel(status: DocumentStatus) =
            DocumentModel(Document(
                    fileName = this.name
            ), status)

    /**
     * Creates the ticket, fetches it by the returned id, stores the first ticket in the field and
     * returns its first message.
     */
    private fun createTicket(body: CreateTicketBody): Single<TicketMessage> {
        val result = interactor.getBlocks(body)
            .flatMap {
                interactor.getTicket(it.ticketId)
            }
            .flatMap { t ->
                ticket = t.tickets[0]
                // Relies on the new ticket having at least one message; an empty list throws and
                // is wrapped below.
                Single.just(ticket!!.messages[0])
            }
            .onErrorResumeNext {
                // Any failure in the chain, fetch included, becomes TicketSendException carrying
                // the create body for resendFailedTicket.
                Single.error(TicketSendException(null, body, it))
            }

        return result
    }

    /**
     * On failure the chat keeps the message's placeholder, which the handler turns into its retry
     * row, and the error is wrapped for retry.
     */
    private fun uploadNewTicketImage(body: ImageAttachBody): Single<FileIdBody> {
        // The upload returns a FileIdBody whose fileId is attached to the ticket being created.
        return interactor.getPaymentOrders(body)
                .onErrorResumeNext {
                    view.showMessage(it.localizedMessage)
                    view.showTickets(view.getFilters(), ticket)
                    Single.error(TicketSendException(image = body, cause = it))
                }
    }

    /**
     * Same upload for replies, but its failure is wrapped as TicketMessageSendException so
     * sendReplyToTicket offers the upload retry.
     */
    private fun uploadTicketImage(body: ImageAttachBody): Single<FileIdBody> {
        return interactor.getPaymentOrders(body)
                .onErrorResumeNext {
                    view.showMessage(it.localizedMessage)
                    view.showTickets(dropLastMessages(), ticket)
                    Single.error(TicketMessageSendException(image = body, cause = it))
                }
    }

    /**
     * Shows the server's error text right away, and the wrapped body lets the reply handler resend
     * the same message.
     */
    private fun sendMessageRequest(body: CreateMessageInTicketBody): Single<TicketMessage> {
        val result = interactor.getOperations(body)
            .onErrorResumeNext {
                view.showMessage(it.localizedMessage)
                Single.error(TicketMessageSendException(messageBody = body, cause = it))
            }

        return result
    }
}
