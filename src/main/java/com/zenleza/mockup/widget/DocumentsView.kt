/*
 * Shows a vertical list of document rows, one AffiliateView per DocumentModel, and keeps a map
 * from each model to its row so later calls can update or remove that row. Every row goes through
 * addDocumentView, which writes the map entry and adds the child view together, so the map and the
 * layout stay in step. clear empties both. In the layout editor, the constructor fills the list
 * with five sample models in different processing states.
 */
package com.zenleza.mockup.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.zenleza.mockup.document2.Document
import com.zenleza.mockup.document2.DocumentModel
import com.zenleza.mockup.document2.DocumentStatus

class DocumentsView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    var deleteListener: ((DocumentModel) -> Unit)? = null

    /**
     * mutableMapOf keeps insertion order, so documents lists models in the order their rows were
     * added. Lookups depend on DocumentModel equality.
     */
    private val documentViews: MutableMap<DocumentModel, AffiliateView> = mutableMapOf()

    init {
        orientation = VERTICAL
        // isInEditMode is true only in the layout editor preview, so these samples never appear at
        // runtime.
        if (isInEditMode) {
            val document1 = DocumentModel(
                document = Document("BigFileName.jpg"),
                status = DocumentStatus(DocumentStatus.ProcessingState.ERROR, "Превышен размер файла")
            )
            val document2 = DocumentModel(
                document = Document("AbsolutelyTooLongFilenameToFitIntoOneLine.pdf"),
                status = DocumentStatus(DocumentStatus.ProcessingState.UPLOADED, reason = "Загружено")
            )
            val document3 = DocumentModel(
                document = Document("ReadyImage.jpg"),
                status = DocumentStatus(DocumentStatus.ProcessingState.READY, reason = "Загружено")
            )
            val document4 = DocumentModel(
                document = Document("InProcess.jpg"),
                status = DocumentStatus(DocumentStatus.ProcessingState.PROGRESS)
            )
            val document5 = DocumentModel(
                document = Document("Queued.pdf"),
                status = DocumentStatus(DocumentStatus.ProcessingState.WAITING_IN_QUEUE, reason = "Ожидает загрузки…")
            )
            addDocumentView(document1)
            addDocumentView(document2)
            addDocumentView(document3)
            addDocumentView(document4)
            addDocumentView(document5)
        }
    }

    val documents: List<DocumentModel>
        get() = documentViews.keys.toList()

    private fun addDocumentView(document: DocumentModel) {
        val view = AffiliateView(context)
        view.setDocument(document)
        documentViews[document] = view
        addView(view)
    }

    private fun setupViews(documents: List<DocumentModel>) {
        for (document: DocumentModel in documents) {
            addDocumentView(document)
        }
    }

    fun addDocuments(documents: List<DocumentModel>) {
        for (document: DocumentModel in documents) {
            addDocumentView(document)
        }
    }

    fun setData(documents: List<DocumentModel>) {
        // clear runs first so rows from earlier data never mix with the new list.
        clear()
        setupViews(documents)
    }

    fun removeDocument(document: DocumentModel) {
        // A model with no row returns here, so deleteListener fires only after a row was really
        // removed from both the map and the layout.
        val view = documentViews[document] ?: return
        documentViews.remove(document)
        removeView(view)
        deleteListener?.invoke(document)
    }

    fun clear() {
        documentViews.clear()
        removeAllViews()
    }

    fun updateDocument(document: DocumentModel) {
        // The stored key is kept; the argument only has to equal it, and its new state is pushed
        // into the existing row.
        val view = documentViews[document] ?: return
        view.setDocument(document)
    }
}
