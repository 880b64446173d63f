/*
 * Shows a list of strings as HTML-formatted bullet rows in a RecyclerView, one row per string. The
 * dashed flag picks the dashed or dotted row layout once for the whole adapter; onCreateViewHolder
 * inflates it, and onBindViewHolder hands the string at that position to the holder, which
 * converts it from HTML and sets it.
 */
package com.zenleza.mockup.widget

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.format.HtmlFormatter
import com.zenleza.mockup.resources4.R

class BulletListAdapter(
        private val items: List<String>,
        private val dashed: Boolean = false
) : RecyclerView.Adapter<BulletListAdapter.BulletViewHolder>() {
    override fun onBindViewHolder(holder: BulletViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BulletViewHolder(LayoutInflater.from(parent
        .context).inflate(if (dashed) R.layout.dashed_bullet_item else R.layout
        .doted_bullet_item, parent, false))

    override fun getItemCount() = items.size

    class BulletViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        private val textView = view.findViewById<TextView>(R.id.lv_text_view).also {
            // Lets links in the converted HTML respond to taps.
            it.movementMethod = LinkMovementMethod.getInstance()
        }

        fun bind(content: String) {
            textView.text = HtmlFormatter.fromHtmlCompat(content)
        }
    }
}
