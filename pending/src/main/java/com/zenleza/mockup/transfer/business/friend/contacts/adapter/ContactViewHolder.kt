package com.zenleza.mockup.transfer.business.friend.contacts.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.model.Contact
import com.zenleza.mockup.model.transfer.UploadRequest.Initials as Initials2
import com.zenleza.mockup.transfer.business.R
import com.zenleza.mockup.transfer.business.friend.contacts.AvatarDrawable
import com.squareup.picasso.Picasso

internal class ContactViewHolder(itemView: View, private val picasso: Picasso) :
    RecyclerView.ViewHolder(itemView) {

    private val avatarView: ImageView
    private val lettersView: TextView
    private val nameView: TextView
    private val logoView: View

    fun bind(contact: Contact) {
        val drawable = AvatarDrawable(avatarView.context)
        drawable.withIdentifier(contact.id)
        // The drawable seeded with contactId is passed to m and d. Requests are tagged with this
        // holder. Without an icon, that drawable is set directly.
        contact.icon?.let {
            picasso
                .load(it)
                .placeholder(drawable)
                .error(drawable)
                .tag(this)
                .into(avatarView)
        } ?: run {
            picasso.cancelTag(this)
            avatarView.setImageDrawable(drawable)
        }
        // Initials show only when there is no icon URL, even if that URL later fails to load.
        lettersView.visibility = if (contact.icon == null) View.VISIBLE else View.GONE
        lettersView.text = Initials2.extractInitials(contact.name)
        nameView.text = contact.name
        // INVISIBLE rather than GONE keeps the row layout the same whether or not the contact has
        // wallets.
        logoView.visibility = if (contact.wallets.size > 0) View.VISIBLE else View.INVISIBLE
    }

    init {
        avatarView = itemView.findViewById(R.id.image)
        lettersView = itemView.findViewById(R.id.letters)
        nameView = itemView.findViewById(R.id.name)
        logoView = itemView.findViewById(R.id.epaLogo)
    }
}
