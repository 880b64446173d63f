/*
 * Renders a mixed list of picker items in a RecyclerView and reports taps by position.
 * getItemViewType maps each item class to a number, onCreateViewHolder maps that number to a
 * layout, and bind fills the views by the item class again, so these three tables must stay in
 * step. Each holder sets one click listener when it is created, which passes its current adapter
 * position to the callback.
 */
package com.zenleza.mockup.dialog2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.format.CardIconProvider
import com.zenleza.mockup.model.Contact
import com.zenleza.mockup.ui.R

class PickerAdapter(private val items: List<PickerItem>,
                    private val callback: (Int) -> Unit) :
        RecyclerView.Adapter<PickerAdapter.ItemViewHolder>() {
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // Example: a CardItem gets type 8 in getItemViewType and so the item_saved_external_card
        // layout; type 0, for a plain PickerItem or any unlisted subclass, falls back to the
        // default row.
        val resource = when (viewType) {
            1 -> R.layout.ut_item_contacts_wallet
            2 -> R.layout.ui_item_linked_account
            3 -> R.layout.ui_item_bind_account
            4 -> R.layout.ui_item_limit_account
            5 -> R.layout.ui_item_operator
            6 -> R.layout.ui_item_grouped_options_title
            7 -> R.layout.ui_item_from_bank_help
            8 -> R.layout.item_saved_external_card
            else -> R.layout.ui_item_bottom_custom_dialog
        }
        return ItemViewHolder(LayoutInflater.from(parent.context)
                .inflate(resource, parent, false), callback)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // Each listed class extends PickerItem directly and is final, so at most one branch
        // matches and the order of checks does not change the result.
        return when (items[position]) {
            is WalletItem -> 1
            is IconTitleContentItem -> 2
            is TitleItem -> 3
            is ClickableTitleItem -> 4
            is TitleItem2 -> 5
            is TitleOnlyItem -> 6
            is TextItem -> 7
            is CardItem -> 8
            else -> 0
        }
    }

    class ItemViewHolder(view: View, callback: (Int) -> Unit) : RecyclerView.ViewHolder(view) {
        init {
            // The position is read when the click happens, so a recycled holder reports the item
            // it currently shows.
            view.setOnClickListener { callback(adapterPosition) }
        }

        /**
         * Several branches cast itemView to TextView, so those layouts need a TextView as their
         * root or binding throws ClassCastException.
         */
        fun bind(item: PickerItem) {
            when (item) {
                is WalletItem -> {
                    val wallet = itemView.findViewById<TextView>(R.id.wallet)
                    val contacts = itemView.findViewById<TextView>(R.id.contacts)

                    // Phones and emails are joined with ", " in list order and other contact kinds
                    // are skipped; a phone, a wallet and an email give the phone, a comma and the
                    // email.
                    val contactsText = StringBuilder()
                    for (contact in item.wallet.contactItems) {
                        if (contact is Contact.Phone) {
                            if (contactsText.isNotEmpty()) {
                                contactsText.append(", ")
                            }
                            contactsText.append(contact.phone)
                        } else if (contact is Contact.Email) {
                            if (contactsText.isNotEmpty()) {
                                contactsText.append(", ")
                            }
                            contactsText.append(contact.email)
                        }
                    }

                    // item.title is the wallet id that WalletItem passes to PickerItem.
                    wallet.text = item.title
                    contacts.text = contactsText
                }
                is IconTitleContentItem -> {
                    itemView.findViewById<ImageView>(R.id.icon).setImageResource(item.iconRes)
                    itemView.findViewById<TextView>(R.id.title).text = item.title
                    itemView.findViewById<TextView>(R.id.content).text = item.content
                }
                is TitleItem -> {
                    itemView.findViewById<TextView>(R.id.title).text = item.title
                }
                is ClickableTitleItem -> {
                    (itemView as TextView).apply {
                        text = item.title
                        isClickable = true
                    }
                }
                is TitleItem2 -> {
                    itemView.findViewById<ImageView>(R.id.operator_icon).setImageResource(item.iconRes)
                    itemView.findViewById<TextView>(R.id.operator_name).text = item.title
                }
                is TitleOnlyItem -> {
                    (itemView as TextView).apply {
                        text = item.title
                        // Removing the listener set in init makes this row ignore taps; type 6
                        // holders only ever bind TitleOnlyItem, so other rows keep theirs.
                        setOnClickListener(null)
                    }
                }
                is TextItem -> {
                    (itemView as TextView).text = item.text
                }
                is CardItem -> {
                    (itemView as TextView).apply {
                        text = item.card.displayName
                        // 8 dp are converted to pixels for the gap between the card icon, placed
                        // on the left, and the name.
                        compoundDrawablePadding = DeviceUtils.dpToPx(itemView.context, 8)
                        setCompoundDrawablesWithIntrinsicBounds(CardIconProvider().getIconForCard(item.card), null, null, null)
                    }
                }
                else -> {
                    (itemView as TextView).apply {
                        text = item.title
                        // An iconRes of 0, the PickerItem default, sets no drawable.
                        setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0)
                    }
                }
            }
        }
    }
}
