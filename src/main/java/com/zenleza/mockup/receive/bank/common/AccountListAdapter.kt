/*
 * Shows bank accounts in a RecyclerView, titling each row by its account type. A running number is
 * added when more than one account shares that type. Titles are built once in updateItems and
 * stored paired with their accounts. Binding copies a pair into the view holder, whose click
 * listener hands that same pair back through clickAction.
 */
package com.zenleza.mockup.receive.bank.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.drawables2.LayoutResources
import com.zenleza.mockup.drawables2.ResourceIds
import com.zenleza.mockup.drawables2.StringIds
import com.zenleza.mockup.account.model.BankAccount

class AccountListAdapter constructor(
        requisitesList: List<BankAccount>?,
        private val clickAction: (String, BankAccount) -> Unit
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: List<Pair<String, BankAccount>> = emptyList() //list of Pairs <title, requisites>

    init {
        updateItems(requisitesList)
    }

    /**
     * Null input returns early and leaves the current items as they are.
     */
    fun updateItems(requisitesList: List<BankAccount>?) {
        if(requisitesList == null) return //TODO empty assertion?
        // These counts decide whether titles get a number suffix. Only COMMON accounts
        // count towards epaCount.
        val personalCount = requisitesList.count { it.type == BankAccount.AccountType.PERSONAL }
        val epaCount = requisitesList.count { it.type == BankAccount.AccountType.COMMON }
        // i numbers PERSONAL rows and j numbers COMMON rows. Both are pre-incremented, so
        // numbering starts at 1. For example, two PERSONAL and one COMMON account give "<personal>
        // №1", "<personal> №2" and an unnumbered "<epa>".
        var i = 0
        var j = 0

        items = requisitesList.mapNotNull {
            // Accounts with a null type or any other type are dropped, so items can be shorter
            // than the input list.
            when (it.type ?: return@mapNotNull null) {
                BankAccount.AccountType.PERSONAL -> "${ResourceUtils.getString(StringIds.content_common_account)}${
                if (personalCount > 1) " №${++i}" else ""}" to it
                BankAccount.AccountType.COMMON -> "${ResourceUtils.getString(StringIds.content_common_account_epa)}${
                if (epaCount > 1) " №${++j}" else ""}" to it
                else -> null
            }
        }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates AccountViewHolder.
        val item = items[position]

        (holder as AccountViewHolder).bind(item.first, item.second)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AccountViewHolder.create(parent, clickAction)
    }


    /**
     * The constructor is private, so holders are made only through the factory below.
     */
    private class AccountViewHolder private constructor(
            view: View,
            private val clickAction: (String, BankAccount) -> Unit): RecyclerView.ViewHolder(view) {
        private var requisites: BankAccount? = null
        private var title: String? = null

        private val titleView = view.findViewById<TextView>(ResourceIds.title)

        init {
            view.setOnClickListener {
                // The click is forwarded only when bind has set both title and requisites, so a
                // tap before the first bind does nothing.
                title?.let { title -> requisites?.let { requisites -> (title to requisites) } }?.let { param -> clickAction(param.first, param.second)}
            }
        }

        fun bind(title: String, requisites: BankAccount) {
            this.title = title
            titleView.text = title
            this.requisites = requisites
        }

        companion object AccountViewHolderFactory {
            fun create(parent: ViewGroup, clickAction: (String, BankAccount) -> Unit): AccountViewHolder {
                // Inflating with attachToRoot false lets the RecyclerView attach the row itself
                // while still taking layout params from the parent.
                return AccountViewHolder(
                        LayoutInflater
                                .from(parent.context)
                                .inflate(LayoutResources.receive_fragment_from_bank_item_account, parent, false),
                        clickAction
                )
            }
        }
    }
}
