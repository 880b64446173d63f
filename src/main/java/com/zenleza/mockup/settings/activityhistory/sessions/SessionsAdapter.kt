/*
 * Shows a fixed list of sessions in a RecyclerView, with one row per session built by the private
 * holder. Creating a holder inflates the row layout and attaches the revoke callback to it once.
 * Binding writes the session into the views and into the row's tag. A tap on a row's delete icon
 * reads that tag, so it reports the session most recently bound to that holder.
 */
package com.zenleza.mockup.settings.activityhistory.sessions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.format.DateFormatter
import com.zenleza.mockup.resources.LayoutIds
import com.zenleza.mockup.resources.ViewIds

/**
 * Sessions are read by index and never changed here; the listener receives a row's session when
 * its delete icon is tapped.
 */
internal class SessionsAdapter(
    private val sessions: List<SessionWrapper>,
    private val revokeSessionClickListener: (SessionWrapper) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return sessions.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SessionViewHolder).bind(sessions[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.moresettings_item_session, parent, false)
        return SessionViewHolder(view, revokeSessionClickListener)
    }

    private class SessionViewHolder(
        itemView: View,
        revokeSessionClickListener: (SessionWrapper) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        private val icon: ImageView = itemView.findViewById(ViewIds.icon)
        private val deviceName: TextView = itemView.findViewById(ViewIds.device_name)
        private val location: TextView = itemView.findViewById(ViewIds.location)
        private val time: TextView = itemView.findViewById(ViewIds.time)
        private val deleteIcon: ImageView = itemView.findViewById(ViewIds.delete_icon)
        private val status: TextView = itemView.findViewById(ViewIds.status)

        init {
            // The bound session is kept in the item view's tag
            deleteIcon.setOnClickListener {
                // The session is read from the tag when the tap happens rather than captured here,
                // since a recycled holder is rebound to other sessions.
                revokeSessionClickListener.invoke(itemView.tag as SessionWrapper)
            }
        }

        fun bind(session: SessionWrapper) {
            itemView.tag = session
            icon.setImageResource(session.iconRes)
            deviceName.text = session.deviceName
            location.text = session.location
            time.text = DateFormatter.formatTimeAgo(session.timeAgo, itemView.context)
            // The order matters: a session without a sessionId hides both the icon and the status
            // even if it is current. A current session shows only the status, and any other
            // session shows only the delete icon.
            if (session.sessionId == null) {
                deleteIcon.visibility = View.GONE
                status.visibility = View.GONE
            } else if (session.current) {
                deleteIcon.visibility = View.GONE
                status.visibility = View.VISIBLE
            } else {
                deleteIcon.visibility = View.VISIBLE
                status.visibility = View.GONE
            }
        }
    }
}
