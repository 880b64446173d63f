/*
 * Shows document types as a clickable list with each item's name and example image. The list is
 * replaced wholesale through setDocuments, and taps are reported through onDocumentClickListener
 * with the tapped DocumentType.
 */
package com.zenleza.mockup.document.pages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.document.R
import com.zenleza.mockup.document.DocumentType
import com.zenleza.mockup.network.PicassoProvider
import com.squareup.picasso.Picasso

class DocumentsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Click listener invoked on click item
     */
    var onDocumentClickListener: ((DocumentType) -> Unit)? = null
    private val documents = ArrayList<DocumentType>()
    private lateinit var picasso: Picasso

    override fun getItemCount(): Int = documents.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Picasso is built here rather than at construction because it needs a context. bind
        // relies on it, so the adapter must be attached before any item is bound.
        picasso = PicassoProvider.createPicasso(recyclerView.context)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DocumentViewHolder).bind(documents[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_verify_choose_document, parent, false)
        return DocumentViewHolder(view)
    }

    inner class DocumentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val imageView: ImageView = itemView.findViewById(R.id.image)
        private val nameView: TextView = itemView.findViewById(R.id.name)

        init {
            itemView.setOnClickListener {
                val adapterPosition = adapterPosition
                // Position is read at click time, not captured in bind, so it tracks moves.
                // NO_POSITION appears when the item was removed or data is changing, and such taps
                // are ignored.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val document = documents[adapterPosition]
                onDocumentClickListener?.invoke(document)
            }
        }

        fun bind(document: DocumentType) {
            nameView.setText(document.displayName)

            // Both branches set an image, so a recycled holder never keeps the previous item's
            // picture, and an empty URL skips loading.
            if (document.exampleUrl.isNotEmpty()) {
                picasso.load(document.exampleUrl).run {
                    placeholder(R.drawable.ic_placeholder_white)
                    into(imageView)
                }
            } else {
                imageView.setImageResource(R.drawable.ic_placeholder_white)
            }
        }
    }

    fun setDocuments(documents: List<DocumentType>) {
        this.documents.clear()
        // The items are copied into the adapter's own list, and the whole list is redrawn.
        this.documents.addAll(documents)
        notifyDataSetChanged()
    }
}
