/*
 * Lists license titles in a RecyclerView and passes a tapped title to an optional callback. The
 * fragment supplies both the list and the listener. On a click, each row looks up its title by its
 * current adapter position. Each row hides its divider only when it is the last one.
 */
package com.zenleza.mockup.more.opensource

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenleza.mockup.more.R

/**
 * Adapter that shows titles of the opensource licenses.
 */
internal class LicenseAdapter : RecyclerView.Adapter<LicenseAdapter.LicenseViewHolder>() {

    /**
     * Assigning this calls no notify method, so the fragment sets it before it attaches the
     * adapter.
     */
    var licenses: List<String> = listOf()
    private var onItemClick: ((String) -> Unit)? = null

    fun setOnItemClickListener(listener: ((String) -> Unit)?) {
        onItemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LicenseViewHolder {
        val layoutView = LayoutInflater.from(parent.context)
                .inflate(R.layout.license_item, parent, false)
        return LicenseViewHolder(layoutView)
    }

    override fun getItemCount(): Int = licenses.size

    override fun onBindViewHolder(holder: LicenseViewHolder, position: Int) {
        holder.itemView.setOnClickListener {
            // The position is read at click time rather than taken from the bound position, so the
            // click follows items that moved after binding.
            onItemClick?.invoke(licenses[holder.adapterPosition])
        }
        holder.bind(licenses[position])
    }

    inner class LicenseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.title)
        private val dividerView: View = itemView.findViewById<View>(R.id.divider)!!

        fun bind(name: String) {
            titleView.text = name
            if (adapterPosition == licenses.size - 1) {
                dividerView.visibility = View.GONE
            } else {
                dividerView.visibility = View.VISIBLE
            }
        }

    }
}
