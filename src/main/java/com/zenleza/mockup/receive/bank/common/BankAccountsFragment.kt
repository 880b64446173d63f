/*
 * Builds a fragment whose entire view is a vertical list of bank accounts read from the scope. A
 * tapped account's title and data are passed to the parent fragment when that parent implements
 * BankCallback.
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
import com.zenleza.mockup.receive.bank.BankCallback
import com.zenleza.mockup.scope.getScopeNotNull
import com.google.gson.reflect.TypeToken

class BankAccountsFragment: Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return RecyclerView(inflater.context).apply {
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            // The scope key is the type token's toString(), so it must match the key used when the
            // list was stored. A null value leaves the adapter empty.
            adapter = getScopeNotNull().getValue<List<BankAccount>>(AccountListTypeToken().toString()).let { AccountListAdapter(it) { title, requisites ->
                parentFragment.let {
                if (it is BankCallback)
                    it.onBankChosen(title, requisites)
            } } }
        }
    }

    /**
     * The anonymous-style subclass keeps the generic type List<BankAccount> available at runtime
     * for the key.
     */
    private class AccountListTypeToken : TypeToken<List<BankAccount>>()
}
