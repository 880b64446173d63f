/*
 * Builds a RecyclerView list whose first row is a fixed bind-account entry and whose later rows
 * show either an external payment account or a bank transfer template, each inside a swipe layout.
 * getItemViewType picks the row kind from the position alone. onCreateViewHolder inflates the
 * matching layout and hands the adapter's callbacks to the holder, and onBindViewHolder fills only
 * the later rows from items. In this file LinkedAccount means the AccountItem type, while
 * ExternalAccount is the linkedaccount model. The adapter must be attached to a RecyclerView
 * before closeSwipe is called.
 */
package com.zenleza.mockup.transfer.freelancer.list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.core.domain.model.common.PaymentMethod
import com.zenleza.mockup.transfer.freelancer.list.adapter.AccountItem as LinkedAccount
import com.zenleza.mockup.core.utils.getString
import com.zenleza.mockup.linkedaccount.LinkedAccount as ExternalAccount
import com.zenleza.mockup.linkedaccount.OperationState
import com.zenleza.mockup.template.TemplateStatus
import com.zenleza.mockup.template.TransferTemplate
import com.zenleza.mockup.resources.R
import com.zenleza.mockup.transfer.freelancer.extcard.cardPaymentSystemName
import com.zenleza.mockup.transfer.freelancer.mobile.MobileOperator
import com.zerobranch.layout.SwipeLayout

class TransferOutFreelanceAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callbacks are copied into each holder when it is created, so a lambda assigned later only
     * reaches holders created afterwards; set all three before the list first lays out.
     */
    var onItemClick: ((LinkedAccount) -> Unit)? = null
    var onDeleteClick: ((LinkedAccount) -> Unit)? = null
    var onEditClick: ((LinkedAccount) -> Unit)? = null
    /**
     * Index 0 must hold a placeholder entry, because position 0 always renders the bind-account
     * row and never reads items[0], yet getItemCount counts it. The adapter sends no change
     * notifications, so whoever replaces or edits this list must notify it.
     */
    var items: MutableList<LinkedAccount> = mutableListOf()
    /**
     * Set in onAttachedToRecyclerView and read by closeSwipe, so calling closeSwipe before
     * attachment throws UninitializedPropertyAccessException.
     */
    private lateinit var recycler: RecyclerView

    class BindAccountViewHolder(
            itemView: View,
            private val onClick: ((LinkedAccount) -> Unit)?
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * The whole row is clickable and always reports LinkedAccount.Separator, so the
         * onItemClick receiver tells this row apart by that value rather than by position.
         */
        init {
            itemView.setOnClickListener {
                onClick?.invoke(LinkedAccount.Separator)
            }
        }
    }

    class FreelanceViewHolder(
            itemView: View,
            private val onItemClick: ((LinkedAccount) -> Unit)?,
            private val onDeleteClick: ((LinkedAccount) -> Unit)?,
            private val onEditClick: ((LinkedAccount) -> Unit)?
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * Views are looked up once per holder and reused for every item it is recycled onto, which
         * is why each bind path sets again the visibility, alpha and listeners it relies on.
         */
        private val icon: ImageView = itemView.findViewById(R.id.icon)
        private val title: TextView = itemView.findViewById(R.id.title)
        private val content: TextView = itemView.findViewById(R.id.content)
        private val deleteButton: TextView = itemView.findViewById(R.id.ic_delete)
        private val dragItem: ConstraintLayout = itemView.findViewById(R.id.drag_item)
        private val swipeLayout: SwipeLayout = itemView.findViewById(R.id.swipe_layout)
        private val waitingIcon: ImageView = itemView.findViewById(R.id.waiting_icon)
        private val statusView: TextView = itemView.findViewById(R.id.status)
        private val editContainer: FrameLayout = itemView.findViewById(R.id.edit_container)
        private val editButton: TextView = itemView.findViewById(R.id.ic_edit)

        /**
         * Renders a bank transfer template. A Waiting template is dimmed to 40% opacity on icon,
         * title and content, while other states draw at full opacity. The title is hidden when
         * bankName is null or empty.
         */
        private fun bindLinkedAccount(template: TransferTemplate) {
            val alpha = if (template.verificationState == TemplateStatus.Waiting) 0.4f else 1.0f
            with(icon) {
                this.alpha = alpha
                setImageResource(R.drawable.ic_bank_enable)
            }
            with(title) {
                this.alpha = alpha
                text = template.bankName
                visibility = if (template.bankName.isNullOrEmpty().not()) View.VISIBLE else View.GONE
            }
            with(content) {
                this.alpha = alpha
                text = template.beneficiaryAccount
            }
            // The state badge shows for every state except Approved.
            with(waitingIcon) {
                visibility = if (template.verificationState != TemplateStatus.Approved) View.VISIBLE else View.GONE
            }
            // Status and edit controls are shown only for templates that still need the user's action
            val needShowStatus = template.verificationState == TemplateStatus.New ||
                    template.verificationState == TemplateStatus.Rejected
            with(statusView) {
                visibility = if (needShowStatus) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            with(editContainer) {
                visibility = if (needShowStatus) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            // Example: Rejected gives the error badge plus status text and edit control, and
            // Waiting gives the watch badge without them. Any other state passes resource 0 and
            // clears the badge image.
            val iconId = when (template.verificationState) {
                TemplateStatus.New, TemplateStatus.Rejected -> R.drawable.ic_error_link_account
                TemplateStatus.Waiting -> R.drawable.ic_watch
                else -> 0
            }
            waitingIcon.setImageResource(iconId)
            // Templates stay swipeable in every state, unlike external accounts.
            swipeLayout.setEnabledSwipe(true)
        }

        /**
         * Sets the normal icon for a non-waiting external account. A mobile phone account maps its
         * optional operator value through MobileOperator.getEnum, which also receives null when
         * additionalData or the operator is absent.
         */
        private fun bindIcon(linkedAccount: ExternalAccount) {
            when (linkedAccount.paymentAccountType) {
                PaymentMethod.QIWI -> icon.setImageResource(R.drawable.qiwi)
                PaymentMethod.WEBMONEY -> icon.setImageResource(R.drawable.wm)
                PaymentMethod.YANDEX_MONEY -> icon.setImageResource(R.drawable.yandex)
                PaymentMethod.BANK_CARD -> icon.setImageResource(R.drawable.any_card)
                PaymentMethod.MOBILE_PHONE -> {
                    val mobileOperator = linkedAccount.additionalData?.mobileOperator?.value
                            .let { MobileOperator.getEnum(it) }
                    icon.setImageResource(mobileOperator.iconResId)
                }
                else -> Unit
            }
        }

        private fun bindTitle(linkedAccount: ExternalAccount) {
            val titleName = when (linkedAccount.paymentAccountType) {
                PaymentMethod.YANDEX_MONEY -> getString(R.string.content_transfer_to_yandex)
                PaymentMethod.QIWI -> getString(R.string.content_transfer_to_qiwi)
                PaymentMethod.WEBMONEY -> getString(R.string.toolbar_title_transfer_to_webmoney)
                // The card title prefers the payment system name and falls back to the generic
                // bank card label when it is null.
                PaymentMethod.BANK_CARD ->
                    linkedAccount.cardPaymentSystemName()
                            ?: getString(R.string.content_common_bank_card)
                PaymentMethod.MOBILE_PHONE -> {
                    val mobileOperator = linkedAccount.additionalData?.mobileOperator?.value
                            .let { MobileOperator.getEnum(it) }
                    getString(mobileOperator.titleResId)
                }
                else -> "Fix in TransferOutFreelanceAdapter"
            }
            title.text = titleName
        }

        /**
         * Waiting counterpart of bindIcon: it covers the same payment types with greyed or waiting
         * artwork.
         */
        private fun bindWaitingIcon(linkedAccount: ExternalAccount) {
            when (linkedAccount.paymentAccountType) {
                PaymentMethod.QIWI -> icon.setImageResource(R.drawable.ui_qiwi_waiting)
                PaymentMethod.WEBMONEY -> icon.setImageResource(R.drawable.ui_wm_waiting)
                PaymentMethod.YANDEX_MONEY -> icon.setImageResource(R.drawable.ui_yandex_waiting)
                PaymentMethod.BANK_CARD -> icon.setImageResource(R.drawable.ui_card_gray)
                PaymentMethod.MOBILE_PHONE -> {
                    val mobileOperator = linkedAccount.additionalData?.mobileOperator?.value
                            .let { MobileOperator.getEnum(it) }
                    icon.setImageResource(mobileOperator.waitingIconResId)
                }
                else -> Unit
            }
        }

        private fun bindFreelance(linkedAccount: ExternalAccount) {
            bindTitle(linkedAccount)
            content.text = linkedAccount.displayName

            // These resets undo what bindLinkedAccount may have set when this holder last showed a
            // template: a hidden title, the status text, the edit control and dimmed alpha.
            statusView.visibility = View.GONE
            title.visibility = View.VISIBLE
            editContainer.visibility = View.GONE
            icon.alpha = 1.0f
            title.alpha = 1.0f
            content.alpha = 1.0f

            // A waiting account cannot be swiped to reveal delete, shows the watch badge and uses
            // the waiting icon set. Otherwise swipe is enabled and the badge is hidden.
            if (linkedAccount.accountState == OperationState.WAITING) {
                with(swipeLayout) {
                    setEnabledSwipe(false)
                }
                with(waitingIcon) {
                    visibility = View.VISIBLE
                    setImageResource(R.drawable.ic_watch)
                }
                bindWaitingIcon(linkedAccount)
            } else {
                with(swipeLayout) {
                    setEnabledSwipe(true)
                }
                with(waitingIcon) {
                    visibility = View.GONE
                }
                bindIcon(linkedAccount)
            }
        }

        fun bind(item: LinkedAccount) {
            when {
                item is LinkedAccount.Account -> {
                    // Only confirmed accounts react to taps. For any other state the listeners are
                    // cleared, so a recycled holder cannot fire callbacks for the item it showed
                    // before.
                    if (item.account.accountState == OperationState.CONFIRMED) {
                        deleteButton.setOnClickListener {
                            onDeleteClick?.invoke(item)
                        }
                        dragItem.setOnClickListener {
                            onItemClick?.invoke(item)
                        }
                    } else {
                        deleteButton.setOnClickListener(null)
                        dragItem.setOnClickListener(null)
                    }
                    bindFreelance(item.account)
                }
                // Templates get delete, tap and edit listeners in every state. The edit listener
                // is only set here, since bindFreelance hides its container.
                item is LinkedAccount.BankItem -> {
                    deleteButton.setOnClickListener {
                        onDeleteClick?.invoke(item)
                    }
                    dragItem.setOnClickListener {
                        onItemClick?.invoke(item)
                    }
                    editButton.setOnClickListener {
                        onEditClick?.invoke(item)
                    }
                    bindLinkedAccount(item.bankAccount)
                }
            }
        }

        /**
         * Closes the swipe panel with animation.
         */
        fun closeSwipe() {
            swipeLayout.close(true)
        }
    }

    /**
     * Closes the revealed swipe panel of the row showing linkedAccount. The row is found by
     * equality, so with duplicate entries the first equal one is used, and an absent item gives
     * index -1. Nothing happens unless a FreelanceViewHolder is found at that position, for
     * example when the row is scrolled off screen.
     */
    fun closeSwipe(linkedAccount: LinkedAccount) {

        val index = items.find { it == linkedAccount }
                ?.let { items.indexOf(it) } ?: -1

        val holder = recycler.findViewHolderForAdapterPosition(index)

        if (holder is TransferOutFreelanceAdapter.FreelanceViewHolder) {
            holder.closeSwipe()
        }

    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Keeps the recycler so closeSwipe can look up holders by adapter position.
        recycler = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewType = this.getItemViewType(position)
        when (itemViewType) {
            // Position 0 is never bound; the bind-account row needs no data from items, and its
            // click always reports LinkedAccount.Separator whatever items[0] holds.
            VIEW_TYPE_LINKED -> (holder as FreelanceViewHolder).bind(items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // getItemViewType returns only these two types; any other view type throws
            // NotImplementedError.
            VIEW_TYPE_BINDING -> BindAccountViewHolder(
                    inflater.inflate(R.layout.ui_item_bind_account, parent, false),
                    onItemClick
            )
            VIEW_TYPE_LINKED -> FreelanceViewHolder(
                    inflater.inflate(R.layout.transferfreelancer_item_freelance, parent, false),
                    onItemClick,
                    onDeleteClick,
                    onEditClick
            )
            else -> throw NotImplementedError()
        }
    }

    // The first position always holds the bind-account entry
    override fun getItemViewType(position: Int): Int {
        // Example: position 0 gives VIEW_TYPE_BINDING and positions 1, 2 and so on give
        // VIEW_TYPE_LINKED, whatever items holds.
        return when (position) {
            0 -> VIEW_TYPE_BINDING
            else -> VIEW_TYPE_LINKED
        }
    }

    companion object {
        /**
         * These values serve as the view types returned by getItemViewType and matched in
         * onCreateViewHolder and onBindViewHolder.
         */
        const val VIEW_TYPE_BINDING = 0
        const val VIEW_TYPE_LINKED = 1
    }
}
