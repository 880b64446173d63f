/*
 * Hosts the bank details list in a RecyclerView built in code. The BankAccount comes from the
 * scope attached to this fragment, whose id the parent passes in the arguments.
 */
package com.zenleza.mockup.receive.bank.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.account.model.BankAccount
import com.zenleza.mockup.core.utils.dp
import com.zenleza.mockup.scope.requireScope
import com.google.gson.reflect.TypeToken

class BankRequisitesFragment: Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val recyclerView = RecyclerView(inflater.context).apply {
            // Nested scrolling is off, and clipToPadding is false so rows scroll into the 20dp top
            // and bottom padding.
            this.isNestedScrollingEnabled = false
            this.clipToPadding = false
            this.setPadding(paddingLeft, 20.dp, paddingRight, 20.dp)
            // Gson's TypeToken.toString gives the type's name, so any TypeToken<BankAccount>
            // yields the same key; a missing value gives an empty adapter.
            adapter = BankItemsAdapter(requireScope().getValue<BankAccount>(BankRequisitesTypeToken().toString()))
            layoutManager = LinearLayoutManager(requireContext())
        }

        return recyclerView
    }

    private class BankRequisitesTypeToken: TypeToken<BankAccount>()
}
