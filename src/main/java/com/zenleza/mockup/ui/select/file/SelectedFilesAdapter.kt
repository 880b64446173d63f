/*
 * Backs a RecyclerView of picked attachments, choosing a document row for PDF names and an image
 * row for every other name. Items are appended through addAttachment and removed by a tap on a
 * row's remove image, which looks the item up by equality, removes it, notifies the adapter and
 * then calls onChanged. Image rows decode a bitmap and report taps through onImageClick; document
 * rows show the name and report taps through onDocumentClick when a file is present.
 */
package com.zenleza.mockup.ui.select.file

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.format.ImageUtils
import com.zenleza.mockup.attachment2.FileExtensions
import com.zenleza.mockup.model.FileSource
import com.zenleza.mockup.resources.R
import java.io.File

internal class SelectedFilesAdapter : androidx.recyclerview.widget.RecyclerView.Adapter<SelectedFilesAdapter.FileViewHolder>() {

    /**
     * Changes made straight to this list send no notify call; only addAttachment and the remove
     * tap notify.
     */
    val attachments: MutableList<FileSource> = arrayListOf()
    var onImageClick: ((file: File) -> Unit)? = null
    var onDocumentClick: ((file: File) -> Unit)? = null
    /**
     * Called after every remove tap, even when the item was already gone, but not after
     * addAttachment.
     */
    var onChanged: (() -> Unit)? = null

    fun addAttachment(attachment: FileSource) {
        attachments.add(attachment)
        // After the add, lastIndex is the new item's position: with two items, the third lands at
        // index 2.
        notifyItemInserted(attachments.lastIndex)
    }

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        holder.bind(attachments[position], position)
    }

    override fun getItemCount(): Int = attachments.size

    override fun getItemViewType(position: Int): Int {
        return if (FileExtensions.isPdfExtension(attachments[position].name)) PDF_VIEW_TYPE else IMAGE_VIEW_TYPE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        // The else branch takes PDF_VIEW_TYPE.
        return when (viewType) {
            IMAGE_VIEW_TYPE -> ImageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ui_select_image_file_item, parent, false))
            else -> DocumentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ui_select_pdf_file_item, parent, false))
        }
    }

    inner class ImageViewHolder(itemView: View) : FileViewHolder(itemView) {

        private val imageView: ImageView = itemView.findViewById(R.id.imageView)

        /**
         * Without a file, nothing is decoded and the holder is left with no image and no click listener.
         */
        override fun bind(attachment: FileSource, position: Int) {
            super.bind(attachment, position)
            val file = attachment.file

            // Holders are reused, so without this reset a recycled holder would keep the previous
            // row's bitmap and click listener.
            imageView.setImageDrawable(null)
            cardView.setOnClickListener(null)

            file?.let {
                // The screen size's x value is passed to the decoder as the width.
                val width = DeviceUtils.getScreenSize().x

                imageView.setImageBitmap(
                        ImageUtils().decodeBitmap(file.path, width))

                cardView.setOnClickListener {
                    onImageClick?.invoke(file)
                }
            }
        }
    }

    inner class DocumentViewHolder(itemView: View) : FileViewHolder(itemView) {

        private val documentTextView: TextView = itemView.findViewById(R.id.textView)

        override fun bind(attachment: FileSource, position: Int) {
            super.bind(attachment, position)
            documentTextView.text = attachment.name

            // The listener is always set; a tap on a row with no file does nothing.
            cardView.setOnClickListener {
                attachment.file?.let { file ->
                    onDocumentClick?.invoke(file)
                }
            }
        }
    }

    private companion object {
        /**
         * Row types returned by getItemViewType and switched on in onCreateViewHolder.
         */
        const val PDF_VIEW_TYPE = 1
        const val IMAGE_VIEW_TYPE = 0

    }

    /**
     * Holds the remove image and the card shared by both row types; subclasses must call
     * super.bind to get the remove listener.
     */
    abstract inner class FileViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {

        private val imageView: ImageView = itemView.findViewById(R.id.imageView3)
        protected val cardView: CardView = itemView.findViewById(R.id.cardView)

        /**
         * The position argument is not used here; removal goes by the attachment itself.
         */
        open fun bind(attachment: FileSource, position: Int) {
            imageView.setOnClickListener {
                // the bound position goes stale once earlier items are removed
                val index = attachments.indexOf(attachment)
                // A second tap on the same row, after removal, gives -1 and removes nothing.
                if (index >= 0) {
                    attachments.removeAt(index)
                    notifyItemRemoved(index)
                }
                onChanged?.invoke()
            }
        }
    }
}
