/*
 * Shows PhotoFile thumbnails in a RecyclerView. Each row loads its image from the thumbnail path
 * with Picasso. Taps on the image and on the close view go to the two callbacks passed to the
 * adapter. Assigning files does not notify the RecyclerView, so the caller must dispatch updates
 * after replacing the list.
 */
package com.zenleza.mockup.ui.photo.camera.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.resources4.LayoutResources
import com.zenleza.mockup.resources4.ViewIds
import com.zenleza.mockup.ui.photo.camera.file.PhotoFile
import com.squareup.picasso.Picasso
import java.io.File

class ThumbnailAdapter(
    private val deleteAction: ((PhotoFile) -> Unit),
    private val clickAction: ((PhotoFile) -> Unit)
) : RecyclerView.Adapter<ThumbnailAdapter.ThumbnailViewHolder>() {

    /**
     * Read by position in onBindViewHolder, so its size must match the item count the RecyclerView
     * was last told about.
     */
    var files: List<PhotoFile> = emptyList()

    override fun onBindViewHolder(holder: ThumbnailViewHolder, position: Int) {
        holder.bind(files[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbnailViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutResources.ui_camera_thumbnail_item, parent, false)
        // Holders get the callbacks once at creation; the file they act on is chosen later, in
        // bind.
        return ThumbnailViewHolder(view, deleteAction, clickAction)
    }

    override fun getItemCount(): Int = files.size

    class ThumbnailViewHolder(
        view: View,
        deleteAction: ((PhotoFile) -> Unit),
        clickAction: ((PhotoFile) -> Unit)
    ) : RecyclerView.ViewHolder(view) {

        private val imageView: ImageView = view.findViewById(ViewIds.thumbnail)
        private val closeView: View = view.findViewById(ViewIds.close)
        private val deleteAction = deleteAction
        private val clickAction = clickAction

        /**
         * Listeners are set again on every bind so that a recycled holder reports the file it
         * currently shows rather than the one it was first bound to.
         */
        fun bind(file: PhotoFile) {
            Picasso.get()
                .load(File(file.thumbnailFilePath))
                .into(imageView)
            closeView.setOnClickListener { deleteAction(file) }
            imageView.setOnClickListener { clickAction(file) }
        }

    }

}
