/*
 * Shows the chosen attachments in a RecyclerView, using a PDF card or an image card depending on
 * the file name's extension. The owner adds files through addAttachment and reads the current list
 * through documents. Clicks reach the owner through three nullable callbacks. Tapping the
 * thumbnail removes that attachment from the list itself, notifies the RecyclerView and then calls
 * onRemoveClick.
 */
package com.zenleza.mockup.verification.addressproof.documents

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.format.ImageUtils
import com.zenleza.mockup.attachment2.FileExtensions
import com.zenleza.mockup.model.FileSource
import com.zenleza.mockup.verification.R
import java.io.File

internal class DocumentsAdapter : RecyclerView.Adapter<DocumentsAdapter.AttachmentViewHolder>() {

    private companion object {
        /**
         * These are the view-type codes returned by getItemViewType and checked in
         * onCreateViewHolder.
         */
        private const val IMAGE = 0
        private const val PDF = 1
    }

    /**
     * The callbacks are null by default, so clicks made before the owner sets them do nothing.
     */
    var onImageClick: ((File) -> Unit)? = null
    var onRemoveClick: (() -> Unit)? = null
    var onPdfClick: ((File) -> Unit)? = null
    private val attachments: MutableList<FileSource> = mutableListOf()

    /**
     * This returns the backing list itself, so it reflects every later add and remove.
     */
    val documents: List<FileSource>
        get() = attachments

    fun addAttachment(attachment: FileSource) {
        attachments.add(attachment)
        // The item is notified after it is added, so the first attachment added to an empty list
        // is inserted at index 0.
        notifyItemInserted(attachments.lastIndex)
    }

    override fun getItemCount() = attachments.size

    /**
     * A name with a PDF extension gives PDF, and every other name is shown as an image.
     */
    override fun getItemViewType(position: Int) =
            if (FileExtensions.isPdfExtension(attachments[position].name))
                PDF
            else
                IMAGE

    override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
        holder.bind(attachments[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            when {
                // Any view type other than IMAGE gets the PDF layout.
                viewType != IMAGE -> PdfViewHolder(
                        LayoutInflater.from(parent.context)
                                .inflate(R.layout.verification_fragment_address_documents_pdf_item, parent, false)
                )
                else -> ImageViewHolder(
                        LayoutInflater.from(parent.context)
                                .inflate(R.layout.verification_fragment_address_documents_image_item, parent, false)
                )
            }

    /**
     * This is an inner class so that the remove listener can change the adapter's list and call
     * notifyItemRemoved.
     */
    abstract inner class AttachmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        protected val cardView: CardView = itemView.findViewById(R.id.cardView)
        private val thumbnail: ImageView = itemView.findViewById(R.id.imageView3)

        open fun bind(attachment: FileSource, position: Int) {
            thumbnail.setOnClickListener {
                // the bound position goes stale once earlier items are removed
                val index = attachments.indexOf(attachment)
                if (index != -1) {
                    attachments.removeAt(index)
                    notifyItemRemoved(index)
                }
                onRemoveClick?.invoke()
            }
        }
    }

    inner class ImageViewHolder(itemView: View) : AttachmentViewHolder(itemView) {

        private val imageView: ImageView = itemView.findViewById(R.id.imageView)

        override fun bind(attachment: FileSource, position: Int) {
            super.bind(attachment, position)
            // An attachment with no file shows no image and has no click listener.
            imageView.setImageDrawable(null)
            cardView.setOnClickListener(null)
            attachment.file?.let { file ->
                imageView.setImageBitmap(ImageUtils().decodeBitmap(file.path, DeviceUtils.getScreenSize().x))
                cardView.setOnClickListener(ImageClickListener(file))
            }
        }

        /**
         * This passes the bound file to onImageClick at click time, so a callback set after
         * binding is still used.
         */
        inner class ImageClickListener(private val file: File) : View.OnClickListener {
            override fun onClick(view: View?) {
                onImageClick?.invoke(file)
            }
        }
    }

    inner class PdfViewHolder(itemView: View) : AttachmentViewHolder(itemView) {

        private val documentTextView: TextView = itemView.findViewById(R.id.textView)

        override fun bind(attachment: FileSource, position: Int) {
            super.bind(attachment, position)
            documentTextView.text = attachment.name
            // The listener is set again on each bind. If the attachment has no file, the click is
            // ignored.
            cardView.setOnClickListener {
                attachment.file?.let { file ->
                    onPdfClick?.invoke(file)
                }
            }
        }

    }

}
