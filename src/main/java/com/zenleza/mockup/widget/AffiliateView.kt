/*
 * Renders one document row (file name, type icon, status text or progress bar, and close button)
 * from a DocumentModel. setDocument keeps the model it replaces and passes both to updateViews.
 * When the state leaves PROGRESS, the progress bar plays its finish animation first and the new
 * state is drawn only afterwards. The child views are looked up once in the constructor and reused
 * on every update.
 */
package com.zenleza.mockup.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zenleza.mockup.attachment2.FileExtensions
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.document2.DocumentModel
import com.zenleza.mockup.document2.DocumentStatus

class AffiliateView : FrameLayout {

    private val nameView: TextView
    private val statusView: TextView
    private val iconView: ImageView
    private val closeButton: ImageView
    private val progressBar: SmoothProgressBar

    /**
     * Model currently shown; the finish callback in updateViews compares against it by identity to
     * skip stale redraws.
     */
    internal var documentModel: DocumentModel? = null

    constructor(context: Context) : super(context) {

        // Inflated with attachToRoot false and then added explicitly, so the row layout becomes a
        // child of this FrameLayout.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.widget_document_item, this, false))

        nameView = findViewById(R.id.name)
        statusView = findViewById(R.id.status)
        iconView = findViewById(R.id.icon)
        closeButton = findViewById(R.id.close)
        progressBar = findViewById(R.id.progress)

        closeButton.setOnClickListener(DocumentClickListener(this))
    }

    fun setDocument(documentModel: DocumentModel) {
        val previous = this.documentModel

        this.documentModel = documentModel

        updateViews(documentModel, previous)
    }

    private fun updateViews(model: DocumentModel, previous: DocumentModel?) {
        // On leaving PROGRESS the bar is finished first, and the rest of the update waits for the
        // animation end; this branch returns early.
        if (previous?.status?.processing == DocumentStatus.ProcessingState.PROGRESS &&
                model.status.processing != DocumentStatus.ProcessingState.PROGRESS) {
            progressBar.finish(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    // If setDocument ran again during the animation, documentModel now points to a
                    // newer model and this redraw is dropped; passing null as previous keeps the
                    // redraw from re-entering this branch.
                    if (documentModel === model) {
                        updateViews(model, null)
                    }
                }
            })
            return
        }

        // A non-null detail wins over reason: it is shown in red with the bar hidden, whatever the
        // processing state.
        if (model.status.detail == null) {
            if (model.status.processing == DocumentStatus.ProcessingState.PROGRESS) {
                progressBar.visibility = View.VISIBLE
                progressBar.start()
                statusView.visibility = View.INVISIBLE
            } else {
                progressBar.visibility = View.INVISIBLE
                statusView.visibility = View.VISIBLE
            }
            statusView.setTextColor(ResourceUtils.getColor(R.color.secondary_gray))
            statusView.text = model.status.reason
        } else {
            progressBar.visibility = View.INVISIBLE
            statusView.visibility = View.VISIBLE
            statusView.setTextColor(ResourceUtils.getColor(R.color.accent_red))
            statusView.text = model.status.detail
        }

        // Uploaded documents get no close button; INVISIBLE still keeps its space in the layout.
        if (model.status.processing == DocumentStatus.ProcessingState.UPLOADED) {
            closeButton.visibility = View.INVISIBLE
        } else {
            closeButton.visibility = View.VISIBLE
        }

        if (model.status.processing == DocumentStatus.ProcessingState.READY ||
                model.status.processing == DocumentStatus.ProcessingState.UPLOADED) {
            nameView.setTextColor(ResourceUtils.getColor(R.color.gray_28292d))
        } else {
            nameView.setTextColor(ResourceUtils.getColor(R.color.gray_a9a9ab))
        }

        if (FileExtensions.isImageExtension(model.document.fileName)) {
            iconView.setImageResource(R.drawable.widget_ic_photo_library)
        } else {
            iconView.setImageResource(R.drawable.widget_ic_picture_as_pdf)
        }

        nameView.text = model.document.fileName
    }
}
